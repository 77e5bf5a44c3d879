/*
 * Robolectric tests for the SSH part of the host editor: settings surviving a reopen, port
 * validation, the Mosh help link, pro-only editors locked or unlocked by the account state set
 * through AccountService.setAccountForTest, and disabling every editor. Hosts are read back from
 * storage by id with stored(), so each test relies on the order in which hosts are added. Two
 * tests use reflection to reach private fields of editor views and fragments.
 */
package com.server.auditor.ssh.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.server.auditor.ssh.client.account.AccountService;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.navigation.EntityEditor;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;
import com.server.auditor.ssh.client.widget.editors.ProxyEditorLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.calteria.SshConfigEditorFragment;
import hostscreen.HostEditorFragment;
import storage.StorageProvider;

@RunWith(RobolectricTestRunner.class)
public class HostSshEditorTest {

    /**
     * Starts the app, opens a new host from the launcher and types its alias; the host is stored
     * only when a test saves it.
     */
    private static MainActivity newHost(String alias) {
        MainActivity a = Ui.start();
        Ui.tap(a, R.id.launcher_new_host);
        Ui.type(a, alias, R.id.host_alias_edit_text);
        return a;
    }

    /**
     * Builds a new repository on each call, so the Host is read from the database as it is now; it
     * is null when no host has that id.
     */
    private static Host stored(long id) {
        StorageProvider s = StorageProvider.getInstance();
        return s.createHostsRepository(s.getSyncServiceHelper()).getHost(id);
    }

    /**
     * Reads the checked state of a switch or other CompoundButton found by id.
     */
    private static boolean on(Activity a, int id) {
        return ((CompoundButton) Ui.find(a, id)).isChecked();
    }

    /** Alias, address, port and Mosh with its server command are saved and shown again on reopening from the launcher. */
    @Test
    public void hostSettingsSurviveReopen() {
        MainActivity a = newHost("web");
        Ui.type(a, "db.lan", R.id.host_address_edit_text);
        Ui.type(a, "2222", R.id.ssh_port_edit_text);
        Ui.tap(a, R.id.mosh_switch);
        Ui.type(a, "mosh-server new", R.id.mosh_command);
        Ui.save(a);
        Ui.pick(a, R.id.launcher_list, "web");
        assertEquals("db.lan", Ui.text(a, R.id.host_address_edit_text));
        assertEquals("2222", Ui.text(a, R.id.ssh_port_edit_text));
        assertTrue(on(a, R.id.mosh_switch));
        assertEquals("mosh-server new", Ui.text(a, R.id.mosh_command));
    }

    /** Port 70000 shows an error and is not saved; an empty port shows hint "22" and saves null; "learn more" with no browser shows the URL in a dialog. */
    @Test
    public void invalidOrEmptyPortAndLearnMoreWithoutBrowser() {
        MainActivity a = newHost("web");
        TextView port = Ui.find(a, R.id.ssh_port_edit_text);
        // 70000 is above the highest TCP port, 65535, so Save shows port_invalid and stores
        // nothing, as stored(1) being null confirms.
        Ui.type(a, "70000", R.id.ssh_port_edit_text);
        Ui.save(a);
        assertEquals(a.getString(R.string.port_invalid), String.valueOf(port.getError()));
        assertNull(stored(1));
        Ui.type(a, "", R.id.ssh_port_edit_text);
        assertNull(port.getError());
        // An empty field shows the SSH default port 22 as its hint.
        assertEquals("22", port.getHint().toString());
        Ui.tap(a, R.id.mosh_learn_more);
        // Robolectric has no browser to open the link, so the editor shows a dialog whose message
        // is the URL.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("https://mosh.org", message.getText().toString());
        Ui.save(a);
        assertNull(stored(1).getSshProperties().getPort());
    }

    /** Without pro the pro editors stay locked and open onboarding with their codes; expired, they stay locked too. */
    @Test
    public void lockedProEditorsOpenOnboarding() {
        // Each row pairs a pro editor with the request code it must use when starting onboarding.
        int[][] editors = {{R.id.ssh_snippet_editor_layout, 100}, {R.id.agent_forwarding_editor_layout, 101},
                {R.id.ssh_environment_variables, 107}, {R.id.ssh_chaining_hosts_editor_layout, 102}, {R.id.ssh_proxy_editor_layout, 103}};
        for (boolean expired : new boolean[]{false, true}) {
            // The first pass sets all three flags false, the second all true, the case the test
            // treats as expired.
            AccountService.setAccountForTest(expired, expired, expired);
            MainActivity a = newHost("web");
            assertFalse(Ui.find(a, R.id.environment_variables_input).isEnabled() || Ui.find(a, R.id.agent_forwarding_switch).isEnabled());
            for (int i = 0; i < editors.length; i++) {
                Ui.tap(a, editors[i][0]);
                ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
                assertNull(Ui.find(a, R.id.picker_list));
                // When expired, only rows 3 and 4, chaining hosts (102) and proxy (103), are
                // checked for onboarding; for the first three only the missing picker is asserted.
                if (!expired || i > 2) {
                    assertEquals(OnboardingActivity.class.getName(), started.intent.getComponent().getClassName());
                    assertEquals(editors[i][1], started.requestCode);
                }
            }
        }
    }

