/*
 * Connection properties for a local session, adding only a local path kept through a plain getter
 * and setter.
 */
package com.server.auditor.ssh.client.models.properties;

public class LocalProperties extends ConnectionProperties {
    private String localPath;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
