/*
 * Adds a port and an identity to the shared connection settings; both are null until their setters
 * are called.
 */
package com.server.auditor.ssh.client.models.properties;

import com.server.auditor.ssh.client.models.Identity;

public abstract class ConnectionRemoteProperties extends ConnectionProperties {
    private Integer port;
    private Identity identity;

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public Identity getIdentity() {
        return identity;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }
}
