/*
 * Stored snippet with a title and a script, both fixed at construction.
 */
package com.server.auditor.ssh.client.database.models;

public class SnippetDBModel extends SyncableModel {
    private final String title;
    private final String script;

    public SnippetDBModel(String title, String script) {
        this.title = title;
        this.script = script;
    }

    public String getTitle() {
        return title;
    }

    public String getScript() {
        return script;
    }
}
