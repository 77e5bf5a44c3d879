/*
 * Connects a set of SSH connection-setting editor widgets to a Moxy presenter, and reads the
 * edited values back into an SshProperties object. bindViews must run first because it finds every
 * editor that later calls use. initEditors and setGroupModel then fill those editors from
 * connectionProperties, plus group values from SshGroupPropertiesLoader when a group is set. User
 * actions go to the presenter through listener callbacks, and the presenter answers through the
 * SshConfigEditorView setters, most of which forward to identityEditor. getSshProperties copies
 * the port, agent forwarding and mosh values from the form into connectionProperties before
 * returning it.
 */
package app.calteria;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.contracts.SshConfigEditorView;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.NavigationLong;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.server.auditor.ssh.client.navigation.EntityEditor;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;
import com.server.auditor.ssh.client.presenters.SshConfigEditorPresenter;
import com.server.auditor.ssh.client.widget.editors.AgentForwardingEditorLayout;
import com.server.auditor.ssh.client.widget.editors.EnvironmentVariablesEditorLayout;
import com.server.auditor.ssh.client.widget.editors.HostChainEditorLayout;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;
import com.server.auditor.ssh.client.widget.editors.MoshEditorLayout;
import com.server.auditor.ssh.client.widget.editors.ProxyEditorLayout;
import com.server.auditor.ssh.client.widget.editors.SnippetEditorLayout;
import com.server.auditor.ssh.client.widget.sharingmodeselector.CredentialsModeSelectorView;

import colorschemes.ColorSchemes;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import editorargs.EntityEditorArgs;

import editors.ConfigUpdateListener;
import editors.StatefulEditor;

import editorstate.EditorState;

import kotlin.Unit;

import groupconfig.SshGroupPropertiesLoader;

import hostscreen.HostEditorFragment;

import reporting.ErrorReporter;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

import pickers.IdentityPickerFragment;
import pickers.PickerFragment;
import pickers.SshKeyPickerFragment;

import proxysettings.ProxySettingsFragment;

import syncing.SyncableModelType;

import textutils.TextExtensions;

/**
 * Every method here casts the base class's connectionProperties to SshProperties, so that field
 * must hold SshProperties or be null.
 */
public class SshConfigEditorFragment extends BaseConfigEditorView implements ConfigUpdateListener, SshConfigEditorView {

    /**
     * The editor fields stay null until bindViews assigns them, and most methods call them without
     * checking.
     */
    private SnippetEditorLayout snippetEditor;
    private ProxyEditorLayout proxyEditor;
    protected EnvironmentVariablesEditorLayout environmentVariablesEditor;
    private AgentForwardingEditorLayout agentForwardingEditor;
    private MoshEditorLayout moshEditor;
    protected View hostOnlyLayout;

    private HostChainEditorLayout hostChainEditor;
    /**
     * Set by updateHostChain. The no-group branch of setGroupModel reads its header, and
     * openEntityEditor passes it on, so updateHostChain should run before either.
     */
    private ChainingHost chainingHost;

    /**
     * Never null: it starts empty and is reset to an empty string when setGroupModel gets a null
     * group.
     */
    @NonNull
    private String groupTitle = "";

    /**
     * Assigned only in the PresenterField bind callback registered by initPresenter; getPresenter
     * returns null until the Moxy delegate has bound it.
     */
    private SshConfigEditorPresenter presenter;

    private String hostName = "";
    /**
     * Filled by setHost. openEntityEditor forwards it only when entityType is "host".
     */
    private Long hostId;
    @NonNull
    private String entityType = "host";

    /**
     * Starts the EntityEditor activity from openEntityEditor. When it is null, that method does
     * nothing.
     */
    private ActivityResultLauncher<Intent> activityLauncher;


    /**
     * Kept as fields so each picker opened by onRequestOpenIdentityList and onRequestOpenKeyList
     * gets the same listener instance.
     */
    private final PickerFragment.OnItemPickedListener identityCallback = this::onIdentityPicked;
    private final PickerFragment.OnItemPickedListener keyCallback = this::onKeyPicked;

    /**
     * The group and host view are handed to the base class; only the launcher and a non-null
     * entity type are kept here.
     */
    public SshConfigEditorFragment(Context context,
                                   HostEditorFragment inheritedSettings,
                                   FragmentManager fragmentManager,
                                   ActivityResultLauncher<Intent> launcher,
                                   String entityType,
                                   GroupDBModel group,
                                   View host) {
        super(context, inheritedSettings, fragmentManager, group, host);
        activityLauncher = launcher;
        if (entityType != null){
            this.entityType = entityType;
        }
    }

