/*
 * View contract for the SSH config editor. It adds setters for the username, password, key,
 * identity, credentials mode and multikey parts of the screen. Each state setter uses
 * AddToEndSingle, so a recreated view gets only the last call of that method, with its original
 * arguments. setSharingState, notifyConfigChanged and the three opening calls use OneExecution and
 * are not replayed to a view that attaches later.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;

import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

import syncing.SyncableModelType;

public interface SshConfigEditorView extends BaseConfigEditorContract {

    @AddToEndSingle
    void setRevealPasswordVisible(boolean isVisible);

    @AddToEndSingle
    void setUsername(String username);

    @AddToEndSingle
    void setPassword(String password);

    @AddToEndSingle
    void setKeyTitle(String key);

    @AddToEndSingle
    void setIdentityTitle(String title);

    @AddToEndSingle
    void setIdentitySectionVisible(boolean isVisible);

    /**
     * The animate flag is stored with the command, so a replay after recreation passes the same
     * value again.
     */
    @AddToEndSingle
    void setIdentityState(IdentityEditorLayout.IdentityState state, boolean animate);

    @AddToEndSingle
    void setKeySectionVisible(boolean isVisible);

    @AddToEndSingle
    void setIdentityUsername(String username);

    @AddToEndSingle
    void setAttachIdentityButtonVisible(boolean isVisible);

    @AddToEndSingle
    void setIdentitySubtitle(String subtitle);

    /**
     * OneExecution: delivered once to the attached view and not kept for later views.
     */
    @OneExecution
    void setSharingState(SyncableModelType syncableModelType, boolean hasIdentityReferences);

    @AddToEndSingle
    void setKeyHint(String hint);

    @AddToEndSingle
    void setIdentityHint(String hint);

    @AddToEndSingle
    void setInheritedKeyTitle(String title);

    @AddToEndSingle
    void setInheritedIdentityTitle(String title);

    @AddToEndSingle
    void setDetachIdentityButtonVisible(boolean isVisible);

    @AddToEndSingle
    void setPasswordHint(String hint);

    @AddToEndSingle
    void setUsernameHint(String hint);

    @AddToEndSingle
    void setCredentialsModeTitle(String title);

    @AddToEndSingle
    void setMultikeyTitle(String title);

    @AddToEndSingle
    void setAttachKeyButtonVisible(boolean isVisible);

    @AddToEndSingle
    void setUsernameVisible(boolean isVisible);

    @AddToEndSingle
    void setPasswordVisible(boolean isVisible);

    @AddToEndSingle
    void setCredentialsModeSelectorVisible(boolean isVisible);

    @AddToEndSingle
    void setCredentialsState(IdentityEditorLayout.CredentialsState state, boolean animate);

    @AddToEndSingle
    void setDetachKeyButtonVisible(boolean isVisible);

    @AddToEndSingle
    void setHasOtherReferences(boolean hasOtherReferences);

    @OneExecution
    void notifyConfigChanged();

    /**
     * Both arguments are reference types and accept null.
     */
    @OneExecution
    void openProxySettings(Proxy proxyConfig, Long identityId);

    /**
     * The listener object is kept in the view state and handed again to any recreated view.
     */
    @AddToEndSingle
    void setOnIdentityPopupEventListener(IdentityEditorLayout.OnIdentityPopupEventListener listener);

    @OneExecution
    void openEntityEditor(Long hostId);

    @OneExecution
    void openIdentityPicker(Long identityId, boolean hasOtherReferences);

    @AddToEndSingle
    void setMultikeyVisible(boolean isVisible);

    /**
     * Kept as the last command of its kind, so a recreated view has it applied again with the same
     * host id.
     */
    @AddToEndSingle
    void applyEditorsState(Long hostId);
}
