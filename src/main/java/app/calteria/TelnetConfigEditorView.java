/*
 * Telnet editor built on the base editor: bindViews wires the telnet layout's port, identity,
 * color-scheme and charset widgets, initPresenter registers a TelnetConfigEditorPresenter with the
 * MVP delegate, and the contract setters let that presenter drive the identity widget. Displayed
 * values resolve in layers: the connection's own TelnetProperties, then what the selected group
 * passes down, then app preferences or fixed defaults such as UTF-8 and port 23. Identity widget
 * actions are forwarded to the presenter, key picking goes through a back-stacked picker fragment,
 * and getProperties writes the typed port back into the properties once the view is marked loaded.
 */
package app.calteria;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentManager;

import alerts.AlertMessage;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.contracts.TelnetConfigEditorContract;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.presenters.BaseConfigEditorPresenter;
import com.server.auditor.ssh.client.presenters.TelnetConfigEditorPresenter;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;
import com.server.auditor.ssh.client.widget.sharingmodeselector.CredentialsModeSelectorView;

import hostscreen.HostEditorFragment;

import kotlin.Unit;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

import pickers.SshKeyPickerFragment;
import pickers.PickerFragment;

import textutils.TextExtensions;

import colorschemes.ColorSchemes;

public class TelnetConfigEditorView  extends BaseConfigEditorView implements TelnetConfigEditorContract {

    /**
     * Kept without an initializer: it is assigned through the presenter field's bind callback,
     * which can run during the superclass constructor, and a Java field initializer would run
     * afterwards and reset it.
     */
    private TelnetConfigEditorPresenter presenter;
    /**
     * Group title used as the inheritance label, or empty with no group; this initializer runs
     * only after the superclass constructor returns.
     */
    String inheritedTitle = "";

    public TelnetConfigEditorView(Context context, HostEditorFragment host, FragmentManager fragmentManager, GroupDBModel group, View rootView) {
        super(context, host, fragmentManager, group, rootView);
    }

    /**
     * Called from the superclass constructor, so this class's field initializers, such as
     * inheritedTitle and keyCallback, have not run yet and must not be relied on here.
     */
    @Override
    protected void bindViews(View rootView) {
        expandableLayout = rootView.findViewById(R.id.expandable_telnet);

        portEditor = rootView.findViewById(R.id.telnet_config_port_editor_layout);
        // The label reuses the SSH default-port string while the hint is set to the telnet string;
        // setGroup later replaces the hint with a numeric port.
        portEditor.setPortLabel(R.string.ssh_default_port_edit_hint);
        portEditor.setupEditText(true, R.id.telnet_port_edit_text);
        String hint = portEditor.getContext().getString(R.string.telnet_port_edit_hint);
        portEditor.setHint(hint);
        bindIdentityEditor(rootView);
        colorSchemeEditor = rootView.findViewById(R.id.telnet_font_editor_layout);
        colorSchemeEditor.setFragmentManager(fragmentManager);
        charsetEditor = rootView.findViewById(R.id.telnet_charset_editor_layout);
        charsetEditor.setFragmentManager(fragmentManager);
    }

    @Override
    protected void initPresenter() {
        // The key is the presenter class name plus ".presenter"; bind stores the instance the
        // delegate supplies, and providePresenter creates a new one when asked.
        String name = TelnetConfigEditorPresenter.class.getName() + ".presenter";
        PresenterField<BaseConfigEditorView> presenterField = new PresenterField<BaseConfigEditorView>(name, null, null) {

            @Override
            public void bind(BaseConfigEditorView view, MvpPresenter presenter) {
                TelnetConfigEditorView.this.presenter = (TelnetConfigEditorPresenter) presenter;
            }

            @Override
            public MvpPresenter providePresenter(BaseConfigEditorView view) {
                return new TelnetConfigEditorPresenter();
            }
        };

        getMvpDelegate().registerExternalPresenterField(presenterField);
    }

    /**
     * Own charset first, then the group's, then UTF-8; e.g. no own charset and no group gives
     * UTF-8.
     */
    @Override
    protected String getCharsetFallback() {
        TelnetProperties properties = (TelnetProperties) connectionProperties;
        String charset = properties.getCharset();
        return charset == null
                ? (String) DefaultValues.firstNonNull(getGroupCharset(), "UTF-8")
                : charset;
    }

    /**
     * True only when the connection has no charset of its own and the group supplies one;
     * initEditors and setGroup use it to decide whether to show the group title.
     */
    private boolean isCharsetInherited() {
        TelnetProperties properties = (TelnetProperties) connectionProperties;
        return properties.getCharset() == null
                && getGroupCharset() != null;
    }
    private String getGroupCharset() {
        String charset = null;
        if (group != null) {
            charset = inheritedSettings.getCharset(group.getIdInDatabase());
        }
        return charset;
    }