    /**
     * Call this after bindViews. It fills each editor from connectionProperties with no group
     * state, then hands the config to the presenter.
     */
    @Override
    public void initEditors() {
        // Creates an empty config when none was set, so the casts and getters below always have an
        // object to work on.
        if (connectionProperties == null) {
            connectionProperties = new SshProperties();
        }
        // The port text is set only for a stored port other than 0. For example, 2222 becomes
        // "2222", while null or 0 leaves the editor's text unchanged.
        if (((SshProperties) connectionProperties).getPort() != null
                && ((SshProperties) connectionProperties).getPort().intValue() != 0) {
            setPort(String.format("%s", ((SshProperties) connectionProperties).getPort()));
        }
        snippetEditor.setConfig((SshProperties) connectionProperties);
        snippetEditor.setStartupSnippet(((SshProperties) connectionProperties).getStartupSnippet(), false, false, "");
        // The null parent arguments mean neither editor shows inherited values yet; setGroupModel
        // reapplies both with the group's properties.
        applyProxyState((SshProperties) connectionProperties, null, null);
        applyMoshState((SshProperties) connectionProperties, null, null);
        agentForwardingEditor.setConfig((SshProperties) connectionProperties);
        environmentVariablesEditor.setConfigUpdateListener(this);
        environmentVariablesEditor.setVariables(((SshProperties) connectionProperties).getEnvironmentVariables());
        // getGroupTitle receives whether the value comes from the group, so the group title
        // appears only for inherited values.
        colorSchemeEditor.setColorSchemeName(getColorSchemeOrDefault(), getGroupTitle(isColorSchemeInherited()));
        charsetEditor.setCharsetForUI(getCharsetFallback(), getGroupTitle(isCharsetInherited()));
        super.initEditors();
        // Runs last so the presenter sees the config after every editor, including the base class
        // ones, has been set up.
        getPresenter().setConfig((SshProperties) connectionProperties, null, null);
    }

    /**
     * Delegates entirely to the presenter's reloadConfig.
     */
    public void reloadConfig() {
        getPresenter().reloadConfig();
    }

    /**
     * The host's own charset wins. Otherwise the inherited charset and "UTF-8" are passed to
     * DefaultValues.firstNonNull in that order.
     */
    @Override
    protected String getCharsetFallback() {
        String charset = ((SshProperties) connectionProperties).getCharset();
        if (charset != null) {
            return charset;
        }

        charset = getInheritedCharset();
        return (String) DefaultValues.firstNonNull(charset, "UTF-8");
    }

    /**
     * Null-checked because this may be called before bindViews has assigned hostChainEditor.
     */
    public void setHostChainState(EditorState hostChainState) {
        if (hostChainEditor != null) {
            hostChainEditor.setState(hostChainState);
        }
    }

    /**
     * True only when the host has no charset of its own and the group supplies one; this decides
     * whether the group title is shown.
     */
    private boolean isCharsetInherited() {
        return ((SshProperties) connectionProperties).getCharset() == null
                && getInheritedCharset() != null;
    }

    @Nullable
    private String getInheritedCharset() {
        // Looks up the group's charset by its database id. With no group set, the result is null.
        return group != null ? inheritedSettings.getCharset(group.getIdInDatabase()) : null;
    }

    /**
     * Resolution order: the host's own scheme, then the group's scheme, then the
     * "color_scheme_settings" preference, whose default is the ColorSchemes default name. Only the
     * last two go through DefaultValues.firstNonNull.
     */
    protected String getColorSchemeOrDefault() {
        String colorScheme = ((SshProperties) connectionProperties).getColorScheme();
        return colorScheme == null
                ? (String) DefaultValues.firstNonNull(getInheritedColorScheme(),
                        AppSettings.getInstance().getPreferences().getString("color_scheme_settings",
                                ColorSchemes.Companion.getDefault().getName()))
                : colorScheme;
    }


    /**
     * Same rule as isCharsetInherited, applied to the colour scheme.
     */
    private boolean isColorSchemeInherited() {
        return ((SshProperties) connectionProperties).getColorScheme() == null
                && getInheritedColorScheme() != null;
    }

    @Nullable
    private String getInheritedColorScheme() {
        return group != null ? inheritedSettings.getColorScheme(group.getIdInDatabase()) : null;
    }

    /**
     * Clears credentials through the presenter, clears the startup snippet and the host chain
     * header, and, when the proxy has a visible identity, removes it and redraws the proxy editor
     * with the group's proxy as the inherited value.
     */
    public void clearIdentityFromProxy() {
        getPresenter().clearCredentials();
        snippetEditor.setStartupSnippet(null, false, true, "");
        Proxy proxy = null;
        if (connectionProperties != null) {
            proxy = ((SshProperties) connectionProperties).getProxy();
        }
        // The chain header is emptied here whether or not a proxy exists.
        hostChainEditor.setHeader("");

        if (proxy != null) {
            String message = "";
            if (group != null) {
                message = group.getTitle();
            }
            // The group properties are loaded here only to supply the inherited part of the proxy
            // state redrawn below.
            SshProperties properties = group != null
                    ? SshGroupPropertiesLoader.load(group.getIdInDatabase()) : null;
            Identity identity = proxy.getIdentity();
            // Only a visible identity is detached. A proxy whose identity is not visible keeps it,
            // and the editor is not redrawn.
            if (identity != null && identity.isVisible()) {
                proxy.setIdentity(null);
                applyProxyState((SshProperties) connectionProperties, properties, message);
            }
        }
    }

