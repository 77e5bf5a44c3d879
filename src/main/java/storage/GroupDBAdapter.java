/*
 * Stores groups with a title and the ids of their SSH and Telnet configs. save writes the configs
 * before the group, because the group row records their ids. Reading a group returns only those
 * ids, so callers such as GroupPropertiesResolver load the configs themselves.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;

public class GroupDBAdapter extends SyncableDBAdapter<GroupDBModel> {
    private final SshConfigDBAdapter sshConfigs;
    private final TelnetConfigDBAdapter telnetConfigs;

    GroupDBAdapter(SQLiteOpenHelper helper, SshConfigDBAdapter sshConfigs, TelnetConfigDBAdapter telnetConfigs) {
        super(helper, "groups");
        this.sshConfigs = sshConfigs;
        this.telnetConfigs = telnetConfigs;
    }

    /**
     * Stores the group and its non-null configs, adding what is not stored yet.
     */
    public void save(GroupDBModel group, SshProperties ssh, TelnetProperties telnet) {
        // A config with a stored id is updated in place, and one without is added with its new id
        // kept on the group. A null config leaves the group's id as it was.
        if (ssh != null) group.setSshConfigId(sshConfigs.save(group.getSshConfigId(), ssh));
        if (telnet != null) group.setTelnetConfigId(telnetConfigs.save(group.getTelnetConfigId(), telnet));
        // An id of -1 is taken to mean the group is not stored yet.
        if (group.getIdInDatabase() == -1) add(group);
        else update(group);
    }

    @Override
    protected ContentValues toValues(GroupDBModel item) {
        ContentValues v = new ContentValues();
        v.put("title", item.getTitle());
        v.put("ssh_config_id", item.getSshConfigId());
        v.put("telnet_config_id", item.getTelnetConfigId());
        return v;
    }

    @Override
    protected GroupDBModel fromCursor(Cursor c) {
        GroupDBModel group = new GroupDBModel(getString(c, "title"));
        group.setSshConfigId(getLong(c, "ssh_config_id"));
        group.setTelnetConfigId(getLong(c, "telnet_config_id"));
        return group;
    }
}
