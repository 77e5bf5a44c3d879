/*
 * Link row tying one tag to one host by their local ids; HostTagsInteractor reads these to find a
 * host's tags.
 */
package com.server.auditor.ssh.client.database.models;

public class TagHostDBModel extends SyncableModel {
    private final long tagId;
    private final long hostId;

    public TagHostDBModel(long tagId, long hostId) {
        this.tagId = tagId;
        this.hostId = hostId;
    }

    public long getTagId() {
        return tagId;
    }

    public long getHostId() {
        return hostId;
    }
}
