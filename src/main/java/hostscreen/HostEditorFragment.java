/*
 * Runs in one of two modes chosen by the argument key: a host loaded through the hosts repository,
 * or a group loaded from the group adapter, with -1 meaning a new one in either mode. The loaded
 * SSH and Telnet properties, parent group and chain seed both editors, and later group or chain
 * changes are pushed into them and set the changed flag behind close confirmation. onSave checks
 * both editors, then stores a group with its configs through the group adapter, or builds a Host
 * and adds or updates it through the repository, and finally pops the back stack.
 */
package hostscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.widget.editors.ParentGroupEditorLayout;

import alerts.AlertMessage;

import app.calteria.GroupConfigEditorView;
import app.calteria.SshConfigEditorFragment;
import app.calteria.TelnetConfigEditorView;

import calteria.EditorFragment;
import calteria.HostEditModel;

import errors.StorageException;

import groupconfig.SshGroupPropertiesLoader;

import java.util.ArrayList;

import reporting.ErrorReporter;

import repository.HostsRepository;

import storage.StorageProvider;

import syncing.SyncableModelType;

import textutils.TextExtensions;

/**
 * The host screen: alias, address and parent group of a host (or the title of a group) above the
 * SSH and Telnet editors. The root view and the editors are made once in onCreate, the latest
 * point at which the editors may register their activity-result launchers; the same root is
 * handed out again when a picker pops back.
 */
public class HostEditorFragment extends EditorFragment {

    /**
     * Only one of the two keys is put in the arguments; the presence of the group key selects
     * group mode.
     */
    private static final String ARG_HOST_ID = "host_id";
    private static final String ARG_GROUP_ID = "group_id";

    private View root;
    private SshConfigEditorFragment sshEditor;
    private TelnetConfigEditorView telnetEditor;
    private TextInputEditText aliasEditText;
    private TextInputEditText addressEditText;
    private TextInputEditText titleEditText;
    private TextView statusText;
    /**
     * Stays -1 for a new host and in group mode, where it is still passed to applyEditorsState.
     */
    private long hostId = -1;
    /**
     * The group being edited in group mode, null in host mode.
     */
    private GroupDBModel editedGroup;
    /**
     * editModel.group is the host's parent group (always null in group mode).
     */
    private final HostEditModel editModel = new HostEditModel();
    private ChainingHost chain;
    /**
     * Set by a group change, a chain edit or notifyConfigChanged, and never cleared here.
     */
    private boolean changed;

    public static HostEditorFragment forHost(long hostId) {
        return withId(ARG_HOST_ID, hostId);
    }

    public static HostEditorFragment forGroup(long groupId) {
        return withId(ARG_GROUP_ID, groupId);
    }

