/*
 * Robolectric tests for the SSH credentials editor on a new host: typed username and password, a
 * picked SSH key, a picked identity, the PIN-guarded password reveal, and hints taken from a group
 * identity. Each test stores its fixtures through StorageProvider before newHost starts
 * MainActivity, then saves through the UI and reads the result back with saved().
 */
package com.server.auditor.ssh.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.pincode.PinScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import storage.StorageProvider;

@RunWith(RobolectricTestRunner.class)
public class CredentialsTest {
    private static final int SSH = R.id.ssh_identity_editor_layout;
    private final StorageProvider db = StorageProvider.getInstance();
    /**
     * Set by newHost; every test calls it before touching the screen.
     */
    private MainActivity a;

    private void newHost() {
        a = Ui.start();
        Ui.tap(a, R.id.launcher_new_host);
    }

    /**
     * Reads the first row of the host table and loads it as a full Host, returning its SSH
     * identity, which is null once the identity is detached.
     */
    private Identity saved() {
        Host h = db.createHostsRepository(null).getHost(db.getHostDBAdapter().getItemList().get(0).getIdInDatabase());
        return h.getSshProperties().getIdentity();
    }

    /** Typed username, password and a key from the key picker are shown and saved in the SSH identity; detach drops the key. */
    @Test
    public void typedCredentialsAndPickedKeySaved() {
        db.getSshKeyDBAdapter().add(new SshKeyDBModel("laptop", "K"));
        newHost();
        // With only a key stored, the credentials mode selector is not shown.
        assertFalse(Ui.find(a, SSH, R.id.credentials_mode_selector).isShown());
        Ui.type(a, "root", SSH, R.id.username_input);
        Ui.type(a, "pw", SSH, R.id.password_input);
        Ui.tap(a, SSH, R.id.attach_key);
        Ui.pick(a, R.id.picker_list, "laptop");
        assertEquals("laptop", Ui.text(a, SSH, R.id.key_title));
        Ui.save(a);
        Identity i = saved();
        assertEquals("root pw laptop", i.getUsername() + " " + i.getPassword() + " " + i.getSshKey().getLabel());
        // The host was saved without an alias, so its launcher entry is picked by an empty label.
        Ui.pick(a, R.id.launcher_list, "");
        Ui.tap(a, SSH, R.id.detach_key);
        Ui.save(a);
        assertNull(saved().getSshKey());
    }

    /** Identity mode blocks Save until an identity is picked; it is shown, shared, saved, and detach removes it. */
    @Test
    public void identityAttachAndDetach() {
        Identity prod = new Identity("Prod", "admin", "s", null, true);
        db.getIdentityDBAdapter().add(prod);
        newHost();
        Ui.tap(a, SSH, R.id.credentials_mode_selector);
        // Saving in identity mode with no identity picked must leave the host table empty.
        Ui.save(a);
        assertTrue(db.getHostDBAdapter().getItemList().isEmpty());
        Ui.tap(a, SSH, R.id.attach_identity);
        Ui.pick(a, R.id.picker_list, "Prod");
        assertEquals("Prod", Ui.text(a, SSH, R.id.identity_title));
        assertEquals("Identity shared: true", Ui.text(a, R.id.host_status_text));
        Ui.save(a);
        // The saved identity has the stored identity's id, not a new one.
        assertEquals(prod.getId(), saved().getId());
        Ui.pick(a, R.id.launcher_list, "");
        Ui.tap(a, SSH, R.id.detach_identity);
        assertEquals("Identity shared: false", Ui.text(a, R.id.host_status_text));
        Ui.save(a);
        assertNull(saved());
    }

    /** Reveal shows at once without a PIN; with one it opens PinScreenActivity and only RESULT_OK reveals. */
    @Test
    public void revealPasswordAsksForPin() {
        newHost();
        Ui.type(a, "pw", SSH, R.id.password_input);
        TextView pw = Ui.find(a, SSH, R.id.password_input);
        // Without a PIN the first tap unmasks the field at once and starts no activity; the second
        // tap below masks it again so the loop starts masked.
        Ui.tap(a, SSH, R.id.password_reveal);
        assertNull(pw.getTransformationMethod());
        assertNull(shadowOf(a).getNextStartedActivity());
        Ui.tap(a, SSH, R.id.password_reveal);
        // commit writes the PIN before the next tap reads it.
        AppSettings.getInstance().getPreferences().edit().putString("pin_code", "1234").commit();
        // Cancelled first, then OK: only RESULT_OK may remove the transformation, and the field
        // stays masked while the PIN screen is open.
        for (int code : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            Ui.tap(a, SSH, R.id.password_reveal);
            Intent pin = shadowOf(a).getNextStartedActivity();
            assertEquals(PinScreenActivity.class.getName(), pin.getComponent().getClassName());
            assertNotNull(pw.getTransformationMethod());
            shadowOf(a).receiveResult(pin, code, null);
            // Runs posted main-thread work so the result handling has finished before the check.
            Ui.idle();
            assertEquals(code == Activity.RESULT_OK, pw.getTransformationMethod() == null);
        }
    }

    /** A host in a group shows the group identity's username and password as hints with the group's title. */
    @Test
    public void groupIdentityShownAsHints() {
        SshProperties ssh = new SshProperties();
        ssh.setIdentity(new Identity(null, "deploy", "x", null, false));
        db.getGroupDBAdapter().save(new GroupDBModel("Team"), ssh, null);
        newHost();
        Ui.tap(a, R.id.host_parent_group_editor_layout);
        Ui.pick(a, R.id.picker_list, "Team");
        // The username hint shows the group identity's username, while the password hint names
        // only the group and not the password.
        assertEquals("deploy (from Team)", ((TextView) Ui.find(a, SSH, R.id.username_input)).getHint().toString());
        assertEquals("Password from Team", ((TextView) Ui.find(a, SSH, R.id.password_input)).getHint().toString());
    }
}