    /**
     * Switches the editors between showing group-inherited values and showing the host's own
     * values only. It also hands the presenter the config together with the group's properties.
     */
    public void setGroupModel(GroupDBModel groupModel) {
        group = groupModel;
        groupTitle = groupModel != null ? groupModel.getTitle() : "";

        SshProperties groupProperties;
        if (group != null) {
            // A missing group gets an empty SshProperties, so the calls below on groupProperties
            // never see null.
            groupProperties = SshGroupPropertiesLoader.load(groupModel.getIdInDatabase());
        } else {
            groupProperties = new SshProperties();
        }

        // Example: a group port of 2200 gives hint "2200" with the group title shown. No group, or
        // a group with no port, gives hint "22" and no title.
        final int port = groupProperties.getPort() != null ? groupProperties.getPort() : 22;
        final boolean isHintExpandable = group != null
                && (groupProperties.getPort() != null);
        setPortHint(port, groupTitle, isHintExpandable);
        // When a group is set, every inherited-aware editor gets the group values and title, and
        // charset and colour scheme are resolved through the inheritance helpers.
        if (group != null) {
            agentForwardingEditor.setMergedConfig(groupProperties, groupTitle);
            applyMoshState((SshProperties) connectionProperties, groupProperties, groupTitle);
            applyProxyState((SshProperties) connectionProperties, groupProperties, groupTitle);
            colorSchemeEditor.setColorSchemeName(getColorSchemeOrDefault(), getGroupTitle(isColorSchemeInherited()));
            charsetEditor.setCharsetForUI(getCharsetFallback(), getGroupTitle(isCharsetInherited()));
        } else {
            applyMoshState((SshProperties) connectionProperties, null, null);
            applyProxyState((SshProperties) connectionProperties, null, null);
            agentForwardingEditor.clearMergedConfig();
            portEditor.setInheritGroupTitle(null);
            hostChainEditor.setHeader(chainingHost.getHeader());

            // No group means nothing can be inherited, so the value is the host's own charset or
            // "UTF-8".
            String charset = (String) DefaultValues.firstNonNull(((SshProperties) connectionProperties).getCharset(), "UTF-8");
            charsetEditor.setCharsetForUI(charset, null);

            String colorScheme = (String) DefaultValues.firstNonNull(
                    ((SshProperties) connectionProperties).getColorScheme(),
                    defaultColorScheme());
            colorSchemeEditor.setColorSchemeName(colorScheme, null);
        }

        // The inherited identity is tagged with the group title before the presenter receives
        // groupProperties, so its displayed identity can name the group.
        Identity inheritedIdentity = groupProperties.getIdentity();
        if (inheritedIdentity != null) {
            inheritedIdentity.setGroupTitle(groupTitle);
        }
        getPresenter().setConfig(
                (SshProperties) connectionProperties,
                groupProperties,
                this.group
        );
        // The group's startup snippet is merged into the snippet editor after the presenter
        // update.
        snippetEditor.setMergeStartupSnippet(groupProperties.getStartupSnippet());
    }

    /**
     * Also overwrites groupTitle with the given title. It does nothing at all when portEditor is
     * not bound yet, and it sets the group title only for an inherited port.
     */
    private void setPortHint(int port, String title, boolean isInherited) {
        groupTitle = title;
        if (portEditor != null) {
            portEditor.setHint(Integer.toString(port));
            if (isInherited) {
                portEditor.setInheritGroupTitle(title);
            }
        }
    }


    /**
     * Example: a host with an empty chain in a group whose chain has hosts shows the group's
     * header as inherited, with hostTitle. A host with its own chain, or with no group chain,
     * shows its own header.
     */
    public void updateHostChain(ChainingHost host, ChainingHost groupChain, String hostTitle) {
        this.chainingHost = host;
        if (host.getHostList().isEmpty() && groupChain != null && !groupChain.getHostList().isEmpty()) {
            String inheritTitle = groupChain.getHeader();
            hostChainEditor.setInheritedHeader(inheritTitle, hostTitle);
        } else {
            hostChainEditor.setHeader(chainingHost.getHeader());
        }
    }

    /**
     * The form is applied only once the base class reports it is loaded.
     */
    public boolean canApplyForm() {
        return isLoaded();
    }

    /**
     * Disables the port, snippet, agent forwarding, mosh, environment, colour and charset editors,
     * then asks the presenter to refresh view state.
     */
    public void disableAllEditors() {
        portEditor.setEnabled(false);
        snippetEditor.setEnabled(false);
        agentForwardingEditor.setEnabled(false);
        moshEditor.setEnabled(false);
        environmentVariablesEditor.setEnabled(false);
        colorSchemeEditor.setEnabled(false);
        charsetEditor.setEnabled(false);
        getPresenter().updateViewState();
    }

    /**
     * Passes the remote flags to the presenter unchanged.
     */
    public void updateRemoteState(boolean noPwned, boolean encrypted) {
        getPresenter().setRemoteState(noPwned, encrypted);
    }

    /**
     * Hands the selected key file name to the presenter.
     */
    public void updateKey(String fileName) {
        getPresenter().onKeyFileSelected(fileName);
    }

