/*
 * Stored host group with a title that can change and optional links to SSH and Telnet config
 * records by id.
 */
package com.server.auditor.ssh.client.database.models;

public class GroupDBModel extends SyncableModel {
    private String title;
    /**
     * Boxed Long, so a group can hold null here, as it does until setSshConfigId is called.
     */
    private Long sshConfigId;
    private Long telnetConfigId;

    public GroupDBModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getSshConfigId() {
        return sshConfigId;
    }

    public void setSshConfigId(Long sshConfigId) {
        this.sshConfigId = sshConfigId;
    }

    public Long getTelnetConfigId() {
        return telnetConfigId;
    }

    public void setTelnetConfigId(Long telnetConfigId) {
        this.telnetConfigId = telnetConfigId;
    }

    /**
     * String conversion shows the group's title, and a null title gives null.
     */
    @Override
    public String toString() {
        return title;
    }
}
