/*
 * SSH editor presenter built on the shared credential flow. It sends notifyConfigChanged to the
 * view after each credential change and pushes every credential field in render. It also imports a
 * private key from a file into storage and attaches it, reloads the identity and key after storage
 * changes, and opens the host chain and proxy editors. setConfig loads a config; setRemoteState
 * sets the lock and visibility and re-renders.
 */
package com.server.auditor.ssh.client.presenters;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.contracts.SshConfigEditorView;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout.CredentialsState;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout.IdentityState;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import moxy.InjectViewState;

import reporting.ErrorReporter;

import storage.StorageProvider;

import syncing.SyncableModelType;

@InjectViewState
public class SshConfigEditorPresenter extends BaseConfigEditorPresenter<SshConfigEditorView> {

    /**
     * groupConfig may be null, which means there are no inherited values.
     */
    public void setConfig(SshProperties config, SshProperties groupConfig, GroupDBModel group) {
        setCredentials(config, groupConfig, group);
    }

    /** Re-reads the attached identity and the key from storage; a deleted one is dropped. */
    public void reloadConfig() {
        Identity identity = getAttachedIdentity();
        if (identity != null) {
            // The fresh stored copy replaces the object held so far, so changes made in storage
            // show up in the editor.
            config.setIdentity(StorageProvider.getInstance().getIdentityDBAdapter().getItemByLocalId(identity.getId()));
        }
        identity = getIdentity();
        // Reloads the key of whichever identity is now in the config. Keys without a stored id are
        // left as they are.
        Long keyId = idOf(keyOf(identity));
        if (keyId != null) {
            identity.setSshKey(StorageProvider.getInstance().getSshKeyDBAdapter().getItemByLocalId(keyId));
        }
        // Identity mode falls back to own credentials once the config holds no identity, for
        // example after an attached identity was deleted.
        identityMode = identityMode && getIdentity() != null;
        render(false);
    }

    /**
     * Drops both inline and attached credentials.
     */
    public void clearCredentials() {
        if (config == null) {
            return;
        }
        config.setIdentity(null);
        identityMode = false;
        passwordRevealed = false;
        onCredentialsChanged();
        render(false);
    }

    /**
     * Unlike refresh, this keeps a revealed password revealed.
     */
    public void updateViewState() {
        render(false);
    }

    /** Hides a revealed password again and pushes the whole state. */
    public void refresh() {
        passwordRevealed = false;
        render(false);
    }

    /** locked: credentials are shown but cannot be changed; hidden: the identity layout is hidden. */
    public void setRemoteState(boolean locked, boolean hidden) {
        // Locked makes canEdit false, so the handlers ignore input and render hides every edit
        // button.
        this.locked = locked;
        credentialsHidden = hidden;
        render(false);
    }