    /** With pro, environment variables, a proxy from its screen and a chain from EntityEditor are saved; removing the proxy clears it; a host given with no own proxy makes one. */
    @Test
    public void proEditorsSaveEnvironmentProxyAndChain() throws Exception {
        StorageProvider s = StorageProvider.getInstance();
        // The jump host is stored first and takes id 1, so the host made through the UI is read
        // back as id 2.
        s.createHostsRepository(s.getSyncServiceHelper()).addHost(
                new Host("jump.lan", "jump", new SshProperties(), null, null, null, null), null, new ArrayList<>());
        // This mix of flags unlocks the pro editors.
        AccountService.setAccountForTest(true, true, false);
        MainActivity a = newHost("web");
        Ui.type(a, "TERM=xterm", R.id.environment_variables_input);
        Ui.tap(a, R.id.ssh_proxy_editor_layout);
        Ui.type(a, "proxy.lan", R.id.proxy_host_edit_text);
        Ui.type(a, "3128", R.id.proxy_port_edit_text);
        Ui.tap(a, R.id.proxy_save);
        Ui.tap(a, R.id.ssh_chaining_hosts_editor_layout);
        Intent launched = shadowOf(a).getNextStartedActivity();
        // Builds the EntityEditor from the launched intent, picks the jump host, saves, and hands
        // its result intent back to the host editor as RESULT_OK.
        EntityEditor e = Robolectric.buildActivity(EntityEditor.class, launched).setup().get();
        Ui.pick(e, R.id.entity_editor_list, "jump");
        Ui.tap(e, R.id.entity_editor_save);
        shadowOf(a).receiveResult(launched, Activity.RESULT_OK, shadowOf(e).getResultIntent());
        Ui.save(a);
        Ui.pick(a, R.id.launcher_list, "web");
        assertEquals("TERM=xterm", Ui.text(a, R.id.environment_variables_input));
        assertEquals("proxy.lan:3128", Ui.text(a, R.id.proxy_editor_value));
        assertEquals("jump", Ui.text(a, R.id.ssh_chaining_hosts_editor_layout, R.id.editor_value));
        Ui.tap(a, R.id.proxy_editor_remove);
        Ui.save(a);
        assertNull(stored(2).getSshProperties().getProxy());
        Ui.pick(a, R.id.launcher_list, "web");
        // Reaches the private callback of the proxy editor and calls it with a new proxy state, so
        // a host whose proxy was removed gets a new one without opening the proxy screen.
        Field f = ProxyEditorLayout.class.getDeclaredField("callback");
        f.setAccessible(true);
        ((ProxyEditorLayout.OnProxyEditorCallback) f.get(Ui.find(a, R.id.ssh_proxy_editor_layout)))
                .onProxyChanged(new ProxyEditorLayout.ProxyState("proxy2.lan", 8080, null));
        Ui.save(a);
        assertEquals("proxy2.lan", stored(2).getSshProperties().getProxy().getHost());
    }

    /** disableAllEditors disables the SSH editors, the unlocked pro ones included. */
    @Test
    public void disableAllEditorsDisablesEditors() throws Exception {
        AccountService.setAccountForTest(true, true, false);
        MainActivity a = newHost("web");
        // Reads the SSH editor fragment held privately by the host editor shown in content_frame.
        Field f = HostEditorFragment.class.getDeclaredField("sshEditor");
        f.setAccessible(true);
        ((SshConfigEditorFragment) f.get(a.getSupportFragmentManager().findFragmentById(R.id.content_frame))).disableAllEditors();
        // Agent forwarding and environment variables are pro editors unlocked above, yet they must
        // be disabled too.
        for (int id : new int[]{R.id.ssh_port_edit_text, R.id.mosh_switch, R.id.mosh_command, R.id.agent_forwarding_switch,
                R.id.environment_variables_input, R.id.ssh_font_editor_layout, R.id.ssh_charset_editor_layout}) {
            assertFalse(Ui.find(a, id).isEnabled());
        }
    }
}
