/*
 * View contract for the Telnet config editor. It adds setters for username, password, key,
 * identity and multikey labels and visibility, the credentials mode and an alert. The setters keep
 * only their latest call for replay to a recreated view; showAlert runs once.
 */
package com.server.auditor.ssh.client.contracts;

import alerts.AlertMessage;

import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;

import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface TelnetConfigEditorContract extends BaseConfigEditorContract {

    /**
     * The listener is kept in the view state and passed again to a recreated view.
     */
    @AddToEndSingle
    void setIdentityEventListener(IdentityEditorLayout.OnIdentityPopupEventListener listener);

    @AddToEndSingle
    void setUsernameHint(String hint);

    @AddToEndSingle
    void setMultikeyVisible(boolean show);

    @AddToEndSingle
    void setKeyLabel(String label);

    @AddToEndSingle
    void setPassword(String password);

    @AddToEndSingle
    void setIdentityTitleVisible(boolean show);

    @AddToEndSingle
    void setMultikeyLabel(String label);

    @AddToEndSingle
    void setIdentityPasswordText(String password);

    @AddToEndSingle
    void setIdentityTitle(String title);

    @AddToEndSingle
    void setPasswordVisible(boolean show);

    @AddToEndSingle
    void setIdentityPassword(String password);

    @AddToEndSingle
    void setPasswordHint(String hint);

    @AddToEndSingle
    void setUsername(String username);

    @AddToEndSingle
    void setIdentityKeyLabel(String label);

    @AddToEndSingle
    void setIdentityKeyVisible(boolean show);

    @AddToEndSingle
    void setUsernameVisible(boolean show);

    @AddToEndSingle
    void setKeyVisible(boolean show);

    @AddToEndSingle
    void setIdentityVisible(boolean show);

    @AddToEndSingle
    void setKeyAttachVisible(boolean show);

    /**
     * The animate argument is replayed with the stored value when the view is recreated.
     */
    @AddToEndSingle
    void setCredentialsState(IdentityEditorLayout.CredentialsState state, boolean animate);

    /**
     * OneExecution, so an alert shown before a rotation does not appear again afterwards.
     */
    @OneExecution
    void showAlert(AlertMessage message, boolean showError);

}
