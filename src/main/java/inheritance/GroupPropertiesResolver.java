/*
 * Resolves a group's charset or color scheme from the connection configs the group points at.
 * getCharset and getColorScheme each hand resolve a getter. resolve loads the group row by local
 * id, then the SSH and Telnet configs through their adapters, and keeps the first non-null value
 * the getter yields. Nothing is kept between calls, so each lookup reads the database again.
 */
package inheritance;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;

import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Stream;

import storage.GroupDBAdapter;
import storage.SshConfigDBAdapter;
import storage.TelnetConfigDBAdapter;

public class GroupPropertiesResolver {
    private final SshConfigDBAdapter sshConfigs;
    private final TelnetConfigDBAdapter telnetConfigs;
    private final GroupDBAdapter groups;

    public GroupPropertiesResolver(SshConfigDBAdapter sshConfigs, TelnetConfigDBAdapter telnetConfigs, GroupDBAdapter groups) {
        this.sshConfigs = sshConfigs;
        this.telnetConfigs = telnetConfigs;
        this.groups = groups;
    }

    public String getCharset(long groupId) {
        return resolve(groupId, ConnectionProperties::getCharset);
    }

    public String getColorScheme(long groupId) {
        return resolve(groupId, ConnectionProperties::getColorScheme);
    }

    /**
     * The group's SSH config value, else its Telnet config value, else null.
     */
    private String resolve(long groupId, Function<ConnectionProperties, String> value) {
        GroupDBModel group = groups.getItemByLocalId(groupId);
        if (group == null) {
            return null;
        }
        // Both configs are fetched before filtering, since Stream.of takes already evaluated
        // arguments. Example: SSH charset null and Telnet charset "UTF-8" give "UTF-8".
        return Stream.of(sshConfigs.find(group.getSshConfigId()), telnetConfigs.find(group.getTelnetConfigId()))
                .filter(Objects::nonNull).map(value).filter(Objects::nonNull).findFirst().orElse(null);
    }
}
