/*
 * Robolectric tests of HostsRepository and GroupPropertiesResolver against the storage singleton,
 * with no screens involved. Hosts are built with host(), written with addHost and read back with
 * getHost. Round trips are compared as Java-serialized bytes, so every serialized field of the
 * read host must equal the written one. updateHost is checked for its changed/unchanged result and
 * for its exception on an unknown id.
 */
package com.server.auditor.ssh.client;

import static org.junit.Assert.*;

import com.server.auditor.ssh.client.database.models.*;
import com.server.auditor.ssh.client.models.*;
import com.server.auditor.ssh.client.models.properties.*;
import com.server.auditor.ssh.client.models.proxy.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.*;
import java.util.List;

import calteria.HostTagsInteractor;
import errors.StorageException;
import inheritance.GroupPropertiesResolver;
import repository.HostsRepository;
import storage.StorageProvider;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final StorageProvider s = StorageProvider.getInstance();
    /**
     * Repository wired to the provider's sync helper, as the screens use it.
     */
    private final HostsRepository repo = s.createHostsRepository(s.getSyncServiceHelper());

    /**
     * Serializes with ObjectOutputStream, which needs every reachable object to be Serializable;
     * equal byte arrays give a deep comparison without relying on equals.
     */
    private static byte[] bytes(Object o) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        new ObjectOutputStream(b).writeObject(o);
        return b.toByteArray();
    }

    /**
     * The other constructor arguments and the empty LocalProperties are fixed, so only ssh, telnet
     * and group vary between calls.
     */
    private static Host host(SshProperties ssh, TelnetProperties telnet, GroupDBModel group) {
        return new Host("h", "web", ssh, telnet, new LocalProperties(), group, "bs");
    }

    /** A host with group, tags, SSH/Telnet settings and a chain reads back the same (values distinct). */
    @Test
    public void hostReadsBackTheSame() throws IOException {
        GroupDBModel group = new GroupDBModel("Prod");
        s.getGroupDBAdapter().save(group, null, null);
        // A plain host is stored first so its row can serve as the chain's jump host below.
        long jump = repo.addHost(host(null, null, null), null, List.of());
        SshProperties ssh = new SshProperties();
        ssh.setPort(2222);
        // Nested values (a key inside the identity, a proxy with its own identity) all differ, so
        // a value read into the wrong column changes the bytes.
        ssh.setIdentity(new Identity("i1", "root", "pw", new SshKeyDBModel("k", "K"), false));
        ssh.setProxy(new Proxy("socks", "p.lan", 1080));
        ssh.getProxy().setIdentity(new Identity("i2", "pu", "pp", null, false));
        ssh.setAgentForwarding(true);
        ssh.setCharset("KOI8-R");
        ssh.setStartupSnippet(new SnippetDBModel("s", "ls"));
        TelnetProperties telnet = new TelnetProperties();
        telnet.setPort(23);
        telnet.setIdentity(new Identity("id", "u", "p", null, true));
        // The Telnet identity goes through the identity adapter before the host is added; the SSH
        // and proxy identities do not.
        s.getIdentityDBAdapter().add(telnet.getIdentity());
        List<TagDBModel> tags = List.of(new TagDBModel("a"), new TagDBModel("b"));
        Host h = host(ssh, telnet, group);
        // The chain holds the jump host's stored row, looked up by the local id addHost returned.
        long id = repo.addHost(h, new ChainingHost(List.of(s.getHostDBAdapter().getItemByLocalId(jump))), tags);
        // The host as written and as read must serialize to identical bytes.
        assertArrayEquals(bytes(h), bytes(repo.getHost(id)));
        // Tags must come back equal and in the order given.
        assertEquals(tags, new HostTagsInteractor(s.getTagDBAdapter(), s.getTagHostDBAdapter(), null, null).getTagsForHost(id));
    }

    /** updateHost reports a settings or tag change, none without one; an unknown id throws. */
    @Test
    public void updateReportsChanges() throws Exception {
        long id = repo.addHost(host(new SshProperties(), null, null), null, List.of());
        // Writing back an unchanged host reports false.
        assertFalse(repo.updateHost(repo.getHost(id), null, List.of()));
        Host h = repo.getHost(id);
        h.getSshProperties().setPort(2200);
        // A changed SSH port reports true, and the check below shows the update kept a single SSH
        // config row rather than adding one.
        assertTrue(repo.updateHost(h, null, List.of()));
        assertEquals(1, s.getSshConfigDBAdapter().getItemList().size());
        // A tag change alone also counts as a change.
        assertTrue(repo.updateHost(repo.getHost(id), null, List.of(new TagDBModel("t"))));
        // An id this test never stored makes updateHost throw StorageException.
        h.setId(99);
        assertThrows(StorageException.class, () -> repo.updateHost(h, null, List.of()));
    }

    /** A group's charset and scheme: from its SSH config, else its Telnet one, else none. */
    @Test
    public void groupSettingsResolve() {
        // Group "both" has an SSH scheme but no SSH charset, and Telnet has both, so charset falls
        // through to Telnet (KOI8-R) while the SSH scheme Dracula beats Monokai.
        SshProperties ssh = new SshProperties();
        ssh.setColorScheme("Dracula");
        TelnetProperties telnet = new TelnetProperties();
        telnet.setCharset("KOI8-R");
        telnet.setColorScheme("Monokai");
        GroupDBModel both = new GroupDBModel("both"), none = new GroupDBModel("none");
        s.getGroupDBAdapter().save(both, ssh, telnet);
        s.getGroupDBAdapter().save(none, null, null);
        GroupPropertiesResolver r = new GroupPropertiesResolver(s.getSshConfigDBAdapter(), s.getTelnetConfigDBAdapter(), s.getGroupDBAdapter());
        // save filled in the group's database id.
        long g = both.getIdInDatabase();
        // Expected "KOI8-R Dracula null": the last value is the charset of a group saved with no
        // configs.
        assertEquals("KOI8-R Dracula null", r.getCharset(g) + " " + r.getColorScheme(g) + " " + r.getCharset(none.getIdInDatabase()));
    }
}
