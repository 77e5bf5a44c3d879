/*
 * Builds and hands out the table adapters that all storage code shares, plus the tag API adapters
 * and the sync helper. getInstance is synchronized and compares the stored AppController by
 * identity, so callers get adapters bound to the current one. The constructor wires every adapter
 * to one SQLiteOpenHelper in dependency order. The nested Helper creates all tables the first time
 * the database file is opened.
 */
package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.app.AppController;
import com.server.auditor.ssh.client.sync.SyncServiceHelper;
import com.server.auditor.ssh.client.sync.TagApiAdapter;
import com.server.auditor.ssh.client.sync.TagHostApiAdapter;

import repository.HostsRepository;

/**
 * One database for the running Application; a new Application (as in each Robolectric test) gets
 * a new provider.
 */
public class StorageProvider {
    /**
     * Assigned only inside getInstance; touching it anywhere else would bypass the lock.
     */
    private static StorageProvider instance;

    private final AppController app;
    private final GroupDBAdapter groups;
    private final HostDBAdapter hosts;
    private final SshConfigDBAdapter sshConfigs;
    private final TelnetConfigDBAdapter telnetConfigs;
    private final TagDBAdapter tags;
    private final TagHostDBAdapter tagHosts;
    private final IdentityDBAdapter identities;
    private final SshKeyDBAdapter sshKeys;
    private final SnippetDBAdapter snippets;
    private final TagApiAdapter tagApi = new TagApiAdapter();
    private final TagHostApiAdapter tagHostApi = new TagHostApiAdapter();
    private final SyncServiceHelper syncServiceHelper = new SyncServiceHelper();

    public static synchronized StorageProvider getInstance() {
        if (instance == null || instance.app != AppController.getInstance()) {
            instance = new StorageProvider(AppController.getInstance());
        }
        return instance;
    }

    private StorageProvider(AppController app) {
        this.app = app;
        // One helper for all adapters means they share one database file and its open connection.
        SQLiteOpenHelper helper = new Helper(app);
        // Order matters: keys before identities, snippets before hosts and configs, identities and
        // hosts before SSH configs, and both config adapters before groups, since each constructor
        // takes adapters built above it.
        sshKeys = new SshKeyDBAdapter(helper);
        snippets = new SnippetDBAdapter(helper);
        identities = new IdentityDBAdapter(helper, sshKeys);
        hosts = new HostDBAdapter(helper, snippets);
        sshConfigs = new SshConfigDBAdapter(helper, identities, snippets, hosts);
        telnetConfigs = new TelnetConfigDBAdapter(helper, identities, snippets);
        groups = new GroupDBAdapter(helper, sshConfigs, telnetConfigs);
        tags = new TagDBAdapter(helper);
        tagHosts = new TagHostDBAdapter(helper);
    }

    public GroupDBAdapter getGroupDBAdapter() {
        return groups;
    }

    public HostDBAdapter getHostDBAdapter() {
        return hosts;
    }

    public SshConfigDBAdapter getSshConfigDBAdapter() {
        return sshConfigs;
    }

    public TelnetConfigDBAdapter getTelnetConfigDBAdapter() {
        return telnetConfigs;
    }

    public TagDBAdapter getTagDBAdapter() {
        return tags;
    }

    public TagHostDBAdapter getTagHostDBAdapter() {
        return tagHosts;
    }

    public IdentityDBAdapter getIdentityDBAdapter() {
        return identities;
    }

    public SshKeyDBAdapter getSshKeyDBAdapter() {
        return sshKeys;
    }

    public SnippetDBAdapter getSnippetDBAdapter() {
        return snippets;
    }

    public TagApiAdapter getTagApiAdapter() {
        return tagApi;
    }

    public TagHostApiAdapter getTagHostApiAdapter() {
        return tagHostApi;
    }

    public SyncServiceHelper getSyncServiceHelper() {
        return syncServiceHelper;
    }

    public HostsRepository createHostsRepository(SyncServiceHelper syncServiceHelper) {
        return new HostsRepository(this);
    }

    private static class Helper extends SQLiteOpenHelper {
        /**
         * The column lists must match the names that the adapters' toValues and fromCursor use,
         * since reads look columns up with getColumnIndexOrThrow. PROPERTIES backs putProperties
         * and readProperties, and REMOTE adds the port and identity_id columns read by
         * ConfigDBAdapter.
         */
        private static final String PROPERTIES = "charset TEXT, color_scheme TEXT, font_size INTEGER, snippet_id INTEGER";
        private static final String REMOTE = PROPERTIES + ", port INTEGER, identity_id INTEGER";
        private static final String[][] TABLES = {
                {"groups", "title TEXT, ssh_config_id INTEGER, telnet_config_id INTEGER"},
                {"hosts", "alias TEXT, address TEXT, group_id INTEGER, ssh_config_id INTEGER, telnet_config_id INTEGER, "
                        + "os_type TEXT, backspace_type TEXT, local_path TEXT, " + PROPERTIES},
                {"ssh_configs", REMOTE + ", env_vars TEXT, use_mosh INTEGER, mosh_command TEXT, agent_forwarding INTEGER, "
                        + "has_proxy INTEGER, proxy_type TEXT, proxy_host TEXT, proxy_port INTEGER, proxy_identity_id INTEGER, chain TEXT"},
                {"telnet_configs", REMOTE},
                {"identities", "title TEXT, username TEXT, password TEXT, ssh_key_id INTEGER, visible INTEGER"},
                {"ssh_keys", "label TEXT, private_key TEXT"},
                {"snippets", "title TEXT, script TEXT"},
                {"tags", "title TEXT"},
                {"tag_hosts", "tag_id INTEGER, host_id INTEGER"}};

        Helper(Context context) {
            // Version 1 comes with an empty onUpgrade, and onCreate runs only when the database
            // file does not exist yet. A changed column list therefore reaches an existing file
            // only if that file is removed.
            super(context, "storage.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String[] table : TABLES) {
                // _id INTEGER PRIMARY KEY makes _id SQLite's rowid, so insert assigns it and
                // returns it to DBAdapter.add.
                db.execSQL("CREATE TABLE " + table[0] + " (_id INTEGER PRIMARY KEY, " + table[1] + ")");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
