/*
 * Binds the credentials form of a connection editor: a mode selector, username and password inputs
 * with a reveal toggle, a key row and an identity card with attach, detach and popup selection.
 * Callers push state in through setters and receive user actions through listeners. Text, toggle
 * and popup listeners are stored in fields and called from wrappers set up in the constructor,
 * while click listeners go straight onto the views. The settingFromCode flag is raised around
 * every programmatic change to username, password or the reveal toggle, so the wrappers skip those
 * changes. For both the key and the identity, an inherited title, when set, replaces the plain
 * hint.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.widget.sharingmodeselector.CredentialsModeSelectorView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import storage.StorageProvider;

import textinput.SimpleTextWatcher;

/**
 * Credentials part of a connection editor: own username, password and key, or a keychain
 * identity. Text set from code is not reported to the change listeners.
 */
public class IdentityEditorLayout extends LinearLayout {

    /**
     * Only INHERITED changes the look here: setIdentityState dims the identity card for it and
     * leaves the other states fully opaque.
     */
    public enum IdentityState { EMPTY, ATTACHED, INHERITED }

    /**
     * IDENTITY checks the mode selector; OWN unchecks it.
     */
    public enum CredentialsState { OWN, IDENTITY }

    public interface OnIdentityPopupEventListener {
        /** id of the stored identity picked in the popup, null for "No identity". */
        void onIdentitySelected(Long identityId);
    }

    private final CredentialsModeSelectorView modeSelector;
    private final View usernameRow;
    private final TextView usernameLabel;
    private final EditText username;
    private final View passwordRow;
    private final TextView passwordLabel;
    private final EditText password;
    private final CheckBox revealPassword;
    private final TextView passwordText;
    private final View keySection;
    private final TextView keyTitle;
    private final View attachKey;
    private final View detachKey;
    private final View identitySection;
    private final View identityContainer;
    private final TextView identityTitle;
    private final TextView identityUsername;
    private final TextView identitySubtitle;
    private final TextView identityPassword;
    private final View attachIdentity;
    private final View detachIdentity;
    private final View identityShared;
    private final TextView multikey;

    /**
     * The change callbacks are kept here rather than added as watchers, so the wrappers can skip
     * them while settingFromCode is set.
     */
    private Function1<? super Editable, Unit> usernameListener;
    private Function1<? super Editable, Unit> passwordListener;
    private CompoundButton.OnCheckedChangeListener revealListener;
    private OnIdentityPopupEventListener popupListener;
    /**
     * Set and cleared within the same call around each programmatic update; while it is true the
     * text watchers and the reveal toggle listener call nothing.
     */
    private boolean settingFromCode;
    /**
     * Plain hints, first taken from the inflated layout, brought back whenever the matching
     * inherited title is cleared.
     */
    private CharSequence keyHint;
    /**
     * When non-null, shown as the key title's hint in place of keyHint.
     */
    private String inheritedKeyTitle;
    private CharSequence identityHint;
    private String inheritedIdentityTitle;