    public void refreshPresenter() {
        getPresenter().refresh();
    }

    /**
     * All three checks must pass: logged in, pro available, and subscription not expired. The host
     * is told only after the editors are unlocked.
     */
    public void unlockProFeaturesIfAvailable() {
        if (AppSettings.getInstance().isLoggedIn() && AppSettings.getInstance().isProAvailable()
                && !AppSettings.getInstance().isSubscriptionExpired()) {
            enableProFeatures();
            host.onProFeaturesUnlocked();
        }
    }

    /**
     * Clearing the click listeners removes the onboarding redirects that bindViews installs when
     * pro is not available.
     */
    public void enableProFeatures() {
        snippetEditor.unlock();
        agentForwardingEditor.setOnClickListener(null);
        agentForwardingEditor.unlock();
        environmentVariablesEditor.setOnClickListener(null);
        environmentVariablesEditor.unlock();
        getPresenter().updateViewState();
    }

    /**
     * Moxy normally generates presenter fields. This one is registered by hand with a key made
     * from the presenter class name, creates a new SshConfigEditorPresenter when needed, and
     * stores the bound instance in the presenter field.
     */
    @Override
    protected void initPresenter() {
        String key = SshConfigEditorPresenter.class.getName() + ".presenter";
        PresenterField<BaseConfigEditorView> field = new PresenterField<BaseConfigEditorView>(key, null, null) {
            @Override
            public void bind(BaseConfigEditorView target, MvpPresenter presenter) {
                SshConfigEditorFragment.this.presenter = (SshConfigEditorPresenter) presenter;
            }

            @Override
            public MvpPresenter providePresenter(BaseConfigEditorView delegateView) {
                return new SshConfigEditorPresenter();
            }
        };

        getMvpDelegate().registerExternalPresenterField(field);
    }

    /**
     * An empty editor value falls back to the ssh_port_default_value string resource.
     */
    private String getSshPortOrDefault() {
        String port = portEditor.getPort();
        if (TextUtils.isEmpty(port)) {
            Resources res = context.getResources();
            port = res.getString(R.string.ssh_port_default_value);
        }
        return port;
    }

    /**
     * Copies form values into connectionProperties. While the form is not loaded it returns
     * without changes; when loaded with no config, it first creates one.
     */
    private void applyFormToProperties() {
        if (connectionProperties == null) {
            if (!canApplyForm()) { return; }
            connectionProperties = new SshProperties();
        } else {
            if (!canApplyForm()) { return; }
        }

        // getPort decides whether a port is stored, and getSshPortOrDefault supplies the text that
        // is parsed.
        String portText = getPort();
        String port = getSshPortOrDefault();
        // Whether a port is stored depends on getPort(), but the number stored is parsed from the
        // port editor's text, falling back to the default port resource when that text is empty.
        // An empty getPort() stores null, so the port is left to inheritance or the default.
        if (TextUtils.isEmpty(portText)) {
            ((SshProperties) connectionProperties).setPort(null);
        } else {
            // Example: "2222" stores 2222. Text that is not a number stores null instead of
            // throwing.
            try {
                ((SshProperties) connectionProperties).setPort(Integer.parseInt(port));
            } catch (NumberFormatException e) {
                ((SshProperties) connectionProperties).setPort(null);
            }
        }
        // Agent forwarding writes its own changes; only mosh values are copied here.
        agentForwardingEditor.applyChanges();

        MoshEditorLayout.MoshState config = moshEditor.getMoshProperties();
        ((SshProperties) connectionProperties).setUseMosh(config.isUseMosh());
        ((SshProperties) connectionProperties).setMoshServerCommand(config.getServerCommand());
    }

    /**
     * Returns the config after applying the form. It can still be null when the form is not loaded
     * and no config was ever set.
     */
    public SshProperties getSshProperties() {
        applyFormToProperties();
        return (SshProperties) connectionProperties;
    }


