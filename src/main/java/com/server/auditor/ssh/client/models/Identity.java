/*
 * Serializable login identity: title, username, password, an optional SSH key, a visibility flag
 * and a group title. All fields except visible have setters.
 */
package com.server.auditor.ssh.client.models;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import java.io.Serializable;

public class Identity implements Serializable {
    /**
     * -1 until setId is called, matching the default used by the stored models.
     */
    private long id = -1;
    private String title;
    private String username;
    private String password;
    private SshKeyDBModel sshKey;
    /**
     * Only the five-argument constructor sets this; the no-argument constructor leaves it false.
     */
    private boolean visible;
    /**
     * Not set by either constructor, so it is null until setGroupTitle is called.
     */
    private String groupTitle;

    public Identity() {
    }

    /**
     * The id still starts at -1 and the group title at null after this constructor.
     */
    public Identity(String title, String username, String password, SshKeyDBModel sshKey, boolean visible) {
        this.title = title;
        this.username = username;
        this.password = password;
        this.sshKey = sshKey;
        this.visible = visible;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public SshKeyDBModel getSshKey() {
        return sshKey;
    }

    public void setSshKey(SshKeyDBModel sshKey) {
        this.sshKey = sshKey;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }
}
