/*
 * Shared state and event handling behind the SSH and Telnet credential editors. setCredentials
 * must come first: until then config is null, canEdit is false, and every handler that edits
 * credentials returns without effect. Each such handler checks canEdit, changes the config's
 * identity or the mode flags, calls the onCredentialsChanged hook, and then calls the subclass's
 * render, which pushes the state to the view. Revealing the password is the one path that waits on
 * another screen: it asks the view for a PIN and completes in onPinConfirmed or onPinCancelled.
 */
package com.server.auditor.ssh.client.presenters;

import app.calteria.BaseConfigEditorView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppController;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.contracts.BaseConfigEditorContract;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.ConnectionRemoteProperties;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;

import moxy.MvpPresenter;

import storage.StorageProvider;

/**
 * Credential logic shared by the SSH and Telnet editors. The config's identity holds the
 * credentials: an inline one (visible=false) for typed username/password/key, or a stored
 * keychain identity (visible=true) the user attached.
 */
public abstract class BaseConfigEditorPresenter<V extends BaseConfigEditorContract> extends MvpPresenter<V> {

    /**
     * Null until setCredentials runs. canEdit treats null as not editable, which keeps the edit
     * handlers from dereferencing it.
     */
    protected ConnectionRemoteProperties config;
    /**
     * Identity of the group's config, or null when there is no group config. It feeds the
     * inherited hints and the inherited identity state.
     */
    protected Identity groupIdentity;
    protected GroupDBModel group;
    /**
     * Which section the view shows. It can be true with nothing attached, after switching modes or
     * after Telnet's attach click, and isValid rejects that state.
     */
    protected boolean identityMode;
    /**
     * Reset to false on loading a config, attaching an identity or switching modes, so a password
     * does not stay revealed across those changes.
     */
    protected boolean passwordRevealed;
    /**
     * Set by subclasses; while it is true canEdit is false, so every edit handler does nothing.
     */
    protected boolean locked;
    /**
     * Read by renderLayoutVisibility to hide or show the whole identity layout.
     */
    protected boolean credentialsHidden;

    // The popup's pick goes to the attached editors' onIdentitySelected, which lands in
    // onIdentitySelected below (the SSH editor also updates its snippet editor there).
    protected final IdentityEditorLayout.OnIdentityPopupEventListener identityPopupListener = id -> {
        // Attached views that are not BaseConfigEditorView ignore the pick.
        for (V view : getAttachedViews()) {
            if (view instanceof BaseConfigEditorView) {
                ((BaseConfigEditorView) view).onIdentitySelected(id);
            }
        }
    };

    /**
     * identityMode starts true only when the config holds a visible, stored identity; for example,
     * a config with only a typed username starts in own-credentials mode.
     */
    protected void setCredentials(ConnectionRemoteProperties config, ConnectionRemoteProperties groupConfig, GroupDBModel group) {
        this.config = config;
        this.group = group;
        // Without a group config, inherited() and inheritedPasswordHint() return null, so no hints
        // show.
        groupIdentity = groupConfig != null ? groupConfig.getIdentity() : null;
        identityMode = getAttachedIdentity() != null;
        passwordRevealed = false;
        render(false);
    }

    protected abstract void render(boolean animate);

    protected abstract void renderPassword();

    /**
     * Hook run after each credential change. It does nothing here; the SSH presenter overrides it
     * to notify its view.
     */
    protected void onCredentialsChanged() {
    }

    protected void renderLayoutVisibility() {
        if (credentialsHidden) {
            getViewState().hideIdentityLayout();
        } else {
            getViewState().showIdentityLayout();
        }
    }

    protected Identity getIdentity() {
        return config != null ? config.getIdentity() : null;
    }

    /**
     * When the config holds an identity, exactly one of getAttachedIdentity and getOwnIdentity
     * returns it, chosen by its visible flag; with no identity both return null.
     */
    protected Identity getAttachedIdentity() {
        Identity identity = getIdentity();
        return identity != null && identity.isVisible() ? identity : null;
    }

