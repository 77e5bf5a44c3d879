/*
 * Single callback carrying a group that was applied, as the parent group editor reports a chosen
 * group.
 */
package grouping;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

public interface GroupAppliedListener {
    void onGroupApplied(GroupDBModel group);
}