    /**
     * Builds the fragment with a single long argument under the given key.
     */
    private static HostEditorFragment withId(String key, long id) {
        HostEditorFragment fragment = new HostEditorFragment();
        Bundle args = new Bundle();
        args.putLong(key, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher goes to the SSH editor, and its results come back to onChainEdited.
        ActivityResultLauncher<Intent> entityLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::onChainEdited);
        Context context = requireContext();
        // Inflated without a parent so it can later be attached to whatever container onCreateView
        // receives.
        root = LayoutInflater.from(context).inflate(R.layout.host_editor_fragment, null, false);
        // The root outlives its views' saved state, and both identity editors hold fields with
        // the same ids, so the root keeps its own state.
        root.setSaveFromParentEnabled(false);
        statusText = root.findViewById(R.id.host_status_text);
        aliasEditText = root.findViewById(R.id.host_alias_edit_text);
        addressEditText = root.findViewById(R.id.host_address_edit_text);
        titleEditText = root.findViewById(R.id.group_title_edit_text);

        Bundle args = requireArguments();
        boolean groupMode = args.containsKey(ARG_GROUP_ID);
        StorageProvider storage = StorageProvider.getInstance();
        Host host = null;
        SshProperties sshProperties = null;
        TelnetProperties telnetProperties = null;
        String alias = "";
        String address = "";
        if (groupMode) {
            long groupId = args.getLong(ARG_GROUP_ID);
            // -1 makes an empty untitled group with no config ids, so both property sets stay
            // null; any other id must resolve to a stored group, since its config ids are read at
            // once.
            editedGroup = groupId == -1 ? new GroupDBModel("") : storage.getGroupDBAdapter().getItemByLocalId(groupId);
            Long sshId = editedGroup.getSshConfigId();
            Long telnetId = editedGroup.getTelnetConfigId();
            sshProperties = sshId == null ? null : storage.getSshConfigDBAdapter().getItemByLocalId(sshId);
            telnetProperties = telnetId == null ? null : storage.getTelnetConfigDBAdapter().getItemByLocalId(telnetId);
            alias = editedGroup.getTitle();
            root.findViewById(R.id.host_fields_layout).setVisibility(View.GONE);
            root.findViewById(R.id.group_title_layout).setVisibility(View.VISIBLE);
            titleEditText.setText(alias);
        } else {
            hostId = args.getLong(ARG_HOST_ID);
            // For a new host the fields stay empty, the parent group stays null and host stays
            // null.
            if (hostId != -1) {
                host = storage.createHostsRepository(storage.getSyncServiceHelper()).getHost(hostId);
                sshProperties = host.getSshProperties();
                telnetProperties = host.getTelnetProperties();
                editModel.group = host.getGroup();
                alias = host.getAlias();
                address = host.getAddress();
            }
            aliasEditText.setText(alias);
            addressEditText.setText(address);
        }
        // Starts from the SSH properties' own chain, or an empty ChainingHost when there is none.
        chain = sshProperties != null && sshProperties.getChainingHost() != null
                ? sshProperties.getChainingHost() : new ChainingHost();

        FragmentManager fragmentManager = getParentFragmentManager();
        sshEditor = groupMode
                ? new GroupConfigEditorView(context, this, fragmentManager, entityLauncher, null, root)
                : new SshConfigEditorFragment(context, this, fragmentManager, entityLauncher, "host", editModel.group, root);
        // Both editors take the same root and look up their views inside it.
        telnetEditor = new TelnetConfigEditorView(context, this, fragmentManager, editModel.group, root);

        ParentGroupEditorLayout parentGroupEditor = root.findViewById(R.id.host_parent_group_editor_layout);
        parentGroupEditor.setup(fragmentManager, null, null);
        parentGroupEditor.setHostEditModel(editModel);
        parentGroupEditor.setParentGroup(editModel.group);
        parentGroupEditor.setOnGroupAppliedListener(this::onGroupApplied);

        // Inputs are set before initEditors and setLoaded(true) after it, the same order used for
        // the Telnet editor below.
        sshEditor.setProperties(sshProperties);
        sshEditor.setHost(host);
        sshEditor.setHostName(alias);
        sshEditor.setGroupEditor(groupMode);
        sshEditor.initEditors();
        sshEditor.setLoaded(true);
        updateHostChain();
        sshEditor.setGroupModel(editModel.group);
        sshEditor.applyEditorsState(hostId);
        sshEditor.unlockProFeaturesIfAvailable();

        telnetEditor.setConnectionProperties(telnetProperties);
        telnetEditor.initEditors();
        telnetEditor.setLoaded(true);
        telnetEditor.setGroup(editModel.group);
        telnetEditor.setHostname(address);
        telnetEditor.setFlags(false, false);
        telnetEditor.onEditorShown();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is reused across view recreations, and Android refuses to add a view that still
        // has a parent, so it is detached first.
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        return createContentView(root);
    }

    /**
     * A picker replacing this screen frees the editors' delegates from the host's view, so they
     * are attached again whenever the screen comes back.
     */
    @Override
    public void onStart() {
        super.onStart();
        sshEditor.getMvpDelegate().onAttach();
        telnetEditor.getMvpDelegate().onAttach();
    }