    /**
     * Finds every editor and attaches callbacks. The presenter's updateViewState runs last, when
     * all editors it may drive exist.
     */
    @Override
    protected void bindViews(View rootView) {
        expandableLayout = rootView.findViewById(R.id.expandable_ssh);
        portEditor = rootView.findViewById(R.id.ssh_config_port_editor_layout);
        portEditor.setPortLabel(R.string.ssh_default_port_edit_hint);
        // The boolean and edit text id are passed straight to the port editor's setup.
        portEditor.setupEditText(true, R.id.ssh_port_edit_text);

        setupIdentityEditor(rootView);
        snippetEditor = rootView.findViewById(R.id.ssh_snippet_editor_layout);
        // The snippet editor gets the group known at bind time; a later setGroupModel does not
        // call setup again.
        snippetEditor.setup(fragmentManager, group);
        setupHostChainEditor(rootView);
        setupProxyEditor(rootView);
        environmentVariablesEditor = rootView.findViewById(R.id.ssh_environment_variables);
        environmentVariablesEditor.setFragmentManager(fragmentManager);
        colorSchemeEditor = rootView.findViewById(R.id.ssh_font_editor_layout);
        colorSchemeEditor.setFragmentManager(fragmentManager);
        charsetEditor = rootView.findViewById(R.id.ssh_charset_editor_layout);
        charsetEditor.setFragmentManager(fragmentManager);
        agentForwardingEditor = rootView.findViewById(R.id.agent_forwarding_editor_layout);
        // Protected, like environmentVariablesEditor, so subclasses can reach the host-only
        // section.
        hostOnlyLayout = rootView.findViewById(R.id.ssh_host_only_layout);
        setupMoshEditor(rootView);


        // Without pro access these editors lead to the onboarding screen
        if (!AppSettings.getInstance().isProAvailable()) {
            // Static method references: each handler gets the Activity from the clicked view
            // rather than from this object.
            snippetEditor.setOnClickListener(SshConfigEditorFragment::openOnboardingForSnippets);
            agentForwardingEditor.setOnClickListener(SshConfigEditorFragment::openOnboardingForAgentForwarding);
            environmentVariablesEditor.setOnClickListener(SshConfigEditorFragment::openOnboardingForEnvironment);
        }

        getPresenter().updateViewState();
    }

    /**
     * Adding the editor to items lets applyEditorsState push connection state to it.
     */
    private void setupHostChainEditor(View rootView) {
        hostChainEditor = rootView.findViewById(R.id.ssh_chaining_hosts_editor_layout);
        hostChainEditor.setOnHostChainEditorCallback(createHostChainCallback());
        items.add(hostChainEditor);
    }

    /**
     * Connects every identity editor action to a handler that forwards to the presenter.
     */
    private void setupIdentityEditor(View rootView) {
        identityEditor = rootView.findViewById(R.id.ssh_identity_editor_layout);
        identityEditor.setOnCredentialsModeSelectorCallback(createCredentialsModeCallback());
        identityEditor.setOnMultikeyClickListener(this::onMultikeyClicked);
        identityEditor.setOnAttachIdentityButtonClickListener(this::onAttachIdentityClicked);
        identityEditor.setOnDetachIdentityButtonClickListener(this::onDetachIdentityClicked);
        identityEditor.setOnIdentityContainerClickListener(this::onIdentityContainerClicked);

        identityEditor.setOnPasswordChangedListener(this::onPasswordTextChanged);
        identityEditor.setOnUsernameChangedListener(this::onUsernameTextChanged);
        identityEditor.setOnRevealPasswordButtonClickListener(this::onRevealPasswordToggled);

        identityEditor.setOnAttachKeyButtonClickListener(this::onAttachKeyClicked);
        identityEditor.setOnDetachKeyButtonClickListener(this::onDetachKeyClicked);

        identityEditor.setOnKeySectionClickListener(this::onKeySectionClicked);
    }

    /**
     * The only mosh callback is the learn-more link.
     */
    private void setupMoshEditor(View rootView) {
        moshEditor = rootView.findViewById(R.id.mosh_editor_layout);
        moshEditor.setOnMoshEditorCallback(createMoshCallback());
    }

    /**
     * Like the host chain editor, the proxy editor joins items so it receives connection state.
     */
    private void setupProxyEditor(View rootView) {
        proxyEditor = rootView.findViewById(R.id.ssh_proxy_editor_layout);
        proxyEditor.setOnProxyEditorCallback(createProxyCallback());
        items.add(proxyEditor);
    }

    /**
     * The parent state is built only when a parent is given; the host's own values default to mosh
     * off with no server command when config is null.
     */
    private void applyMoshState(SshProperties config, SshProperties parent, String parentTitle) {
        MoshEditorLayout.InheritedMosh parentState = null;
        if (parent != null) {
            boolean enabled = parent.isUseMosh();
            String command = parent.getMoshServerCommand();
            parentState = new MoshEditorLayout.InheritedMosh(enabled, command, parentTitle);
        }

        boolean enabled = false;
        String command = null;
        if (config != null) {
            enabled = config.isUseMosh();
            command = config.getMoshServerCommand();
        }

        MoshEditorLayout.MoshState state = new MoshEditorLayout.MoshState(enabled, command, parentState);
        moshEditor.setMoshState(state);
    }

    /**
     * Shows the host's own proxy host and port, plus the parent's proxy as inherited when
     * createProxyState yields one.
     */
    private void applyProxyState(SshProperties config, SshProperties parent, String parentTitle) {
        ProxyEditorLayout.InheritedProxy parentState = createProxyState(parent, parentTitle);
        Proxy proxy = config != null ? config.getProxy() : null;
        String host = proxy != null ? proxy.getHost() : null;
        Integer port = proxy != null ? proxy.getPort() : null;
        ProxyEditorLayout.ProxyState state = new ProxyEditorLayout.ProxyState(host, port, parentState);
        proxyEditor.setProxyState(state);
    }

    /**
     * Ignores a null result. Otherwise it replaces the proxy and redraws the editor without
     * inherited state.
     */
    private void applyProxy(Proxy model) {
        if (model == null) { return; }
        ((SshProperties) connectionProperties).setProxy(model);
        applyProxyState((SshProperties) connectionProperties, null, null);
    }