    public IdentityEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.editor_identity, this, true);
        modeSelector = findViewById(R.id.credentials_mode_selector);
        usernameRow = findViewById(R.id.username_row);
        usernameLabel = findViewById(R.id.username_label);
        username = findViewById(R.id.username_input);
        passwordRow = findViewById(R.id.password_row);
        passwordLabel = findViewById(R.id.password_label);
        password = findViewById(R.id.password_input);
        revealPassword = findViewById(R.id.password_reveal);
        passwordText = findViewById(R.id.password_text);
        keySection = findViewById(R.id.key_section);
        keyTitle = findViewById(R.id.key_title);
        attachKey = findViewById(R.id.attach_key);
        detachKey = findViewById(R.id.detach_key);
        identitySection = findViewById(R.id.identity_section);
        identityContainer = findViewById(R.id.identity_container);
        identityTitle = findViewById(R.id.identity_title);
        identityUsername = findViewById(R.id.identity_username);
        identitySubtitle = findViewById(R.id.identity_subtitle);
        identityPassword = findViewById(R.id.identity_password);
        attachIdentity = findViewById(R.id.attach_identity);
        detachIdentity = findViewById(R.id.detach_identity);
        identityShared = findViewById(R.id.identity_shared);
        multikey = findViewById(R.id.multikey);
        // Captured so that setInheritedKeyTitle(null) can restore the layout's own hint even
        // before any setKeyHint call.
        keyHint = keyTitle.getHint();
        identityHint = identityTitle.getHint();

        username.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!settingFromCode && usernameListener != null) {
                    usernameListener.invoke(s);
                }
            }
        });
        password.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!settingFromCode && passwordListener != null) {
                    passwordListener.invoke(s);
                }
            }
        });
        revealPassword.setOnCheckedChangeListener((button, checked) -> {
            if (!settingFromCode && revealListener != null) {
                revealListener.onCheckedChanged(button, checked);
            }
        });
        // Tapping the identity title opens the popup only when a popup listener is set.
        identityTitle.setOnClickListener(v -> showIdentityPopup());
    }

    /** Lists the stored identities under the identity title; the pick goes to the popup listener. */
    private void showIdentityPopup() {
        if (popupListener == null) {
            return;
        }
        // Read from storage on each tap, so the list includes identities added since the last tap.
        List<Identity> identities = StorageProvider.getInstance().getIdentityDBAdapter().getItemList();
        PopupMenu popup = new PopupMenu(getContext(), identityTitle);
        // Item id 0 is "No identity"; the identity at list index i gets id and order i + 1, so the
        // menu keeps the list order.
        popup.getMenu().add(Menu.NONE, 0, 0, R.string.credentials_identity_none);
        for (int i = 0; i < identities.size(); i++) {
            popup.getMenu().add(Menu.NONE, i + 1, i + 1, identities.get(i).getTitle());
        }
        popup.setOnMenuItemClickListener(item -> {
            // Example: the third identity item (id 3) maps to identities.get(2); id 0 gives -1 and
            // reports null. The lookup uses the list captured when the popup was built.
            int index = item.getItemId() - 1;
            popupListener.onIdentitySelected(index < 0 ? null : identities.get(index).getId());
            return true;
        });
        popup.show();
    }

    private static int visibility(boolean visible) {
        return visible ? VISIBLE : GONE;
    }

    private void setText(TextView view, String text) {
        // A null text is shown as an empty field.
        String value = text != null ? text : "";
        // Unchanged text is not rewritten, so pushing the same value again neither moves the
        // cursor nor runs the watchers.
        if (!value.contentEquals(view.getText())) {
            // Raised around setText so the watchers added in the constructor skip the change
            // callbacks.
            settingFromCode = true;
            view.setText(value);
            settingFromCode = false;
        }
    }

    private static void setOptionalText(TextView view, String text) {
        view.setText(text);
        // Only null hides the view; an empty string keeps it visible.
        view.setVisibility(visibility(text != null));
    }

    public void hideLayout() {
        setVisibility(GONE);
    }

    public void showLayout() {
        setVisibility(VISIBLE);
    }

    public void setOnCredentialsModeSelectorCallback(CredentialsModeSelectorView.OnCredentialsModeSelectorCallback callback) {
        modeSelector.setOnCredentialsModeSelectorCallback(callback);
    }

    public void setOnMultikeyClickListener(View.OnClickListener listener) {
        multikey.setOnClickListener(listener);
    }

    public void setOnAttachIdentityButtonClickListener(View.OnClickListener listener) {
        attachIdentity.setOnClickListener(listener);
    }

    public void setOnDetachIdentityButtonClickListener(View.OnClickListener listener) {
        detachIdentity.setOnClickListener(listener);
    }

    public void setOnIdentityContainerClickListener(View.OnClickListener listener) {
        identityContainer.setOnClickListener(listener);
    }

    public void setOnUsernameChangedListener(Function1<? super Editable, Unit> listener) {
        usernameListener = listener;
    }

    public void setOnPasswordChangedListener(Function1<? super Editable, Unit> listener) {
        passwordListener = listener;
    }

    public void setOnRevealPasswordButtonClickListener(CompoundButton.OnCheckedChangeListener listener) {
        revealListener = listener;
    }

    public void setOnAttachKeyButtonClickListener(View.OnClickListener listener) {
        attachKey.setOnClickListener(listener);
    }

    public void setOnDetachKeyButtonClickListener(View.OnClickListener listener) {
        detachKey.setOnClickListener(listener);
    }

    public void setOnKeySectionClickListener(View.OnClickListener listener) {
        keySection.setOnClickListener(listener);
    }

    public void setOnIdentityPopupEventListener(OnIdentityPopupEventListener listener) {
        popupListener = listener;
    }

    public void setCredentialsModeSelectorVisible(boolean visible) {
        modeSelector.setVisibility(visibility(visible));
    }

    public void setCredentialsModeTitle(String title) {
        modeSelector.setText(title);
    }

    /**
     * The delayed transition animates the layout changes made in this frame, including rows the
     * caller shows or hides right after.
     */
    public void setCredentialsState(CredentialsState state, boolean animate) {
        if (animate) {
            TransitionManager.beginDelayedTransition(this);
        }
        modeSelector.setChecked(state == CredentialsState.IDENTITY);
    }

    public void setUsernameVisible(boolean visible) {
        usernameRow.setVisibility(visibility(visible));
    }

    public void setUsername(String text) {
        setText(username, text);
    }

    public void setUsernameHint(String hint) {
        // Without a given hint, the label's own text is used as the placeholder.
        username.setHint(hint != null ? hint : usernameLabel.getText());
    }

    /** An expandable hint sits in the empty field; otherwise the field's label stays above it. */
    public void setUsernameHintExpandable(boolean expandable) {
        // An expandable hint hides the label; combined with setUsernameHint(null), the label text
        // then sits inside the empty field.
        usernameLabel.setVisibility(visibility(!expandable));
    }

    public void setPasswordVisible(boolean visible) {
        passwordRow.setVisibility(visibility(visible));
    }

    public void setPassword(String text) {
        setText(password, text);
    }

    public void setPasswordHint(String hint) {
        password.setHint(hint != null ? hint : passwordLabel.getText());
    }

    public void setPasswordHintExpandable(boolean expandable) {
        passwordLabel.setVisibility(visibility(!expandable));
    }

    public void setRevealPasswordVisible(boolean visible) {
        // A null transformation shows plain text; the password transformation masks it.
        password.setTransformationMethod(visible ? null : PasswordTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the transformation changes.
        password.setSelection(password.length());
        // Syncs the toggle without calling revealListener, so only user taps are reported.
        settingFromCode = true;
        revealPassword.setChecked(visible);
        settingFromCode = false;
    }

    /** Shows the text in clear under the password field (null hides it); the reveal toggle follows. */
    public void setIdentityPasswordText(String text) {
        setOptionalText(passwordText, text);
        settingFromCode = true;
        revealPassword.setChecked(text != null);
        settingFromCode = false;
    }

    public void setKeySectionVisible(boolean visible) {
        keySection.setVisibility(visibility(visible));
    }

    public void setKeyTitle(String title) {
        keyTitle.setText(title);
    }

    public void setKeyHint(String hint) {
        keyHint = hint;
        // Example: with an inherited title "T" set, setKeyHint("K") stores "K" but the field keeps
        // hinting "T" until setInheritedKeyTitle(null).
        keyTitle.setHint(inheritedKeyTitle != null ? inheritedKeyTitle : keyHint);
    }

    public void setInheritedKeyTitle(String title) {
        inheritedKeyTitle = title;
        keyTitle.setHint(inheritedKeyTitle != null ? inheritedKeyTitle : keyHint);
    }

    /** The key row offers either attach or detach; setDetachKeyButtonVisible may set detach on its own. */
    public void setAttachKeyButtonVisible(boolean visible) {
        attachKey.setVisibility(visibility(visible));
        // After this call detach is always shown exactly when attach is hidden.
        detachKey.setVisibility(visibility(!visible));
    }

    public void setDetachKeyButtonVisible(boolean visible) {
        detachKey.setVisibility(visibility(visible));
    }

    public void setIdentitySectionVisible(boolean visible) {
        identitySection.setVisibility(visibility(visible));
    }

    public void setIdentityState(IdentityState state, boolean animate) {
        if (animate) {
            TransitionManager.beginDelayedTransition(this);
        }
        // Inherited identities are drawn at 60% opacity; EMPTY and ATTACHED stay fully opaque.
        identityContainer.setAlpha(state == IdentityState.INHERITED ? 0.6f : 1f);
    }

    public void setIdentityTitle(String title) {
        identityTitle.setText(title);
    }

    public void setIdentityTitleVisible(boolean visible) {
        identityTitle.setVisibility(visibility(visible));
    }

    public void setIdentityHint(String hint) {
        identityHint = hint;
        identityTitle.setHint(inheritedIdentityTitle != null ? inheritedIdentityTitle : identityHint);
    }

    public void setInheritedIdentityTitle(String title) {
        inheritedIdentityTitle = title;
        identityTitle.setHint(inheritedIdentityTitle != null ? inheritedIdentityTitle : identityHint);
    }

    public void setIdentityUsername(String text) {
        setOptionalText(identityUsername, text);
    }

    public void setIdentitySubtitle(String text) {
        setOptionalText(identitySubtitle, text);
    }

    /**
     * Writes the same view as setIdentitySubtitle but changes only the text, leaving visibility to
     * setIdentityKeyVisible.
     */
    public void setIdentityKeyLabel(String label) {
        identitySubtitle.setText(label);
    }

    public void setIdentityKeyVisible(boolean visible) {
        identitySubtitle.setVisibility(visibility(visible));
    }

    /** The password of the attached identity is only marked as present, never shown. */
    public void setIdentityPassword(String text) {
        // Both null and empty text hide the marker.
        identityPassword.setVisibility(visibility(text != null && !text.isEmpty()));
    }

    public void setAttachIdentityButtonVisible(boolean visible) {
        attachIdentity.setVisibility(visibility(visible));
    }

    public void setDetachIdentityButtonVisible(boolean visible) {
        detachIdentity.setVisibility(visibility(visible));
    }

    public void setHasOtherReferences(boolean hasOtherReferences) {
        identityShared.setVisibility(visibility(hasOtherReferences));
    }

    public void setMultikeyVisible(boolean visible) {
        multikey.setVisibility(visibility(visible));
    }

    public void setMultikeyTitle(String title) {
        multikey.setText(title);
    }
}
