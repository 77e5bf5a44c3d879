/*
 * Loads the SSH config attached to a group by its local id, falling back to fresh default
 * SshProperties when the group or its config isn't found, so callers never get null.
 */
package groupconfig;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.properties.SshProperties;

import storage.StorageProvider;

public class SshGroupPropertiesLoader {
    public static SshProperties load(long groupId) {
        StorageProvider storage = StorageProvider.getInstance();
        GroupDBModel group = storage.getGroupDBAdapter().getItemByLocalId(groupId);
        SshProperties properties = group == null ? null : storage.getSshConfigDBAdapter().find(group.getSshConfigId());
        return properties != null ? properties : new SshProperties();
    }
}