    /**
     * Returns null when there is no parent or the parent has no proxy, so the editor shows nothing
     * inherited.
     */
    @Nullable
    private ProxyEditorLayout.InheritedProxy createProxyState(@Nullable SshProperties parent, @Nullable String parentName) {
        if (parent == null) {
            return null;
        }
        Proxy proxy = parent.getProxy();
        if (proxy == null) {
            return null;
        }
        return new ProxyEditorLayout.InheritedProxy(proxy.getHost(), proxy.getPort(), parentName);
    }

    /**
     * The dialog shows the URL that could not be opened, with a single OK button.
     */
    private void showBrowserError(String url) {
        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.message_could_not_open_browser)
                .setMessage(url)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    protected SshConfigEditorPresenter getPresenter() {
        return presenter;
    }

    /**
     * Popping the back stack closes the picker that onRequestOpenIdentityList pushed.
     */
    private void onIdentityPicked(Object identityIdObject) {
        getPresenter().onIdentityPicked(identityIdObject);
        fragmentManager.popBackStack();
    }

    /**
     * Closes the key picker pushed by onRequestOpenKeyList after reporting the pick.
     */
    private void onKeyPicked(Object keyIdObject) {
        getPresenter().onKeyPicked(keyIdObject);
        fragmentManager.popBackStack();
    }


    @Override
    public void setRevealPasswordVisible(boolean isVisible) {
        identityEditor.setRevealPasswordVisible(isVisible);
    }

    private void onRevealPasswordToggled(CompoundButton compoundButton, boolean isChecked) {
        getPresenter().onRevealPasswordToggled(isChecked);
    }

    /**
     * Returns null in place of Unit to satisfy the Kotlin listener signature.
     */
    private Unit onPasswordTextChanged(Editable text) {
        getPresenter().onPasswordChanged(TextExtensions.toText(text));
        return null;
    }

    private Unit onUsernameTextChanged(Editable text) {
        getPresenter().onUsernameChanged(TextExtensions.toText(text));
        return null;
    }

    /**
     * Onboarding starts with request code 102, and edits go to the presenter.
     */
    private HostChainEditorLayout.OnHostChainEditorCallback createHostChainCallback() {
        return new HostChainEditorLayout.OnHostChainEditorCallback() {
            @Override
            public void onOnboardingRequested() {
                OnboardingActivity.Companion.start((Activity) context, 102);
            }

            @Override
            public void onEditClicked() {
                getPresenter().onEditHostChainClicked();
            }
        };
    }

    private void onAttachIdentityClicked(View v) {
        getPresenter().onAttachIdentityClicked();
    }

    private void onDetachIdentityClicked(View v) {
        getPresenter().onDetachIdentityClicked();
    }

    private void onIdentityContainerClicked(View v) {
        getPresenter().onIdentityContainerClicked();
    }

    @Override
    public void setUsername(String username) {
        identityEditor.setUsername(username);
    }

    @Override
    public void setPassword(String password) {
        identityEditor.setPassword(password);
    }

    @Override
    public void setKeyTitle(String key) {
        identityEditor.setKeyTitle(key);
    }

    private void onAttachKeyClicked(View v) {
        getPresenter().onAttachKeyClicked();
    }

    private void onDetachKeyClicked(View v) {
        getPresenter().onDetachKeyClicked();
    }

    private void onMultikeyClicked(View v) {
        getPresenter().onMultikeyClicked();
    }

    private void onKeySectionClicked(View v) {
        getPresenter().onKeySectionClicked();
    }

    @Override
    public void setIdentityTitle(String title) {
        identityEditor.setIdentityTitle(title);
    }

    @Override
    public void setIdentitySectionVisible(boolean isVisible) {
        identityEditor.setIdentitySectionVisible(isVisible);
    }

    @Override
    public void setIdentityState(IdentityEditorLayout.IdentityState state, boolean hasIdentityReferences) {
        identityEditor.setIdentityState(state, hasIdentityReferences);
    }

    @Override
    public void setKeySectionVisible(boolean isVisible) {
        identityEditor.setKeySectionVisible(isVisible);
    }

    @Override
    public void setIdentityUsername(String title) {
        identityEditor.setIdentityUsername(title);
    }

    @Override
    public void setAttachIdentityButtonVisible(boolean isVisible) {
        identityEditor.setAttachIdentityButtonVisible(isVisible);
    }

    @Override
    public void setIdentitySubtitle(String title) {
        identityEditor.setIdentitySubtitle(title);
    }

    @Override
    public void setSharingState(SyncableModelType syncableModelType, boolean hasIdentityReferences) {
        host.onSharingStateChanged(hasIdentityReferences, syncableModelType);
    }

    @Override
    public void setKeyHint(String title) {
        identityEditor.setKeyHint(title);
    }

    @Override
    public void setIdentityHint(String title) {
        identityEditor.setIdentityHint(title);
    }

    @Override
    public void setInheritedKeyTitle(String title) {
        identityEditor.setInheritedKeyTitle(title);
    }

