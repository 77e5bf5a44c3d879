/*
 * Base of stored models. It holds the database id, -1 until set, and is Serializable so models can
 * travel inside serialized objects such as Host.
 */
package com.server.auditor.ssh.client.database.models;

import java.io.Serializable;

public abstract class SyncableModel implements Serializable {
    protected long idInDatabase = -1;

    public long getIdInDatabase() {
        return idInDatabase;
    }

    public void setIdInDatabase(long idInDatabase) {
        this.idInDatabase = idInDatabase;
    }
}