    /**
     * Same layering for color schemes: own scheme, then the group's, then the
     * color_scheme_settings preference, then the default scheme's name.
     */
    protected String getColorSchemeName() {
        TelnetProperties properties = (TelnetProperties) connectionProperties;
        String colorScheme = properties.getColorScheme();
        colorScheme = colorScheme == null ?
                (String) DefaultValues.firstNonNull(getGroupColorScheme(),

                        AppSettings.getInstance().getPreferences().getString(
                        "color_scheme_settings",
                        ColorSchemes.Companion.getDefault().getName())
                )
                : colorScheme;
        return colorScheme;
    }
    /**
     * Mirrors isCharsetInherited for the color scheme.
     */
    private boolean isColorSchemeInherited() {
        TelnetProperties properties = (TelnetProperties) connectionProperties;
        return properties.getColorScheme() == null
                && getGroupColorScheme() != null;
    }
    private String getGroupColorScheme() {
        String colorScheme = null;
        if (group != null) {
            colorScheme = inheritedSettings.getColorScheme(group.getIdInDatabase());
        }
        return colorScheme;
    }
    /**
     * Must run after bindViews and after the presenter is bound: it fills the editors, lets the
     * base normalize font size and register listeners, then hands the properties to the presenter
     * with no inherited properties or group.
     */
    @Override
    public void initEditors() {
        // With nothing loaded yet, editing starts from empty TelnetProperties.
        if (connectionProperties == null) {
            connectionProperties = new TelnetProperties();
        }
        // A null or 0 port leaves the field empty so the hint shows; e.g. 2323 is written as
        // "2323" and 0 is skipped.
        if (((TelnetProperties) connectionProperties).getPort() != null && ((TelnetProperties) connectionProperties).getPort() != 0) {
            setPort(String.format("%s", ((TelnetProperties) connectionProperties).getPort()));
        }

        colorSchemeEditor.setColorSchemeName(getColorSchemeName(), getGroupTitle(isColorSchemeInherited()));

        charsetEditor.setCharsetForUI(getCharsetFallback(), getGroupTitle(isCharsetInherited()));

        super.initEditors();

        presenter.setProperties((TelnetProperties) connectionProperties, null, null);
    }
    @Override
    protected BaseConfigEditorPresenter getPresenter() {
        return presenter;
    }

    public void onEditorShown() {
        presenter.onEditorShown();
    }

    public void onSaveClicked() {
        presenter.onSaveClicked();
    }

    public void onCancelClicked() {
        presenter.onCancelClicked();
    }

    private void onMultikeyClick(View view) {
        presenter.onMultikeyClicked();
    }

    private void onAttachIdentity(View view) {
        presenter.onAttachIdentityClicked();
    }

    private void onDetachIdentity(View view) {
        presenter.onDetachIdentityClicked();
    }

    private void onIdentityContainerClick(View view) {
        presenter.onIdentityContainerClicked();
    }

    private Unit onUsernameChanged(Editable text) {
        presenter.onUsernameChanged(TextExtensions.toText(text));
        return null;
    }

    private Unit onPasswordChanged(Editable text) {
        presenter.onPasswordChanged(TextExtensions.toText(text));
        return null;
    }

    private void onRevealPasswordToggled(CompoundButton buttonView, boolean isChecked) {
        presenter.onRevealPasswordToggled(isChecked);
    }

    private void onAttachKey(View v) {
        presenter.onAttachKeyClicked();
    }

    private void onDetachKey(View v) {
        presenter.onDetachKeyClicked();
    }

    /**
     * Forwards the chosen key, then pops the picker that openKeyPicker pushed onto the back stack.
     */
    private void onKeyPicked(Object id) {
        presenter.onKeyPicked(id);
        fragmentManager.popBackStack();
    }


    /**
     * Empty input yields the telnet_port_default_value resource string, otherwise the typed text.
     */
    private String getPortOrDefault() {
        String port = portEditor.getPort();
        return TextUtils.isEmpty(port)
                ? context.getString(R.string.telnet_port_default_value)
                : port;
    }

    @Override
    public void setIdentityEventListener(IdentityEditorLayout.OnIdentityPopupEventListener listener) {
        identityEditor.setOnIdentityPopupEventListener(listener);
    }

    @Override
    public void setUsernameHint(String hint) {
        identityEditor.setUsernameHint(hint);
    }