    @Override
    public void setInheritedIdentityTitle(String title) {
        identityEditor.setInheritedIdentityTitle(title);
    }

    @Override
    public void setDetachIdentityButtonVisible(boolean isVisible) {
        identityEditor.setDetachIdentityButtonVisible(isVisible);
    }

    /**
     * The hint can be expanded only when no hint title is given.
     */
    @Override
    public void setPasswordHint(String title) {
        identityEditor.setPasswordHint(title);
        identityEditor.setPasswordHintExpandable(title == null);
    }

    /**
     * Same expandable rule as setPasswordHint, applied to the username.
     */
    @Override
    public void setUsernameHint(String title) {
        identityEditor.setUsernameHint(title);
        identityEditor.setUsernameHintExpandable(title == null);
    }

    @Override
    public void setCredentialsModeTitle(String title) {
        identityEditor.setCredentialsModeTitle(title);
    }

    @Override
    public void setMultikeyTitle(String title) {
        identityEditor.setMultikeyTitle(title);
    }

    @Override
    public void setAttachKeyButtonVisible(boolean isVisible) {
        identityEditor.setAttachKeyButtonVisible(isVisible);
    }

    @Override
    public void setUsernameVisible(boolean isVisible) {
        identityEditor.setUsernameVisible(isVisible);
    }

    @Override
    public void setPasswordVisible(boolean isVisible) {
        identityEditor.setPasswordVisible(isVisible);
    }

    @Override
    public void setCredentialsModeSelectorVisible(boolean isVisible) {
        identityEditor.setCredentialsModeSelectorVisible(isVisible);
    }

    @Override
    public void setCredentialsState(IdentityEditorLayout.CredentialsState state, boolean hasIdentityReferences) {
        identityEditor.setCredentialsState(state, hasIdentityReferences);
    }

    @Override
    public void setDetachKeyButtonVisible(boolean isVisible) {
        identityEditor.setDetachKeyButtonVisible(isVisible);
    }

    @Override
    public void setHasOtherReferences(boolean hasOtherReferences) {
        identityEditor.setHasOtherReferences(hasOtherReferences);
    }

    @Override
    public void notifyConfigChanged() {
        host.notifyConfigChanged();
    }

    /**
     * The snippet editor gets the identity id before the presenter refreshes view state.
     */
    @Override
    public void onIdentitySelected(@Nullable Long id) {
        super.onIdentitySelected(id);
        snippetEditor.setIdentityId(id);
        getPresenter().updateViewState();
    }

    private void onCredentialsModeSelected() {
        getPresenter().onCredentialsModeClicked();
    }


