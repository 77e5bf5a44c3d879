/*
 * Robolectric tests of the launcher list: each fixed entry opens its screen and Back returns, and
 * stored groups and hosts appear as entries that open in the matching editor with their values.
 * Fixtures are written through StorageProvider before MainActivity starts, so the launcher lists
 * them.
 */
package com.server.auditor.ssh.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.LocalProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import osmodel.OsModel;
import storage.StorageProvider;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** Each launcher entry opens its screen, and Back returns to the launcher. */
    @Test
    public void entriesOpenTheirScreens() {
        MainActivity activity = Ui.start();
        // Each pair is a launcher entry and a view that must be shown on the screen it opens.
        int[][] entries = {{R.id.launcher_new_host, R.id.expandable_ssh}, {R.id.launcher_new_group, R.id.group_title_layout},
                {R.id.launcher_new_local, R.id.localTerminalSpinner}, {R.id.launcher_connection_progress, R.id.connection_progress_status}};
        for (int[] entry : entries) {
            Ui.tap(activity, entry[0]);
            assertTrue(Ui.find(activity, entry[1]).isShown());
            // Popping the back stack returns to the launcher, whose list must be shown again
            // before the next entry is tapped.
            activity.getSupportFragmentManager().popBackStack();
            assertTrue(Ui.find(activity, R.id.launcher_list).isShown());
        }
    }

    /** Stored groups and hosts are listed; each opens in its own editor with its values. */
    @Test
    public void storedItemsOpenInTheirEditors() {
        StorageProvider storage = StorageProvider.getInstance();
        storage.getGroupDBAdapter().save(new GroupDBModel("Prod"), new SshProperties(), null);
        storage.createHostsRepository(storage.getSyncServiceHelper()).addHost(
                new Host("web.lan", "web", new SshProperties(), null, null, null, null), null, new ArrayList<>());
        LocalProperties local = new LocalProperties();
        local.setLocalPath("/bin/zsh");
        // A local shell host: empty address, alias zsh, only local properties, and the android OS
        // type.
        Host shell = new Host("", "zsh", null, null, local, null, null);
        shell.setOsModelType(OsModel.OsType.android);
        storage.createHostsRepository(storage.getSyncServiceHelper()).addHost(shell, null, new ArrayList<>());
        MainActivity activity = Ui.start();

        // Groups and hosts share one list and are picked by title or alias; each pick opens the
        // editor for its kind, checked through a field only that editor has.
        Ui.pick(activity, R.id.launcher_list, "Prod");
        assertEquals("Prod", Ui.text(activity, R.id.group_title_edit_text));
        activity.getSupportFragmentManager().popBackStack();
        Ui.pick(activity, R.id.launcher_list, "web");
        assertEquals("web.lan", Ui.text(activity, R.id.host_address_edit_text));
        activity.getSupportFragmentManager().popBackStack();
        Ui.pick(activity, R.id.launcher_list, "zsh");
        assertEquals("/bin/zsh", Ui.text(activity, R.id.path_local_edit_text));
    }
}
