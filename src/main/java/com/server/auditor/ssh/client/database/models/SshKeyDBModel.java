/*
 * Stored SSH key with a label and private key text, both fixed at construction.
 */
package com.server.auditor.ssh.client.database.models;

public class SshKeyDBModel extends SyncableModel {
    private final String label;
    private final String privateKey;

    public SshKeyDBModel(String label, String privateKey) {
        this.label = label;
        this.privateKey = privateKey;
    }

    public String getLabel() {
        return label;
    }

    public String getPrivateKey() {
        return privateKey;
    }
}
