/*
 * Robolectric tests that drive MainActivity through the Ui helpers and check the color scheme and
 * charset editors of SSH, Telnet and local hosts. The first test checks defaults on new hosts and
 * that picks reach the database through HostsRepository. The second checks what is shown when a
 * host has no own value: the app setting, or a group's value with a "from <title>" note. Both read
 * stored hosts back by id, so they rely on a fresh database in which the first saved host gets id
 * 1.
 */
package com.server.auditor.ssh.client;

import static org.junit.Assert.assertEquals;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import colorschemes.ColorSchemes;
import osmodel.OsModel;
import repository.HostsRepository;
import storage.StorageProvider;

@RunWith(RobolectricTestRunner.class)
public class ColorSchemeCharsetTest {
    /**
     * Each pair lists the editor that choose uses for the color scheme first and the charset
     * editor second; shown reads them in the same order.
     */
    private static final int[] SSH = {R.id.ssh_font_editor_layout, R.id.ssh_charset_editor_layout},
            TELNET = {R.id.telnet_font_editor_layout, R.id.telnet_charset_editor_layout},
            LOCAL = {R.id.local_font_editor_layout, R.id.local_charset_editor_layout};
    private final StorageProvider s = StorageProvider.getInstance();
    private final HostsRepository repo = s.createHostsRepository(s.getSyncServiceHelper());

    /**
     * Joins value and note of each editor as "value/note "; with no notes a default pair reads
     * "<scheme name>/ UTF-8/ ", which is the defaults string built in the first test.
     */
    private static String shown(MainActivity a, int[] editor) {
        String out = "";
        for (int id : editor) {
            out += Ui.text(a, id, R.id.editor_value) + "/" + Ui.text(a, id, R.id.editor_note) + " ";
        }
        return out;
    }

    private static void choose(MainActivity a, int[] editor, String scheme, String charset) {
        Ui.tap(a, editor[0]);
        Ui.pick(a, R.id.picker_list, scheme);
        Ui.tap(a, editor[1]);
        Ui.pick(a, R.id.picker_list, charset);
    }

    private static String stored(ConnectionProperties p) {
        return p.getColorScheme() + "/" + p.getCharset();
    }

    /** New SSH, Telnet and local editors show defaults; picked values are stored by name. */
    @Test
    public void defaultsAndPickedValuesStored() {
        String defaults = ColorSchemes.Companion.getDefault().getName() + "/ UTF-8/ ";
        MainActivity a = Ui.start();
        Ui.tap(a, R.id.launcher_new_host);
        assertEquals(defaults + defaults, shown(a, SSH) + shown(a, TELNET));
        choose(a, TELNET, "Dracula", "KOI8-U");
        // The picker label carries an accent while the stored name checked below has none, so
        // storage keeps the scheme's name, not its shown label.
        choose(a, SSH, "Rosé Pine Dawn", "KOI8-R");
        Ui.save(a);
        // The host saved through the UI is expected under id 1, and the local host saved later
        // under id 2.
        Host host = repo.getHost(1);
        assertEquals("Rose Pine Dawn/KOI8-R Dracula/KOI8-U", stored(host.getSshProperties()) + " " + stored(host.getTelnetProperties()));
        Ui.tap(a, R.id.launcher_new_local);
        assertEquals(defaults, shown(a, LOCAL));
        choose(a, LOCAL, "Monokai", "UTF-16");
        Ui.save(a);
        assertEquals("Monokai/UTF-16", stored(repo.getHost(2).getLocalProperties()));
    }

    /** Without own values: the app setting, or the picked or stored group's with its title. */
    @Test
    public void groupValuesShownWithTitle() {
        GroupDBModel prod = new GroupDBModel("Prod");
        SshProperties groupSsh = new SshProperties();
        groupSsh.setCharset("KOI8-R");
        groupSsh.setColorScheme("Dracula");
        s.getGroupDBAdapter().save(prod, groupSsh, null);
        LocalProperties own = new LocalProperties();
        own.setColorScheme("Monokai");
        Host shell = new Host("", "shell", null, null, own, prod, null);
        shell.setOsModelType(OsModel.OsType.android);
        repo.addHost(shell, null, List.of());
        // The app-wide color scheme setting becomes what a new host with no group shows, with an
        // empty note.
        AppSettings.getInstance().getPreferences().edit().putString("color_scheme_settings", "Nord Dark").apply();
        MainActivity a = Ui.start();
        Ui.tap(a, R.id.launcher_new_host);
        assertEquals("Nord Dark/ UTF-8/ ", shown(a, SSH));
        Ui.tap(a, R.id.host_parent_group_editor_layout);
        Ui.pick(a, R.id.picker_list, "Prod");
        // Once the group is picked, both values come from it and carry its title; Telnet shows the
        // same pair as SSH.
        String inherited = "Dracula/from Prod KOI8-R/from Prod ";
        assertEquals(inherited + inherited, shown(a, SSH) + shown(a, TELNET));
        Ui.type(a, "web", R.id.host_alias_edit_text);
        Ui.save(a);
        Ui.pick(a, R.id.launcher_list, "web");
        // Reopening the saved host still shows the group's values, so the inheritance is read from
        // the stored group and not only from the pick.
        assertEquals(inherited + inherited, shown(a, SSH) + shown(a, TELNET));
        a.getSupportFragmentManager().popBackStack();
        Ui.pick(a, R.id.launcher_list, "shell");
        // The own color scheme shows with an empty note, while the unset charset falls back to the
        // group's with its title.
        assertEquals("Monokai/ KOI8-R/from Prod ", shown(a, LOCAL));
    }
}
