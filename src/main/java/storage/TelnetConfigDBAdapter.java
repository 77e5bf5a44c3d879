/*
 * Keeps Telnet connection settings in the "telnet_configs" table, handing the identity and snippet
 * adapters on to ConfigDBAdapter and supplying fresh TelnetProperties through create().
 */
package storage;

import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.models.properties.TelnetProperties;

public class TelnetConfigDBAdapter extends ConfigDBAdapter<TelnetProperties> {
    TelnetConfigDBAdapter(SQLiteOpenHelper helper, IdentityDBAdapter identities, SnippetDBAdapter snippets) {
        super(helper, "telnet_configs", identities, snippets);
    }

    @Override
    protected TelnetProperties create() {
        return new TelnetProperties();
    }
}
