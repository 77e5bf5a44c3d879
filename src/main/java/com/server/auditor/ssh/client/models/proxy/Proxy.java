/*
 * Serializable description of a proxy. Type, host and port come from the constructor, and only
 * host and port can be changed later. The identity starts null and is set separately; the SSH
 * editor passes its id on only when that id is zero or more.
 */
package com.server.auditor.ssh.client.models.proxy;

import com.server.auditor.ssh.client.models.Identity;

import java.io.Serializable;

public class Proxy implements Serializable {
    private String type;
    private String host;
    private Integer port;
    private Identity identity;

    public Proxy(String type, String host, Integer port) {
        this.type = type;
        this.host = host;
        this.port = port;
    }

    public String getType() {
        return type;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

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