    protected Identity getOwnIdentity() {
        Identity identity = getIdentity();
        return identity != null && !identity.isVisible() ? identity : null;
    }

    protected static SshKeyDBModel keyOf(Identity identity) {
        return identity != null ? identity.getSshKey() : null;
    }

    protected static String labelOf(SshKeyDBModel key) {
        return key != null ? key.getLabel() : null;
    }

    /**
     * A negative database id counts as not stored, so such a key gives null and the key picker
     * opens with nothing preselected.
     */
    protected static Long idOf(SshKeyDBModel key) {
        return key != null && key.getIdInDatabase() >= 0 ? key.getIdInDatabase() : null;
    }

    /**
     * Returns whatever identity the config holds, creating an invisible inline one on first use.
     * config must be non-null, which callers ensure through canEdit.
     */
    private Identity requireIdentity() {
        Identity identity = config.getIdentity();
        if (identity == null) {
            identity = new Identity(null, null, null, null, false);
            config.setIdentity(identity);
        }
        return identity;
    }

    protected boolean canEdit() {
        return config != null && !locked;
    }

    protected String string(int res, Object... args) {
        return AppController.getInstance().getString(res, args);
    }

    /**
     * Returns null when the group identity or the value is missing, which clears the hint rather
     * than showing an empty "from" text.
     */
    protected String inherited(String value) {
        return groupIdentity != null && value != null
                ? string(R.string.credentials_inherited, value, groupTitle())
                : null;
    }

    /**
     * Only reached with groupIdentity non-null. The title stored on the group identity comes
     * first, then the group's own title, then an empty string.
     */
    private String groupTitle() {
        if (groupIdentity.getGroupTitle() != null) {
            return groupIdentity.getGroupTitle();
        }
        return group != null ? group.getTitle() : "";
    }

    /**
     * An empty group password gives no hint, just like a missing one.
     */
    protected String inheritedPasswordHint() {
        return groupIdentity != null && groupIdentity.getPassword() != null && !groupIdentity.getPassword().isEmpty()
                ? string(R.string.credentials_inherited_password, groupTitle())
                : null;
    }

    /**
     * Queries identity storage on every call; the SSH render uses it to decide whether the mode
     * selector is worth showing.
     */
    protected boolean hasStoredIdentities() {
        return !StorageProvider.getInstance().getIdentityDBAdapter().getItemList().isEmpty();
    }

    /**
     * same() drops calls whose text already matches what is stored: a stored null and a typed ""
     * count as equal, and an empty entry is stored as null. username must not be null.
     */
    public void onUsernameChanged(String username) {
        if (!canEdit() || identityMode || same(username, getOwnIdentity() == null ? null : getOwnIdentity().getUsername())) {
            return;
        }
        requireIdentity().setUsername(username.isEmpty() ? null : username);
        onCredentialsChanged();
    }

    public void onPasswordChanged(String password) {
        if (!canEdit() || identityMode || same(password, getOwnIdentity() == null ? null : getOwnIdentity().getPassword())) {
            return;
        }
        // Also re-renders the password, so Telnet's clear-text copy follows each change.
        requireIdentity().setPassword(password.isEmpty() ? null : password);
        onCredentialsChanged();
        renderPassword();
    }

    /**
     * Treats a null stored value as "": same("", null) is true and same("a", null) is false.
     */
    private static boolean same(String typed, String stored) {
        return typed.equals(stored == null ? "" : stored);
    }

    /**
     * Ids arrive as any boxed number and are narrowed to long; null means detach.
     */
    public void onIdentityPicked(Object id) {
        onIdentitySelected(id != null ? ((Number) id).longValue() : null);
    }

    /** Attaches the stored identity with this id; null detaches the attached one. */
    public void onIdentitySelected(Long id) {
        if (!canEdit()) {
            return;
        }
        if (id == null) {
            onDetachIdentityClicked();
            return;
        }
        // An id unknown to storage leaves the config untouched.
        Identity identity = StorageProvider.getInstance().getIdentityDBAdapter().getItemByLocalId(id);
        if (identity == null) {
            return;
        }
        // The stored identity object itself becomes the config's identity. It replaces any inline
        // identity, so a typed username, password and key are dropped.
        config.setIdentity(identity);
        identityMode = true;
        passwordRevealed = false;
        onCredentialsChanged();
        render(true);
    }

