/*
 * Maps a host row: alias, address, group and config ids, OS and backspace type, and the host's
 * local properties flattened into columns of the same row. Config and group ids are stored as
 * plain ids, and HostsRepository loads the rows they name.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.properties.LocalProperties;

public class HostDBAdapter extends SyncableDBAdapter<HostDBModel> {
    private final SnippetDBAdapter snippets;

    HostDBAdapter(SQLiteOpenHelper helper, SnippetDBAdapter snippets) {
        super(helper, "hosts");
        this.snippets = snippets;
    }

    @Override
    protected ContentValues toValues(HostDBModel item) {
        ContentValues v = new ContentValues();
        v.put("alias", item.getAlias());
        v.put("address", item.getAddress());
        // group_id may be null for a host outside any group.
        v.put("group_id", item.getGroupId());
        v.put("ssh_config_id", item.getSshConfigId());
        v.put("telnet_config_id", item.getTelnetConfigId());
        v.put("os_type", item.getOsType());
        v.put("backspace_type", item.getBackspaceType());
        // With null local properties, the columns get the values of a fresh LocalProperties.
        LocalProperties local = item.getLocalProperties() != null ? item.getLocalProperties() : new LocalProperties();
        v.put("local_path", local.getLocalPath());
        putProperties(v, local, snippets);
        return v;
    }

    @Override
    protected HostDBModel fromCursor(Cursor c) {
        HostDBModel host = new HostDBModel(getString(c, "alias"), getString(c, "address"), getLong(c, "group_id"));
        host.setSshConfigId(getLong(c, "ssh_config_id"));
        host.setTelnetConfigId(getLong(c, "telnet_config_id"));
        host.setOsType(getString(c, "os_type"));
        host.setBackspaceType(getString(c, "backspace_type"));
        // A LocalProperties is always built, so a host stored with null local properties reads
        // back with a non-null one.
        LocalProperties local = new LocalProperties();
        local.setLocalPath(getString(c, "local_path"));
        readProperties(c, local, snippets);
        host.setLocalProperties(local);
        return host;
    }
}
