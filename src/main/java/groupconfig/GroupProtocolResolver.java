package groupconfig;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

import protocol.ProtocolType;
import storage.StorageProvider;

public class GroupProtocolResolver {
    /**
     * telnet when the group has only a Telnet config, both_ssh_telnet when it has both, else ssh.
     */
    public static ProtocolType resolve(long groupId) {
        GroupDBModel group = StorageProvider.getInstance().getGroupDBAdapter().getItemByLocalId(groupId);
        if (group == null || group.getTelnetConfigId() == null) {
            return ProtocolType.ssh;
        }
        return group.getSshConfigId() == null ? ProtocolType.telnet : ProtocolType.both_ssh_telnet;
    }
}
