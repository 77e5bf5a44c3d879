/*
 * Mutable, field-by-field form of a host as it is being edited: alias, tags, local path, group,
 * backspace type and local properties.
 */
package calteria;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.models.properties.LocalProperties;

import java.util.ArrayList;
import java.util.List;

public class HostEditModel {
    /**
     * Starts at -1, the same value SyncableModel uses for a record not yet stored.
     */
    public long id = -1;
    public String alias;
    public List<TagDBModel> tags = new ArrayList<>();
    public String localPath;
    public GroupDBModel group;
    public String backspaceType;
    public LocalProperties localProperties;
}