    public void onKeyFileSelected(String fileName) {
        if (!canEdit() || fileName == null) {
            return;
        }
        File file = new File(fileName);
        // The whole file is read into a buffer sized from file.length(), cast to int. A file that
        // cannot be read to that length ends in an IOException.
        byte[] privateKey = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(privateKey);
        } catch (IOException e) {
            // On a read failure the error is reported and nothing is stored or attached.
            ErrorReporter.INSTANCE.report(e);
            return;
        }
        // The file name becomes the key label, and the bytes are decoded as UTF-8 text.
        SshKeyDBModel key = new SshKeyDBModel(file.getName(), new String(privateKey, StandardCharsets.UTF_8));
        StorageProvider.getInstance().getSshKeyDBAdapter().add(key);
        // The key is stored first and then attached through setKey, which creates an inline
        // identity if the config has none.
        setKey(key);
    }

    public void onEditHostChainClicked() {
        getViewState().openEntityEditor(null);
    }

    public void onEditProxyClicked() {
        // With no config or no proxy, the proxy settings open with null for both values.
        Proxy proxy = config != null ? ((SshProperties) config).getProxy() : null;
        Identity identity = proxy != null ? proxy.getIdentity() : null;
        // Only an identity id of zero or more is passed; any other id goes as null.
        getViewState().openProxySettings(proxy, identity != null && identity.getId() >= 0 ? identity.getId() : null);
    }

    @Override
    public void onAttachIdentityClicked() {
        if (canEdit()) {
            Identity attached = getAttachedIdentity();
            getViewState().openIdentityPicker(attached != null ? attached.getId() : null, attached != null);
        }
    }

    public void onKeySectionClicked() {
        onAttachKeyClicked();
    }

    @Override
    protected void onCredentialsChanged() {
        getViewState().notifyConfigChanged();
    }

    @Override
    protected void renderPassword() {
        getViewState().setRevealPasswordVisible(passwordRevealed);
    }

    @Override
    protected void render(boolean animate) {
        // Sends every field on each call, so the view matches the presenter whatever it showed
        // before. Example: own mode, unlocked, a typed user with key K. The username, password and
        // key rows show and the detach key button shows, while the attach key button and the
        // identity section are hidden.
        SshConfigEditorView view = getViewState();
        Identity own = getOwnIdentity();
        Identity attached = getAttachedIdentity();
        SshKeyDBModel ownKey = keyOf(own);
        boolean editable = canEdit();
        renderLayoutVisibility();
        view.setOnIdentityPopupEventListener(identityPopupListener);
        // The selector appears only when there is something to switch to: an attached identity or
        // any stored one.
        view.setCredentialsModeSelectorVisible(editable && (attached != null || hasStoredIdentities()));
        view.setCredentialsModeTitle(string(identityMode ? R.string.credentials_mode_identity : R.string.credentials_mode_own));
        view.setCredentialsState(identityMode ? CredentialsState.IDENTITY : CredentialsState.OWN, animate);

        view.setUsernameVisible(!identityMode);
        view.setPasswordVisible(!identityMode);
        view.setKeySectionVisible(!identityMode);
        view.setUsername(own != null ? own.getUsername() : null);
        view.setPassword(own != null ? own.getPassword() : null);
        view.setUsernameHint(groupIdentity != null ? inherited(groupIdentity.getUsername()) : null);
        view.setPasswordHint(inheritedPasswordHint());
        renderPassword();
        view.setKeyTitle(labelOf(ownKey));
        view.setKeyHint(string(R.string.credentials_key_hint));
        // Shows the group identity's key label together with the group name, or clears the line.
        view.setInheritedKeyTitle(inherited(labelOf(keyOf(groupIdentity))));
        view.setAttachKeyButtonVisible(editable && ownKey == null);
        view.setDetachKeyButtonVisible(editable && ownKey != null);

        // The group's identity counts as an inherited attached identity only if it is a visible,
        // stored one.
        Identity groupAttached = groupIdentity != null && groupIdentity.isVisible() ? groupIdentity : null;
        view.setIdentitySectionVisible(identityMode);
        // Precedence goes to the config's own attached identity, then an inherited one, then
        // empty.
        view.setIdentityState(attached != null ? IdentityState.ATTACHED
                : groupAttached != null ? IdentityState.INHERITED : IdentityState.EMPTY, animate);
        view.setIdentityTitle(attached != null ? attached.getTitle() : null);
        view.setIdentityUsername(attached != null ? attached.getUsername() : null);
        SshKeyDBModel identityKey = keyOf(attached);
        // The subtitle names the attached identity's key, or is cleared when there is none.
        view.setIdentitySubtitle(identityKey != null ? string(R.string.credentials_identity_key, identityKey.getLabel()) : null);
        view.setIdentityHint(string(R.string.credentials_identity_hint));
        view.setInheritedIdentityTitle(groupAttached != null ? inherited(groupAttached.getTitle()) : null);
        view.setAttachIdentityButtonVisible(editable && attached == null);
        view.setDetachIdentityButtonVisible(editable && attached != null);
        // Other references, the multikey row and sharing all follow whether an identity is
        // attached.
        view.setHasOtherReferences(attached != null);
        view.setMultikeyVisible(editable && attached != null);
        view.setMultikeyTitle(string(identityKey != null ? R.string.credentials_change_key : R.string.credentials_add_key));
        view.setSharingState(SyncableModelType.Identity, attached != null);
    }
}