    /**
     * Pushes a key picker onto the back stack. The "current_encrypted_with" argument is the key id
     * only when a key exists and has other references; otherwise it is -1024L.
     */
    private void onRequestOpenKeyList(Long keyId, boolean hasOtherReferences) {
        SshKeyPickerFragment sshKeyPickerDialog = new SshKeyPickerFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("is_from_key_picker", true);
        if (keyId == null || !hasOtherReferences) {
            arguments.putLong("current_encrypted_with", -1024L);
        } else {
            arguments.putLong("current_encrypted_with", keyId);
        }
        sshKeyPickerDialog.setArguments(arguments);
        sshKeyPickerDialog.setOnItemPickedListener(keyCallback);
        fragmentManager
                .beginTransaction()
                .replace(R.id.content_frame, sshKeyPickerDialog)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Unlike the key picker, the argument is left out entirely when there is no identity or no
     * other references.
     */
    private void onRequestOpenIdentityList(@Nullable Long currentIdentityId, boolean hasOtherReferences) {
        IdentityPickerFragment dialog = new IdentityPickerFragment();
        Bundle dialogArguments = new Bundle();
        if (currentIdentityId != null && hasOtherReferences) {
            dialogArguments.putLong("current_encrypted_with", currentIdentityId);
        }
        dialog.setArguments(dialogArguments);
        dialog.setOnItemPickedListener(identityCallback);
        fragmentManager
                .beginTransaction()
                .replace(R.id.content_frame, dialog)
                .addToBackStack(null)
                .commit();
    }


    /**
     * Each pro feature opens onboarding with its own request code: 100, 101 or 107.
     */
    private static void openOnboardingForSnippets(@NonNull View view) {
        OnboardingActivity.Companion.start((Activity) view.getContext(), 100);
    }

    private static void openOnboardingForAgentForwarding(@NonNull View view) {
        OnboardingActivity.Companion.start((Activity) view.getContext(), 101);
    }

    private static void openOnboardingForEnvironment(@NonNull View view) {
        OnboardingActivity.Companion.start((Activity) view.getContext(), 107);
    }

    private CredentialsModeSelectorView.OnCredentialsModeSelectorCallback createCredentialsModeCallback() {
        return this::onCredentialsModeSelected;
    }

    /**
     * Checks that some activity can handle the link before starting it. If none can, or starting
     * still fails, an error dialog is shown, and a failed start is also reported.
     */
    private void openMoshWebsite() {
        Intent openWeb = new Intent(Intent.ACTION_VIEW);
        String url = context.getString(R.string.mosh_website_link);
        openWeb.setData(Uri.parse(url));
        if (openWeb.resolveActivity(context.getPackageManager()) != null) {
            try {
                context.startActivity(openWeb);
            } catch (ActivityNotFoundException e) {
                showBrowserError(url);
                ErrorReporter.INSTANCE.report(e);
            }
        } else {
            showBrowserError(url);
        }
    }

    private MoshEditorLayout.OnMoshEditorCallback createMoshCallback() {
        return new MoshEditorLayout.OnMoshEditorCallback() {
            @Override
            public void onLearnMoreClicked() {
                openMoshWebsite();
            }
        };
    }


    private ProxyEditorLayout.OnProxyEditorCallback createProxyCallback() {
        return new ProxyEditorLayout.OnProxyEditorCallback() {
            @Override
            public void onOnboardingRequested() {
                OnboardingActivity.Companion.start((Activity) context, 103);
            }

            // Example: host "proxy.local" with port null and no stored proxy creates a new Proxy
            // and keeps its port. A null host removes the proxy. This does nothing before a config
            // exists.
            @Override
            public void onProxyChanged(ProxyEditorLayout.ProxyState state) {
                if (connectionProperties == null) {
                    return;
                }
                SshProperties config = (SshProperties) connectionProperties;
                Proxy proxy = config.getProxy();
                String host = state.getHost();
                Integer port = state.getPort();
                if (host != null) {
                    if (proxy == null) {
                        proxy = new Proxy(null, host, port);
                    }
                    // The host is always copied, but a null port keeps the existing proxy's port.
                    proxy.setHost(host);
                    if (port != null) {
                        proxy.setPort(port);
                    }
                } else {
                    proxy = null;
                }
                config.setProxy(proxy);
            }

            @Override
            public void onEditClicked() {
                getPresenter().onEditProxyClicked();
            }
        };
    }

    /**
     * Replaces the config object without updating any editor; initEditors or setGroupModel must
     * follow for the change to show.
     */
    public void setProperties(SshProperties connectionProperties) {
        this.connectionProperties = connectionProperties;
    }

    /**
     * Called back by the environment editor after initEditors registers this object as its
     * listener; ignored while no config exists.
     */
    @Override
    public void onEnvironmentVariablesChanged(String environmentVariables) {
        if (connectionProperties != null) {
            ((SshProperties) connectionProperties).setEnvironmentVariables(environmentVariables);
        }
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * Keeps only the id, and a null host clears it.
     */
    public void setHost(Host host) {
        this.hostId = host == null ? null : host.getId();
    }

    /**
     * The saved listener is attached before the null check. If fragmentManager is null, the dialog
     * is created but never shown.
     */
    @Override
    public void openProxySettings(Proxy proxyConfig, Long identityId) {
        ProxySettingsFragment proxySettingDialog = ProxySettingsFragment.Companion.newInstance(proxyConfig, identityId);
        proxySettingDialog.setOnProxySavedListener(this::applyProxy);
        if (fragmentManager == null) {
            return;
        }
        fragmentManager.beginTransaction().replace(R.id.content_frame, proxySettingDialog).addToBackStack(null).commit();
    }

    @Override
    public void setOnIdentityPopupEventListener(IdentityEditorLayout.OnIdentityPopupEventListener onIdentityPopupEventListener) {
        identityEditor.setOnIdentityPopupEventListener(onIdentityPopupEventListener);
    }

    /**
     * Builds EntityEditorArgs from the given id, the host title, the chain and the entity type,
     * adding hostId only for hosts, then launches through activityLauncher.
     */
    @Override
    public void openEntityEditor(Long hostid) {
        if(activityLauncher == null) { return; }

        Intent intent = new Intent(context, EntityEditor.class);
        EntityEditorArgs.Builder arguments = new EntityEditorArgs.Builder(new NavigationLong(hostid));
        if(entityType.equals("host") && hostId != null){
            arguments.setHostId(hostId);
        }
        arguments.setHostTitle(hostName);
        arguments.setChainingHost(chainingHost);
        arguments.setEntityType(entityType);
        intent.putExtras(arguments.build().toBundle());
        activityLauncher.launch(intent);
    }

    @Override
    public void openIdentityPicker(Long keyId, boolean hasOtherReferences) {
        onRequestOpenIdentityList(keyId, hasOtherReferences);
    }

    @Override
    public void openKeyPicker(Long keyId, boolean hasOtherReferences) {
        onRequestOpenKeyList(keyId, hasOtherReferences);
    }

    @Override
    public void setMultikeyVisible(boolean isVisible) {
        identityEditor.setMultikeyVisible(isVisible);
    }

    /**
     * Every editor in items, including the host chain and proxy editors added during binding,
     * receives the same state read for the host id.
     */
    @Override
    public void applyEditorsState(@NonNull Long hostDbId) {
        EditorState connectionState = connectionRepository.getEditorState(hostDbId);
        for (StatefulEditor listItem : items) {
            listItem.setState(connectionState);
        }
    }
}
