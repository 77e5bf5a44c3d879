/*
 * Telnet editor presenter with a save-and-cancel snapshot. setProperties and a valid onSaveClicked
 * call remember, and onCancelClicked puts the remembered identity and its field values back. It
 * does not override onCredentialsChanged, so edits reach the view only through render. setFlags
 * sets tablet animation and hides credentials in list mode; setHostname supplies the name used in
 * the invalid-credentials alert.
 */
package com.server.auditor.ssh.client.presenters;

import alerts.AlertMessage;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.contracts.TelnetConfigEditorContract;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout.CredentialsState;

import moxy.InjectViewState;

@InjectViewState
public class TelnetConfigEditorPresenter extends BaseConfigEditorPresenter<TelnetConfigEditorContract> {

    /**
     * Only tablets animate the credentials state change.
     */
    private boolean tablet;
    private String hostname;
    /**
     * Snapshot written by remember and read by onCancelClicked. The field values are kept
     * separately because inline edits change the identity object in place.
     */
    private Identity savedIdentity;
    private String savedUsername;
    private String savedPassword;
    private SshKeyDBModel savedKey;

    public void setProperties(TelnetProperties properties, TelnetProperties groupProperties, GroupDBModel group) {
        setCredentials(properties, groupProperties, group);
        // The snapshot is taken right after loading, so an immediate cancel restores the loaded
        // state.
        remember();
    }

    /** In list mode the credentials are hidden (they belong to single hosts); tablets animate state changes. */
    public void setFlags(boolean isListMode, boolean isTablet) {
        tablet = isTablet;
        credentialsHidden = isListMode;
        render(false);
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void onEditorShown() {
        render(false);
    }

    public void onSaveClicked() {
        // Invalid credentials show an alert and skip remember, so a later cancel still returns to
        // the last saved state.
        if (!isValid()) {
            // A null or empty hostname falls back to a generic host string.
            String host = hostname == null || hostname.isEmpty() ? string(R.string.credentials_this_host) : hostname;
            getViewState().showAlert(new AlertMessage(string(R.string.credentials_invalid_title),
                    string(R.string.credentials_invalid_message, host)), true);
            return;
        }
        remember();
    }

    public void onCancelClicked() {
        if (config == null) {
            return;
        }
        // Restores the same object and then its fields; for example, with "a" saved and "b" typed
        // since, cancel puts "a" back. If nothing was saved, the config ends with no identity,
        // dropping any inline one created since.
        config.setIdentity(savedIdentity);
        if (savedIdentity != null) {
            savedIdentity.setUsername(savedUsername);
            savedIdentity.setPassword(savedPassword);
            savedIdentity.setSshKey(savedKey);
        }
        // identityMode is recomputed from the restored identity, so a restored stored identity
        // reopens identity mode.
        identityMode = getAttachedIdentity() != null;
        passwordRevealed = false;
        render(true);
    }

    private void remember() {
        savedIdentity = getIdentity();
        savedUsername = savedIdentity != null ? savedIdentity.getUsername() : null;
        savedPassword = savedIdentity != null ? savedIdentity.getPassword() : null;
        savedKey = keyOf(savedIdentity);
    }

    /** Telnet picks identities from the identity title's popup, so attaching shows the identity section. */
    @Override
    public void onAttachIdentityClicked() {
        // Only opens the identity section; the pick itself arrives through identityPopupListener
        // at onIdentitySelected.
        if (canEdit() && !identityMode) {
            identityMode = true;
            render(true);
        }
    }

    // Telnet's view has no reveal switch of its own: the revealed password is shown in clear text
    // under the masked field through setIdentityPasswordText (null hides it and unchecks the toggle).
    @Override
    protected void renderPassword() {
        Identity own = getOwnIdentity();
        // A missing password becomes "", so a revealed empty password still shows; null would hide
        // it.
        String password = own != null && own.getPassword() != null ? own.getPassword() : "";
        getViewState().setIdentityPasswordText(passwordRevealed ? password : null);
    }

    @Override
    protected void render(boolean animate) {
        TelnetConfigEditorContract view = getViewState();
        Identity own = getOwnIdentity();
        Identity attached = getAttachedIdentity();
        SshKeyDBModel ownKey = keyOf(own);
        renderLayoutVisibility();
        view.setIdentityEventListener(identityPopupListener);
        // Animates only when asked to and running on a tablet.
        view.setCredentialsState(identityMode ? CredentialsState.IDENTITY : CredentialsState.OWN, animate && tablet);

        view.setUsernameVisible(!identityMode);
        view.setPasswordVisible(!identityMode);
        view.setKeyVisible(!identityMode);
        view.setUsername(own != null ? own.getUsername() : null);
        view.setPassword(own != null ? own.getPassword() : null);
        view.setUsernameHint(groupIdentity != null ? inherited(groupIdentity.getUsername()) : null);
        view.setPasswordHint(inheritedPasswordHint());
        renderPassword();
        // Shows the own key label, otherwise the group key label marked as inherited, otherwise
        // null.
        view.setKeyLabel(ownKey != null ? ownKey.getLabel() : inherited(labelOf(keyOf(groupIdentity))));
        // Unlike the SSH editor, this visibility does not depend on canEdit.
        view.setKeyAttachVisible(ownKey == null);

        SshKeyDBModel identityKey = keyOf(attached);
        view.setIdentityVisible(identityMode);
        view.setIdentityTitleVisible(identityMode);
        view.setIdentityTitle(attached != null ? attached.getTitle() : null);
        // Fills the identity password from the attached identity, or clears it.
        view.setIdentityPassword(attached != null ? attached.getPassword() : null);
        view.setIdentityKeyLabel(labelOf(identityKey));
        view.setIdentityKeyVisible(identityKey != null);
        // The multikey row appears whenever an identity is attached.
        view.setMultikeyVisible(attached != null);
        view.setMultikeyLabel(string(identityKey != null ? R.string.credentials_change_key : R.string.credentials_add_key));
    }
}
