/*
 * Robolectric test that makes a group with port 2200 and username deploy from the launcher, then a
 * host in that group, checking that the host shows the group's values as hints and stores no own
 * port.
 */
package com.server.auditor.ssh.client;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.server.auditor.ssh.client.models.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import storage.StorageProvider;

@RunWith(RobolectricTestRunner.class)
public class GroupEditorTest {

    private static String hint(MainActivity a, int... path) {
        return ((TextView) Ui.find(a, path)).getHint().toString();
    }

    /** A group made from the launcher hides host-only views; a host put in it shows its port and username as hints and stores no port. */
    @Test
    public void hostInheritsGroupSshSettings() {
        MainActivity a = Ui.start();
        Ui.tap(a, R.id.launcher_new_group);
        // The group editor hides the host-only SSH views, which the host editor below shows.
        assertFalse(Ui.find(a, R.id.ssh_host_only_layout).isShown());
        Ui.type(a, "Prod", R.id.group_title_edit_text);
        Ui.type(a, "2200", R.id.ssh_port_edit_text);
        Ui.type(a, "deploy", R.id.ssh_identity_editor_layout, R.id.username_input);
        Ui.save(a);
        Ui.tap(a, R.id.launcher_new_host);
        assertTrue(Ui.find(a, R.id.ssh_host_only_layout).isShown());
        Ui.type(a, "web", R.id.host_alias_edit_text);
        Ui.tap(a, R.id.host_parent_group_editor_layout);
        Ui.pick(a, R.id.picker_list, "Prod");
        // The port field stays empty; the group's port appears only as hint, with a from-note
        // naming the group.
        assertEquals("2200", hint(a, R.id.ssh_port_edit_text));
        assertEquals("from Prod", Ui.text(a, R.id.ssh_config_port_editor_layout, R.id.port_editor_from));
        assertTrue(hint(a, R.id.ssh_identity_editor_layout, R.id.username_input).contains("deploy"));
        Ui.save(a);
        StorageProvider s = StorageProvider.getInstance();
        Host host = s.createHostsRepository(s.getSyncServiceHelper()).getHost(1);
        assertEquals("Prod", host.getGroup().getTitle());
        // Since the port was only hinted, the host's stored SSH port is null.
        assertNull(host.getSshProperties().getPort());
    }
}
