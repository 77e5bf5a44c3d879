/*
 * Robolectric tests of the Telnet part of the new-host editor: port, username, key, identity mode
 * and the port hint taken from the default or from a parent group. Each test opens a fresh
 * launcher through newHost, which reassigns the activity field. Each test then acts through Ui and
 * reads the saved host back through a repository.
 */
package com.server.auditor.ssh.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import storage.StorageProvider;

@RunWith(RobolectricTestRunner.class)
public class TelnetEditorTest {
    /**
     * Layout that nested ids such as the username input are looked up inside, via Ui's id path.
     */
    private static final int TEL = R.id.telnet_identity_editor_layout;
    private static final int PORT = R.id.telnet_port_edit_text;
    private final StorageProvider db = StorageProvider.getInstance();
    private MainActivity a;

    private void newHost() {
        a = Ui.start();
        Ui.tap(a, R.id.launcher_new_host);
    }

    /**
     * Built with a null sync helper and used only to read; returns the Telnet properties of the
     * first stored host.
     */
    private TelnetProperties saved() {
        return db.createHostsRepository(null).getHost(db.getHostDBAdapter().getItemList().get(0).getIdInDatabase()).getTelnetProperties();
    }

    /** Telnet port, username and a key from the key picker are saved and shown again after reopening. */
    @Test
    public void portUsernameAndKeySavedAndShownAgain() {
        // The key is stored before the editor opens, so the key picker lists it.
        db.getSshKeyDBAdapter().add(new SshKeyDBModel("laptop", "K"));
        newHost();
        Ui.type(a, "2323", PORT);
        Ui.type(a, "pi", TEL, R.id.username_input);
        Ui.tap(a, TEL, R.id.attach_key);
        Ui.pick(a, R.id.picker_list, "laptop");
        Ui.save(a);
        Identity i = saved().getIdentity();
        assertEquals("2323 pi laptop", saved().getPort() + " " + i.getUsername() + " " + i.getSshKey().getLabel());
        // Reopens the saved host from the launcher to check that the fields are filled from
        // storage.
        Ui.pick(a, R.id.launcher_list, "");
        assertEquals("2323 pi laptop", Ui.text(a, PORT) + " " + Ui.text(a, TEL, R.id.username_input) + " " + Ui.text(a, TEL, R.id.key_title));
    }

    /** An empty port shows hint "23", or the group's port with the group's title, and is saved as null. */
    @Test
    public void emptyPortHintFromDefaultOrGroup() {
        TelnetProperties telnet = new TelnetProperties();
        telnet.setPort(2424);
        db.getGroupDBAdapter().save(new GroupDBModel("Team"), null, telnet);
        newHost();
        // With no parent group, the empty port field hints "23".
        assertEquals("23", ((TextView) Ui.find(a, PORT)).getHint().toString());
        Ui.tap(a, R.id.host_parent_group_editor_layout);
        Ui.pick(a, R.id.picker_list, "Team");
        // After picking the group, the hint becomes that group's 2424 and the label names the
        // group.
        assertEquals("2424", ((TextView) Ui.find(a, PORT)).getHint().toString());
        assertEquals("from Team", Ui.text(a, R.id.telnet_config_port_editor_layout, R.id.port_editor_from));
        Ui.save(a);
        // The hint is not saved; the empty field is stored as a null port.
        assertNull(saved().getPort());
    }

    /** Identity mode with no identity makes Save show the alert and store nothing; an identity from the popup is saved. */
    @Test
    public void invalidCredentialsShowAlert() {
        Identity prod = new Identity("Prod", "admin", "s", null, true);
        db.getIdentityDBAdapter().add(prod);
        newHost();
        // Switches to identity mode without choosing an identity, so Save has nothing valid to
        // store.
        Ui.tap(a, TEL, R.id.credentials_mode_selector);
        Ui.save(a);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Choose an identity for this host or switch back to own credentials.",
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertTrue(db.getHostDBAdapter().getItemList().isEmpty());
        Ui.tap(a, TEL, R.id.identity_title);
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with item 1, the entry the assertion below
        // expects to be "Prod"; idle then runs the work it posted.
        shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().getItem(1));
        Ui.idle();
        assertEquals("Prod", Ui.text(a, TEL, R.id.identity_title));
        Ui.save(a);
        // The saved host refers to the stored identity's id.
        assertEquals(prod.getId(), saved().getIdentity().getId());
    }
}
