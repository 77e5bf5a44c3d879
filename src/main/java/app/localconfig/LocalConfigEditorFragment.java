/*
 * Edits a local terminal connection. bindViews and setupViews run from onCreateView,
 * populateFields copies the HostEditModel into the widgets in onViewCreated, and onSave builds a
 * Host from that model and stores it through a hosts repository. Most listener callbacks change
 * the model directly, so the model is the state the screen shares. Charset and color scheme are
 * resolved in a fixed order: the connection's own value, then the value its group passes down,
 * then a fallback ("UTF-8" or the app-wide scheme preference). The spinner and the path field are
 * kept in step through LocalType: typing a path selects CUSTOM, and picking any other entry clears
 * the path.
 */
package app.localconfig;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;
import com.server.auditor.ssh.client.models.properties.LocalProperties;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;
import com.server.auditor.ssh.client.widget.editors.CharsetEditorLayout;
import com.server.auditor.ssh.client.widget.editors.ColorSchemeEditorLayout;
import com.server.auditor.ssh.client.widget.editors.ParentGroupEditorLayout;
import com.server.auditor.ssh.client.widget.editors.SnippetEditorLayout;
import com.server.auditor.ssh.client.widget.editors.TagsEditorLayout;

import colorschemes.ColorSchemes;

import app.calteria.DefaultValues;

import editors.CharsetActionsListener;
import editors.ColorSchemeActionsListener;
import editors.TagsActionsListener;

import errors.StorageException;

import groupconfig.GroupProtocolResolver;
import groupconfig.SshGroupPropertiesLoader;
import groupconfig.TelnetGroupPropertiesLoader;

import grouping.GroupAppliedListener;

import calteria.EditorFragment;
import calteria.HostEditModel;
import calteria.HostTagsInteractor;

import inheritance.GroupPropertiesResolver;

import java.util.List;
import java.util.Optional;

import osmodel.OsModel;

import protocol.ProtocolType;

import reporting.ErrorReporter;

import repository.HostsRepository;
import repository.TagsRepository;

import storage.StorageProvider;

import tagging.TagsChangeListener;

import textinput.SimpleTextWatcher;

import validation.InputValidator;
import validation.ValidationRule;

/**
 * Declared abstract, so it is shown through a subclass; withConnectionArgs puts a connection into
 * such a subclass's arguments.
 */
