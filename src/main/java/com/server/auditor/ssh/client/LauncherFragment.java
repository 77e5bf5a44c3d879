/*
 * Builds the start screen. Four buttons open a new host, a new group, a new local terminal or the
 * connection-progress screen. A list shows every stored group followed by every stored host, with
 * models and labels kept in two parallel lists so a tapped position maps back to its model. Groups
 * and remote hosts open HostEditorFragment. A host whose OS type is android opens the local editor
 * with that host loaded from the repository. Every screen replaces content_frame and goes on the
 * back stack.
 */
package com.server.auditor.ssh.client;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.debug.ConnectionProgressFragment;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.LocalProperties;

import app.localconfig.LocalEditorFragment;

import hostscreen.HostEditorFragment;

import java.util.ArrayList;
import java.util.List;

import osmodel.OsModel;

import storage.StorageProvider;

/**
 * Start screen: buttons for the new entities and the prototype, then the stored groups and hosts.
 * The list is read again whenever the view is created, so it is fresh after an editor closes.
 */
public class LauncherFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.launcher_fragment, container, false);
        // An id of -1 asks the editor for a new, unsaved entity.
        view.findViewById(R.id.launcher_new_host).setOnClickListener(v -> open(HostEditorFragment.forHost(-1)));
        view.findViewById(R.id.launcher_new_group).setOnClickListener(v -> open(HostEditorFragment.forGroup(-1)));
        // A blank local terminal: empty address and alias, fresh LocalProperties, no SSH, Telnet
        // or group, and the Host id left at its default of -1.
        view.findViewById(R.id.launcher_new_local).setOnClickListener(v -> open(LocalEditorFragment.newInstance(
                new Host("", "", null, null, new LocalProperties(), null, null))));
        view.findViewById(R.id.launcher_connection_progress).setOnClickListener(v -> open(new ConnectionProgressFragment()));

        StorageProvider storage = StorageProvider.getInstance();
        // items and labels grow in step, so label i always describes item i.
        List<SyncableModel> items = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (GroupDBModel group : storage.getGroupDBAdapter().getItemList()) {
            items.add(group);
            labels.add(getString(R.string.launcher_group_item, group.getTitle()));
        }
        for (HostDBModel host : storage.getHostDBAdapter().getItemList()) {
            items.add(host);
            // TextUtils.isEmpty covers both null and "", so a host with no alias is listed by its
            // address.
            labels.add(TextUtils.isEmpty(host.getAlias()) ? host.getAddress() : host.getAlias());
        }
        ListView list = view.findViewById(R.id.launcher_list);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, labels));
        // The position indexes items directly, because groups and hosts were added to both lists
        // in the same order.
        list.setOnItemClickListener((parent, v, position, id) -> openItem(items.get(position)));
        return view;
    }

    private void openItem(SyncableModel item) {
        long id = item.getIdInDatabase();
        if (item instanceof GroupDBModel) {
            open(HostEditorFragment.forGroup(id));
        } else if (OsModel.OsType.android.name().equals(((HostDBModel) item).getOsType())) {
            StorageProvider storage = StorageProvider.getInstance();
            open(LocalEditorFragment.newInstance(
                    storage.createHostsRepository(storage.getSyncServiceHelper()).getHost(id)));
        } else {
            open(HostEditorFragment.forHost(id));
        }
    }

    private void open(Fragment fragment) {
        // replace plus addToBackStack lets Back return to this fragment, whose view is then
        // rebuilt and the list read again.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }
}
