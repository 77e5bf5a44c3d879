/*
 * Loads the Telnet config attached to a group by its local id, falling back to fresh default
 * TelnetProperties when the group or its config isn't found, so callers never get null.
 */
package groupconfig;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;

import storage.StorageProvider;

public class TelnetGroupPropertiesLoader {
    public static TelnetProperties load(long groupId) {
        StorageProvider storage = StorageProvider.getInstance();
        GroupDBModel group = storage.getGroupDBAdapter().getItemByLocalId(groupId);
        TelnetProperties properties = group == null ? null : storage.getTelnetConfigDBAdapter().find(group.getTelnetConfigId());
        return properties != null ? properties : new TelnetProperties();
    }
}