    /**
     * Does nothing unless a stored identity is attached; inline credentials are never removed
     * here.
     */
    public void onDetachIdentityClicked() {
        if (!canEdit() || getAttachedIdentity() == null) {
            return;
        }
        config.setIdentity(null);
        identityMode = false;
        onCredentialsChanged();
        render(true);
    }

    public abstract void onAttachIdentityClicked();

    public void onIdentityContainerClicked() {
        onAttachIdentityClicked();
    }

    /**
     * The flag tells the picker whether a key is already set. A key on an attached identity counts
     * too, because getIdentity returns either kind.
     */
    public void onAttachKeyClicked() {
        if (canEdit()) {
            Long keyId = idOf(keyOf(getIdentity()));
            getViewState().openKeyPicker(keyId, keyId != null);
        }
    }

    public void onMultikeyClicked() {
        onAttachKeyClicked();
    }

    /**
     * Ids unknown to storage are ignored.
     */
    public void onKeyPicked(Object id) {
        if (!canEdit() || id == null) {
            return;
        }
        SshKeyDBModel key = StorageProvider.getInstance().getSshKeyDBAdapter().getItemByLocalId(((Number) id).longValue());
        if (key != null) {
            setKey(key);
        }
    }

    /**
     * When there is no identity yet, requireIdentity creates an inline one to carry the key.
     */
    protected void setKey(SshKeyDBModel key) {
        requireIdentity().setSshKey(key);
        onCredentialsChanged();
        render(true);
    }

    public void onDetachKeyClicked() {
        Identity identity = getIdentity();
        if (!canEdit() || keyOf(identity) == null) {
            return;
        }
        // Clears the key on whichever identity the config holds.
        identity.setSshKey(null);
        onCredentialsChanged();
        render(true);
    }

    /** Switches between own credentials and an attached identity; own credentials replace an attached identity. */
    public void onCredentialsModeClicked() {
        if (!canEdit()) {
            return;
        }
        // Switching on only shows the identity section. Switching off drops an attached identity
        // and leaves the config with none, since its inline credentials were already replaced when
        // it was attached.
        identityMode = !identityMode;
        if (!identityMode && getAttachedIdentity() != null) {
            config.setIdentity(null);
            onCredentialsChanged();
        }
        passwordRevealed = false;
        render(true);
    }

    public void onRevealPasswordToggled(boolean reveal) {
        if (reveal == passwordRevealed) {
            return;
        }
        // With a PIN set, the first renderPassword pushes the still-hidden state so the view's
        // toggle falls back, and then the view asks for the PIN. passwordRevealed becomes true
        // only in onPinConfirmed. Hiding the password never asks for a PIN.
        if (reveal && AppSettings.getInstance().getPinCode() != null) {
            renderPassword();
            getViewState().requestPin();
            return;
        }
        passwordRevealed = reveal;
        renderPassword();
    }

    /**
     * These two receive the outcome of the PIN request made in onRevealPasswordToggled.
     */
    public void onPinConfirmed() {
        passwordRevealed = true;
        renderPassword();
    }

    public void onPinCancelled() {
        passwordRevealed = false;
        renderPassword();
    }

    /**
     * Credentials can be saved unless the identity mode is on with nothing attached, or the
     * attached identity is no longer in storage.
     */
    public boolean isValid() {
        // An attached identity is looked up again by id, so one deleted elsewhere makes the
        // credentials invalid. Without an attached identity the credentials are valid unless
        // identity mode is on; own credentials pass even when empty.
        Identity attached = getAttachedIdentity();
        if (attached != null) {
            return StorageProvider.getInstance().getIdentityDBAdapter().getItemByLocalId(attached.getId()) != null;
        }
        return !identityMode;
    }
}