public abstract class LocalConfigEditorFragment extends EditorFragment
        implements TagsChangeListener,
        GroupAppliedListener,
        TagsActionsListener,
        CharsetActionsListener,
        ColorSchemeActionsListener {

    protected TextInputLayout aliasLayout;
    protected TextInputEditText aliasEditText;
    /**
     * onSave treats an id of -1 as a connection that is not stored yet, and adds it instead of
     * updating it.
     */
    protected HostEditModel editModel = new HostEditModel();

    protected TagsEditorLayout tagsEditor;
    protected ParentGroupEditorLayout parentGroupEditor;
    private ColorSchemeEditorLayout colorSchemeEditor;
    private CharsetEditorLayout charsetEditor;
    private SnippetEditorLayout snippetEditor;
    private TextInputLayout pathLayout;
    private TextInputEditText pathEditText;
    private Spinner localTerminalSpinner;
    /**
     * Starts at SH to match the spinner's initial selection of position 0.
     */
    private LocalType localType = LocalType.SH;
    private InputValidator pathValidator;

    /**
     * Finds the values a group passes down, keyed by the group's database id; it supplies the
     * charset and color scheme fallbacks.
     */
    private final GroupPropertiesResolver inheritedSettings = new GroupPropertiesResolver(
            StorageProvider.getInstance().getSshConfigDBAdapter(),
            StorageProvider.getInstance().getTelnetConfigDBAdapter(),
            StorageProvider.getInstance().getGroupDBAdapter());

    private final HostTagsInteractor tagsProvider = new HostTagsInteractor(
            StorageProvider.getInstance().getTagDBAdapter(),
            StorageProvider.getInstance().getTagHostDBAdapter(),
            StorageProvider.getInstance().getTagApiAdapter(),
            StorageProvider.getInstance().getTagHostApiAdapter());

    /**
     * Used only by onTagsChanged; the other tag callbacks change editModel.tags instead.
     */
    private final TagsRepository tagsUpdater = new TagsRepository(
            StorageProvider.getInstance().getTagHostDBAdapter(),
            StorageProvider.getInstance().getTagHostApiAdapter(),
            StorageProvider.getInstance().getTagDBAdapter(),
            StorageProvider.getInstance().getTagApiAdapter());

    /**
     * Example: own scheme null and no inherited scheme, with no "color_scheme_settings" preference
     * set, gives the ColorSchemes default name.
     */
    private String resolveColorScheme() {
        String colorScheme = getLocalProperties().getColorScheme();
        return colorScheme == null
                ? (String) DefaultValues.firstNonNull(getInheritedColorScheme(), getDefaultColorScheme())
                : colorScheme;
    }

    /**
     * Spinner positions map to LocalType ordinals through getLocalType, so the LocalTerminal array
     * must not have more entries than LocalType has values.
     */
    private void setupTerminalSpinner() {
        ArrayAdapter adapterSpinner = new ArrayAdapter(getActivity(),
                R.layout.headerspiner,
                getActivity().getResources().getStringArray(R.array.LocalTerminal));
        adapterSpinner.setDropDownViewResource(R.layout.simple_list_item);
        localTerminalSpinner.setAdapter(adapterSpinner);
        localTerminalSpinner.setSelection(0);
        localTerminalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                localType = LocalType.getLocalType(position);
                // The placeholder shows the selected type's hint, either the default shell path or
                // a custom-path hint.
                pathLayout.setPlaceholderText(localType.getPath());
                if (localType != LocalType.CUSTOM) {
                    // Clearing the field lets getLocalPathText fall back to the default shell path
                    // when SH is selected.
                    pathEditText.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setupPathWatcher() {
        pathEditText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count > 0 means characters were inserted. Setting the text to "" from the
                // spinner listener inserts nothing, so it does not switch the type back to CUSTOM.
                if (count > 0) {
                    localType = LocalType.CUSTOM;
                    localTerminalSpinner.setSelection(localType.ordinal());
                }
            }
        });
    }

    private void createPathValidator() {
        pathValidator = new InputValidator(pathLayout, pathEditText);
    }


    /**
     * Must run before populateFields, because only populateFields pushes editModel into the
     * widgets. Only a Host carries its id over, so any other Connection is saved as a new entry.
     */
    public void loadConnection(Connection connection) {
        if (connection instanceof Host) {
            editModel.id = connection.getId();
        }
        setLocalProperties(connection.getLocalProperties());
        editModel.alias = connection.getAlias();
        editModel.tags = tagsProvider.getTagsForHost(connection.getId());
        // Reads the properties object that was just stored, so the path comes from the same object
        // the model now holds.
        editModel.localPath = connection.getLocalProperties().getLocalPath();
        editModel.group = getGroupForConnection(connection);
        editModel.backspaceType = connection.getBackspaceType();
    }

    /**
     * True only when the connection has no charset of its own and its group supplies one. This
     * controls whether the group title is shown next to the charset.
     */
    private boolean hasInheritedCharset() {
        return getLocalProperties().getCharset() == null && getInheritedCharset() != null;
    }

    private boolean hasInheritedColorScheme() {
        return getLocalProperties().getColorScheme() == null && getInheritedColorScheme() != null;
    }

    /**
     * For SH any text passes. For CUSTOM the path must be non-empty, otherwise required_field is
     * shown on the path layout.
     */
    protected boolean validatePathField() {
        return pathValidator.validate(R.string.required_field, new ValidationRule() {
            @Override
            public boolean isValid(Object value) {
                return isValidPath((String) value);
            }

            public boolean isValidPath(String path) {
                return localType != LocalType.CUSTOM || !TextUtils.isEmpty(path);
            }
        });
    }

    /**
     * Casts the view's context to Activity, so the snippet editor must sit in an Activity context.
     */
    private static void startOnboarding(View v) {
        OnboardingActivity.Companion.start((Activity) v.getContext(), 100);
    }

    /**
     * Replaces any arguments the fragment already had and returns the same fragment so calls can
     * be chained.
     */
    protected static Fragment withConnectionArgs(Fragment fragment, Connection connection) {
        Bundle args = new Bundle();
        args.putParcelable("connection_bundle", connection);
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshSnippetsIfSyncing() {
        AppSettings app = AppSettings.getInstance();
        // Refreshes only when the user is logged in, sync is enabled and sync is not paused; it is
        // checked on every resume.
        if (app.isLoggedIn() && app.isSyncEnabled() && !app.isSyncPaused()) {
            refreshSnippets();
        }
    }

    private void refreshSnippets() {
        snippetEditor.refresh();
    }

    /**
     * Updates both the model and the visible field, so they agree until the user types again.
     */
    public void setAlias(String alias) {
        editModel.alias = alias;
        aliasEditText.setText(alias);
    }

    /**
     * Writes into localProperties, which must not be null; populateFields creates it before
     * calling this.
     */
    public void setColorSchemeName(String colorSchemeName) {
        editModel.localProperties.setColorScheme(colorSchemeName);
    }

    public void setLocalProperties(LocalProperties properties) {
        editModel.localProperties = properties;
    }

    /**
     * Returns null when no group is set, otherwise the charset resolved for that group's database
     * id.
     */
    private String getInheritedCharset() {
        SyncableModel group = getGroup();
        return (group == null) ? null : inheritedSettings.getCharset(group.getIdInDatabase());
    }

    private String getInheritedColorScheme() {
        SyncableModel group = getGroup();
        return (group == null) ? null : inheritedSettings.getColorScheme(group.getIdInDatabase());
    }

    private String getDefaultColorScheme() {
        return AppSettings.getInstance()
                .getPreferences()
                .getString(
                        "color_scheme_settings",
                        ColorSchemes.Companion.getDefault().getName());
    }

    /**
     * Looks up the stored host by the connection's id. Returns null if that host or its group id
     * is missing, otherwise the group.
     */
    private GroupDBModel getGroupForConnection(Connection connection) {
        HostDBModel host = StorageProvider.getInstance().getHostDBAdapter().getItemByLocalId(connection.getId());
        if (host != null && host.getGroupId() != null) {
            return StorageProvider.getInstance().getGroupDBAdapter().getItemByLocalId(host.getGroupId());
        }
        return null;
    }


    /**
     * A title is returned only when the charset really comes from the group, so an own value shows
     * no group label.
     */
    private String getInheritedCharsetTitle() {
        return (getGroup() == null || !hasInheritedCharset()) ? null : getGroup().getTitle();
    }

    private String getInheritedColorSchemeTitle() {
        return (getGroup() == null || !hasInheritedColorScheme()) ? null : getGroup().getTitle();
    }

    private LocalProperties getLocalProperties() {
        return editModel.localProperties;
    }

    /**
     * Example: own charset null and group charset null gives "UTF-8"; own charset null with a
     * group charset gives the group's value.
     */
    private String getCharsetOrDefault() {
        String charset = getLocalProperties().getCharset();
        return charset == null
                ? (String) DefaultValues.firstNonNull(getInheritedCharset(), "UTF-8")
                : charset;
    }

    public GroupDBModel getGroup() {
        return editModel.group;
    }

    @Override
    public void onTagsChanged(List<TagDBModel> selectedTags) {
        tagsUpdater.updateTags(selectedTags);
    }

    /**
     * Returns right after recording the path if the views are not bound yet. A path equal to
     * path_local_sh_hint selects position 0 and leaves the field untouched. Any other path is
     * written into the field and selects position 1, CUSTOM.
     */
    protected void setLocalPath(String pathText) {
        editModel.localPath = pathText;
        if (localTerminalSpinner == null) return;
        // Position 0 is the default shell, position 1 a custom path
        int spinnerPosition;
        if (getString(R.string.path_local_sh_hint).equals(pathText)) {
            spinnerPosition = 0;
        } else {
            pathEditText.setText(pathText);
            spinnerPosition = 1;
        }
        localTerminalSpinner.setSelection(spinnerPosition);
        // Set here as well, so validation sees the new type even before the spinner's listener
        // runs.
        localType = LocalType.getLocalType(spinnerPosition);
    }

    /**
     * With a group, this only merges that group's startup snippet into the snippet editor. It
     * loads SSH properties for ssh or both, and Telnet properties for telnet. With no group,
     * nothing can be inherited, so the charset and scheme widgets show the own value or the
     * fallback, with no group title.
     */
    public void applyGroup(GroupDBModel group) {
        ConnectionProperties connectionProperties = null;

        if (group != null) {
            ProtocolType protocol = GroupProtocolResolver
                    .resolve(group.getIdInDatabase());

            switch (protocol) {
                case both_ssh_telnet:
                case ssh:
                    connectionProperties = SshGroupPropertiesLoader
                            .load(group.getIdInDatabase());
                    break;
                case telnet:
                    connectionProperties = TelnetGroupPropertiesLoader
                            .load(group.getIdInDatabase());
                    break;
                default:
                    break;
            }

            // Stays null for any protocol outside the handled cases, and then no snippet is
            // merged.
            if (connectionProperties != null) {
                snippetEditor.setMergeStartupSnippet(connectionProperties.getStartupSnippet());
            }
        } else {
            String charsetTitle = (String) DefaultValues.firstNonNull(
                    getLocalProperties().getCharset(),
                    "UTF-8"
            );

            String colorSchemeTitle = (String) DefaultValues.firstNonNull(
                    getLocalProperties().getColorScheme(),
                    getDefaultColorScheme()
            );

            charsetEditor.setCharsetForUI(charsetTitle, null);
            colorSchemeEditor.setColorSchemeName(colorSchemeTitle, null);
        }
    }

    /**
     * ArrayAdapter item ids equal positions, so id 0 means SH. Example: SH with an empty field
     * gives the default shell path; CUSTOM with an empty field gives "", which validatePathField
     * rejects.
     */
    protected String getLocalPathText() {
        String path = pathEditText.getEditableText().toString();
        return TextUtils.isEmpty(path) && localTerminalSpinner.getSelectedItemId() == 0L
                ? getString(R.string.path_local_sh_hint)
                : path;
    }

    @Override
    public void onGroupApplied(GroupDBModel group) {
        applyGroup(group);
    }

    @Override
    public void onColorSchemeSelected(String colorSchemeName) {
        // Once an own scheme is stored, hasInheritedColorScheme becomes false, so the group title
        // is no longer shown.
        getLocalProperties().setColorScheme(colorSchemeName);

    }

    @Override
    public void onTagRemoved(TagDBModel tagForRemove) {
        // Removes the tag matching by TagDBModel equality; nothing happens if the tag is absent.
        editModel.tags.remove(tagForRemove);
    }


    @Override
    public boolean isCloseConfirmationNeeded() {
        return false;
    }

    /**
     * Must follow bindViews because it uses the bound widgets.
     */
    protected void setupViews() {
        aliasLayout.setHint(getString(R.string.local_alias_hint));
        setupTerminalSpinner();
        setupPathWatcher();
        createPathValidator();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSave() {
        // Nothing is saved and the screen stays open while the path fails validation.
        if (validatePathField()) {
            HostsRepository hostsRepository = StorageProvider.getInstance()
                    .createHostsRepository(StorageProvider.getInstance().getSyncServiceHelper());
            // Runs before the Host is built, so editModel.localProperties carries the current
            // path.
            updateLocalPath();
            Host localHost = new Host(
                    getString(R.string.local_alias_hint),
                    TextUtils.isEmpty(getAlias()) ? getString(R.string.local_alias_hint) : getAlias(),
                    null,
                    null,
                    editModel.localProperties,
                    getGroup(),
                    editModel.backspaceType);
            localHost.setOsModelType(OsModel.OsType.android);
            long id = editModel.id;
            // An update starts a full sync only when updateHost returns true. A StorageException
            // is reported and the screen still closes.
            if (id != -1L) {
                localHost.setId(id);
                try {
                    if (hostsRepository.updateHost(localHost, null, tagsEditor.getTagsList())) {
                        StorageProvider.getInstance().getSyncServiceHelper().startFullSync();
                    }
                } catch (StorageException e) {
                    ErrorReporter.INSTANCE.report(e);
                }
            } else {
                // A new entry is added without starting a sync from here.
                hostsRepository.addHost(localHost, null, tagsEditor.getTagsList());
            }

            FragmentManager fm = getFragmentManager();
            // The manager is null when the fragment is detached; otherwise popping the back stack
            // closes the editor.
            if (fm != null) {
                fm.popBackStack();
            }
        }
    }

    @Override
    public void onCharsetSelected(String charset) {
        getLocalProperties().setCharset(charset);
    }

    @Override
    public void onTagsSelected(List<TagDBModel> newTags) {
        // Replaces the contents but keeps the same list object, so code holding editModel.tags
        // sees the new selection.
        editModel.tags.clear();
        editModel.tags.addAll(newTags);
    }

    /**
     * Runs from onViewCreated, after bindViews and setupViews, and makes sure localProperties
     * exists before any widget reads it.
     */
    protected void populateFields() {
        if (editModel.localProperties == null) {
            setLocalProperties(new LocalProperties());
        }
        setAlias(editModel.alias);
        snippetEditor.setConfig(editModel.localProperties);
        snippetEditor.setStartupSnippet(editModel.localProperties.getStartupSnippet(), false, false, "");
        setColorSchemeName(editModel.localProperties.getColorScheme());
        Integer fontSize = editModel.localProperties.getFontSize();
        // A stored font size of 0 is treated as unset and saved back as null; any other value, or
        // null, is kept.
        if (fontSize != null && fontSize == 0) {
            fontSize = null;
        }
        editModel.localProperties.setFontSize(fontSize);
        parentGroupEditor.setHostEditModel(editModel);
        colorSchemeEditor.setColorSchemeName(resolveColorScheme(), getInheritedColorSchemeTitle());
        charsetEditor.setCharsetActionsListener(this);
        // Registers this fragment before setting the value, so later picker clicks reach
        // onCharsetEditClick.
        charsetEditor.setCharsetForUI(getCharsetOrDefault(), getInheritedCharsetTitle());
        tagsEditor.showTags(editModel.tags);

        // Only a non-empty stored path changes the spinner; otherwise it stays on SH.
        if (!TextUtils.isEmpty(editModel.localPath)) {
            setLocalPath(editModel.localPath);
        }
        GroupDBModel group = editModel.group;
        if (group != null) {
            parentGroupEditor.setParentGroup(group);
        }
    }

    /**
     * Looks up the widgets and registers this fragment as their listener. setupViews and
     * populateFields rely on these fields being set.
     */
    protected void bindViews(View view) {
        aliasEditText = view.findViewById(R.id.alias_edit_text);
        aliasLayout = view.findViewById(R.id.alias_layout);
        colorSchemeEditor = view.findViewById(R.id.local_font_editor_layout);
        colorSchemeEditor.setColorSchemeActionsListener(this);
        colorSchemeEditor.setFragmentManager(getParentFragmentManager());
        charsetEditor = view.findViewById(R.id.local_charset_editor_layout);
        charsetEditor.setFragmentManager(getParentFragmentManager());
        parentGroupEditor = view.findViewById(R.id.parent_group_editor_layout);
        parentGroupEditor.setup(getFragmentManager(), null, null);
        parentGroupEditor.setHostEditModel(editModel);
        parentGroupEditor.setOnGroupAppliedListener(this);
        tagsEditor = view.findViewById(R.id.tags_editor_layout);
        tagsEditor.setFragmentManager(getParentFragmentManager());
        tagsEditor.setTagsActionsListener(this);
        snippetEditor = view.findViewById(R.id.snippet_editor_layout);
        snippetEditor.setup(getFragmentManager(), null);
        snippetEditor.setOnClickListener(LocalConfigEditorFragment::startOnboarding);
        pathLayout = view.findViewById(R.id.path_local_layout);
        pathEditText = view.findViewById(R.id.path_local_edit_text);
        localTerminalSpinner = view.findViewById(R.id.localTerminalSpinner);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getLong returns 0 when "group_id" is missing, and the group lookup then runs with
            // that 0.
            Long groupId = arguments.getLong("group_id");
            editModel.group = StorageProvider.getInstance().getGroupDBAdapter().getItemByLocalId(groupId);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Assumes the menu already has a first item with an icon when the superclass call returns.
        menu.getItem(0).getIcon().setAlpha(getResources().getInteger(R.integer.save_item_alpha_100));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(
                R.layout.local_config_editor_fragment,
                container,
                false);
        bindViews(view);
        setupViews();
        // The inflated view is wrapped by createContentView, and the wrapped view is what gets
        // shown.
        return createContentView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so snippets synced while the screen was in the background show up.
        refreshSnippetsIfSyncing();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the fields only after the view exists, so bindViews has already run.
        populateFields();
    }

    public String getAlias() {
        // Reads the live field, not editModel.alias, which only setAlias and loadConnection write.
        return aliasEditText.getText().toString();
    }

    protected void updateLocalPath() {
        // Creates properties if none exist, so the path can be stored even when no connection was
        // loaded.
        if (editModel.localProperties == null) {
            setLocalProperties(new LocalProperties());
        }
        editModel.localProperties.setLocalPath(getLocalPathText());
    }

    @Override
    public void onTagEdited(TagDBModel editedTag) {
        // Matches by database id and copies only the title, onto every tag that matches.
        for (TagDBModel tag : editModel.tags) {
            if (tag.getIdInDatabase() == editedTag.getIdInDatabase()) {
                tag.setTitle(editedTag.getTitle());
            }
        }
    }

    @Override
    public void onCharsetEditClick() {
        // The picker gets the group's charset as the inherited value, or "UTF-8" when there is no
        // group or the group has none.
        String charsetOfParentGroup = "UTF-8";

        if (getGroup() != null) {
            long groupId = getGroup().getIdInDatabase();
            charsetOfParentGroup = Optional
                    .ofNullable(inheritedSettings.getCharset(groupId))
                    .orElse(charsetOfParentGroup);
        }

        String selectedCharset = getCharsetOrDefault();
        charsetEditor.showCharsetPicker(
                selectedCharset,
                charsetOfParentGroup
        );
    }

    @Override
    public void onColorSchemeEditClick() {
        // The picker gets the app-wide default and the own scheme, or that default when there is
        // none; the group's inherited scheme is not used here.
        String defaultColorSchemeSummary = getDefaultColorScheme();

        colorSchemeEditor.showColorSchemePicker(
                defaultColorSchemeSummary,
                Optional
                        .ofNullable(getLocalProperties().getColorScheme())
                        .orElse(defaultColorSchemeSummary)
        );
    }
}