    private CredentialsModeSelectorView.OnCredentialsModeSelectorCallback createModeSelectorCallback() {
        return () -> onCredentialsModeChanged();
    }

    private void onCredentialsModeChanged() {
        presenter.onCredentialsModeClicked();
    }

    private void bindIdentityEditor(View rootView) {
        identityEditor = rootView.findViewById(R.id.telnet_identity_editor_layout);
        identityEditor.setOnCredentialsModeSelectorCallback(createModeSelectorCallback());


        identityEditor.setOnMultikeyClickListener(this::onMultikeyClick);
        identityEditor.setOnAttachIdentityButtonClickListener(this::onAttachIdentity);
        identityEditor.setOnDetachIdentityButtonClickListener(this::onDetachIdentity);
        identityEditor.setOnIdentityContainerClickListener(this::onIdentityContainerClick);
        identityEditor.setOnUsernameChangedListener(this::onUsernameChanged);
        identityEditor.setOnPasswordChangedListener(this::onPasswordChanged);
        identityEditor.setOnRevealPasswordButtonClickListener(this::onRevealPasswordToggled);
        identityEditor.setOnAttachKeyButtonClickListener(this::onAttachKey);
        identityEditor.setOnDetachKeyButtonClickListener(this::onDetachKey);
    }

    @Override
    public void setMultikeyVisible(boolean show) {
        identityEditor.setMultikeyVisible(show);
    }

    @Override
    public void setKeyLabel(String label) {
        identityEditor.setKeyTitle(label);
    }

    @Override
    public void setPassword(String identityPassword) {
        identityEditor.setPassword(identityPassword);
        // The password hint becomes expandable only when no password is given.
        identityEditor.setPasswordHintExpandable(identityPassword == null);
    }

    @Override
    public void setIdentityTitleVisible(boolean show) {
        identityEditor.setIdentityTitleVisible(show);
    }

    @Override
    public void setMultikeyLabel(String label) {
        identityEditor.setMultikeyTitle(label);
    }

    @Override
    public void setIdentityPasswordText(String password) {
        identityEditor.setIdentityPasswordText(password);
    }

    @Override
    public void setIdentityTitle(String identityTitle) {
        identityEditor.setIdentityTitle(identityTitle);
    }

    @Override
    public void setPasswordVisible(boolean show) {
        identityEditor.setPasswordVisible(show);
    }

    @Override
    public void setIdentityPassword(String identityPassword) {
        identityEditor.setIdentityPassword(identityPassword);
    }

    @Override
    public void setPasswordHint(String password) {
        identityEditor.setPasswordHint(password);
    }

    @Override
    public void setUsername(String identityUsername) {
        identityEditor.setUsername(identityUsername);
        // The username hint becomes expandable only when no username is given.
        identityEditor.setUsernameHintExpandable(identityUsername == null);
    }

    @Override
    public void setIdentityKeyLabel(String label) {
        identityEditor.setIdentityKeyLabel(label);
    }

    @Override
    public void setIdentityKeyVisible(boolean show) {
        identityEditor.setIdentityKeyVisible(show);
    }

    @Override
    public void setUsernameVisible(boolean show) {
        identityEditor.setUsernameVisible(show);
    }

    @Override
    public void setKeyVisible(boolean show) {
        identityEditor.setKeySectionVisible(show);
    }

    @Override
    public void setIdentityVisible(boolean show) {
        identityEditor.setIdentitySectionVisible(show);
    }

    @Override
    public void setKeyAttachVisible(boolean show) {
        identityEditor.setAttachKeyButtonVisible(show);
    }

    @Override
    public void setCredentialsState(IdentityEditorLayout.CredentialsState state, boolean animate) {
        identityEditor.setCredentialsState(state, animate);
    }


    public void setFlags(boolean isListMode, boolean isTablet) {
        presenter.setFlags(isListMode, isTablet);
    }

    public void setHostname(String hostname) {
        presenter.setHostname(hostname);
    }

    public void disableEditors() {
        portEditor.setEnabled(false);
        colorSchemeEditor.setEnabled(false);
        charsetEditor.setEnabled(false);
    }

    /**
     * Syncs the typed port into the properties first; the result is null if no properties were
     * ever set and the view is not loaded.
     */
    public TelnetProperties getProperties() {
        updatePortFromInput();
        return (TelnetProperties) connectionProperties;
    }

