/*
 * Stored host record. Alias, address and group id are fixed at construction, while the config
 * links, OS type, backspace type and local properties are set afterwards through setters and start
 * as null.
 */
package com.server.auditor.ssh.client.database.models;

import com.server.auditor.ssh.client.models.properties.LocalProperties;

public class HostDBModel extends SyncableModel {
    private final String alias;
    private final String address;
    /**
     * Boxed, so a host can be stored with a null group id.
     */
    private final Long groupId;
    private Long sshConfigId;
    private Long telnetConfigId;
    /**
     * LauncherFragment compares this string with the android OsType name to decide whether the
     * host opens in the local editor.
     */
    private String osType;
    private String backspaceType;
    private LocalProperties localProperties;

    public HostDBModel(String alias, String address, Long groupId) {
        this.alias = alias;
        this.address = address;
        this.groupId = groupId;
    }

    /**
     * May be empty; LauncherFragment then lists the host by its address.
     */
    public String getAlias() {
        return alias;
    }

    public String getAddress() {
        return address;
    }

    public Long getGroupId() {
        return groupId;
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

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getBackspaceType() {
        return backspaceType;
    }

    public void setBackspaceType(String backspaceType) {
        this.backspaceType = backspaceType;
    }

    public LocalProperties getLocalProperties() {
        return localProperties;
    }

    public void setLocalProperties(LocalProperties localProperties) {
        this.localProperties = localProperties;
    }
}