    /**
     * updateHostChain reads editModel.group, which the parent group editor shares, not the group
     * passed in.
     */
    private void onGroupApplied(GroupDBModel group) {
        sshEditor.setGroupModel(group);
        telnetEditor.setGroup(group);
        updateHostChain();
        changed = true;
    }

    private void onChainEdited(ActivityResult result) {
        // A cancelled result or one without data leaves the chain and the changed flag as they
        // were.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            chain = (ChainingHost) result.getData().getSerializableExtra("chaining_host");
            updateHostChain();
            changed = true;
        }
    }

    /**
     * The group's chain is shown, labelled with the group's title, while the host has none.
     */
    private void updateHostChain() {
        // The group's chain is read from storage on each call through SshGroupPropertiesLoader;
        // with no parent group both groupChain and the label are null.
        GroupDBModel group = editModel.group;
        ChainingHost groupChain = group == null ? null
                : SshGroupPropertiesLoader.load(group.getIdInDatabase()).getChainingHost();
        sshEditor.updateHostChain(chain, groupChain, group == null ? null : group.getTitle());
    }

    public void onProFeaturesUnlocked() {
        showStatus(getString(R.string.host_status_pro_unlocked));
    }

    public void onSharingStateChanged(boolean shared, SyncableModelType type) {
        // The sharing status string is formatted with the model type's enum name and the shared
        // flag.
        showStatus(getString(R.string.host_status_sharing, type.name(), shared));
    }

    /**
     * The status stays visible once shown; nothing here hides it again.
     */
    private void showStatus(String text) {
        statusText.setText(text);
        statusText.setVisibility(View.VISIBLE);
    }

    public void notifyConfigChanged() {
        // After this, isCloseConfirmationNeeded returns true.
        changed = true;
    }

    public void showAlert(boolean isError, AlertMessage message) {
        // Shows the message with a single OK button that only dismisses the dialog.
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(message.getTitle())
                .setMessage(message.getMessage())
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public boolean isCloseConfirmationNeeded() {
        return changed;
    }

    @Override
    public void onCancel() {
        // Only the Telnet editor is told of the cancel.
        telnetEditor.onCancelClicked();
    }

    /**
     * Saves nothing while an editor reports invalid input (the editors show why).
     */
    @Override
    public void onSave() {
        // When Telnet can't save, its onSaveClicked still runs and nothing is stored.
        if (!telnetEditor.canSave()) {
            telnetEditor.onSaveClicked();
            return;
        }
        // Both SSH checks must pass before anything is written.
        if (!sshEditor.canSave() || !sshEditor.canApplyForm()) {
            return;
        }
        SshProperties sshProperties = sshEditor.getSshProperties();
        TelnetProperties telnetProperties = telnetEditor.getProperties();
        StorageProvider storage = StorageProvider.getInstance();
        // A non-null edited group means group mode.
        if (editedGroup != null) {
            editedGroup.setTitle(TextExtensions.toText(titleEditText.getText()));
            // In group mode the chain is written into the group's SSH properties; in host mode it
            // goes to the repository separately.
            sshProperties.setChainingHost(chain);
            storage.getGroupDBAdapter().save(editedGroup, sshProperties, telnetProperties);
        } else {
            // The address comes first and the alias second in the Host constructor.
            Host host = new Host(TextExtensions.toText(addressEditText.getText()),
                    TextExtensions.toText(aliasEditText.getText()),
                    sshProperties, telnetProperties, null, editModel.group, null);
            HostsRepository repository = storage.createHostsRepository(storage.getSyncServiceHelper());
            // -1 adds a new host; otherwise the stored id is set and the host updated. A
            // StorageException is only reported, and the screen still closes below.
            if (hostId == -1) {
                repository.addHost(host, chain, new ArrayList<>());
            } else {
                host.setId(hostId);
                try {
                    repository.updateHost(host, chain, new ArrayList<>());
                } catch (StorageException e) {
                    ErrorReporter.INSTANCE.report(e);
                }
            }
        }
        // Runs only after the data is stored, just before leaving the screen.
        telnetEditor.onSaveClicked();
        getParentFragmentManager().popBackStack();
    }
}