    /**
     * Does nothing until the view is loaded; once loaded with no properties, it creates empty
     * ones. Empty input sets the port to null; otherwise the text is parsed, e.g. "2323" stores
     * 2323 while "abc" fails parsing and stores null.
     */
    private void updatePortFromInput() {
        if (connectionProperties == null) {
            if (isEditable()) setConnectionProperties(new TelnetProperties());
            else return;
        }
        if (!isEditable()) return;

        String inputValue = getPort();
        // With non-empty input, getPortOrDefault returns that same typed text, so the parse below
        // reads the user's value.
        String placeholderPort = getPortOrDefault();
        if (TextUtils.isEmpty(inputValue)) {
            ((TelnetProperties) connectionProperties).setPort(null);
        } else {
            try {
                int portValue = Integer.parseInt(placeholderPort);
                ((TelnetProperties) connectionProperties).setPort(portValue);
            } catch (NumberFormatException e) {
                ((TelnetProperties) connectionProperties).setPort(null);
            }
        }
    }

    /**
     * Requires connectionProperties to be set already, since the no-group branch reads it
     * directly. Loads the group's inherited telnet properties, updates the port hint and the
     * color-scheme and charset labels, tags an inherited identity with the group title, then hands
     * own properties, inherited properties and group to the presenter.
     */
    public void setGroup(GroupDBModel group) {
        this.group = group;

        inheritedTitle = this.group != null
                ? this.group.getTitle()
                : "";
        TelnetProperties inheritedProperties = null;
        if (this.group != null) {
            inheritedProperties = groupconfig.TelnetGroupPropertiesLoader.load(group.getIdInDatabase());
        } else {
            inheritedProperties = new TelnetProperties();
        }
        // The hint is the inherited port or 23, and the group label appears only when a group
        // exists and supplies a port; e.g. a group with port 2323 gives hint "2323" labelled with
        // its title, while no group gives hint "23" and no label.
        applyPortHint(
                (inheritedProperties.getPort() != null) ? inheritedProperties.getPort() : 23
                , inheritedTitle
                , (this.group != null)
                        && (inheritedProperties.getPort() != null)
        );
        // Without a group nothing is inherited: the port label is cleared, and charset and scheme
        // fall back from the own value to UTF-8 or defaultColorScheme, with no group title.
        if (this.group == null) {
            portEditor.setInheritGroupTitle(null);
            charsetEditor.setCharsetForUI(
                    (String) DefaultValues.firstNonNull(((TelnetProperties) connectionProperties).getCharset(), "UTF-8")
                    , null
            );
            colorSchemeEditor.setColorSchemeName(
                    (String) DefaultValues.firstNonNull(((TelnetProperties) connectionProperties).getColorScheme(), defaultColorScheme())
                    , null);
        } else {
            colorSchemeEditor.setColorSchemeName(getColorSchemeName(), getGroupTitle(isColorSchemeInherited()));
            charsetEditor.setCharsetForUI(getCharsetFallback(), getGroupTitle(isCharsetInherited()));
        }
        Identity inheritedIdentity = inheritedProperties.getIdentity();
        if (inheritedIdentity != null) {
            // Tags the inherited identity with the group title before the presenter receives it.
            inheritedIdentity.setGroupTitle(inheritedTitle);
        }

        presenter.setProperties((TelnetProperties) connectionProperties, inheritedProperties, group);
    }

    /**
     * Also stores the title in inheritedTitle; the hint update is skipped when portEditor is not
     * bound.
     */
    private void applyPortHint(int hint, String inheritedTitle, boolean setInheritLabel) {
        this.inheritedTitle = inheritedTitle;
        if (portEditor != null) {
            portEditor.setHint(Integer.toString(hint));
            if (setInheritLabel) portEditor.setInheritGroupTitle(inheritedTitle);
        }
    }

    /**
     * Editing counts as possible only once the view has been marked loaded.
     */
    private boolean isEditable() {
        return isLoaded();
    }

    public void setConnectionProperties(TelnetProperties properties) {
        connectionProperties = properties;
    }

    @Override
    public void showAlert(AlertMessage message, boolean showError) {
        host.showAlert(showError, message);
    }

    @Override
    public void openKeyPicker(Long keyId, boolean hasOtherReferences) {
        SshKeyPickerFragment fragment = new SshKeyPickerFragment();
        Bundle arguments = new Bundle();

        // The current id reaches the picker only when hasOtherReferences is also set.
        if (keyId != null && hasOtherReferences) {
            arguments.putLong("current_encrypted_with", keyId);
        }
        fragment.setArguments(arguments);
        fragment.setOnItemPickedListener(keyCallback);
        // The picker replaces the content frame and is added to the back stack, which is what
        // onKeyPicked pops after a selection.
        fragmentManager
                .beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Set by a field initializer after the superclass constructor returns; it is needed only once
     * a picker is opened.
     */
    private final PickerFragment.OnItemPickedListener keyCallback = this::onKeyPicked;
}
