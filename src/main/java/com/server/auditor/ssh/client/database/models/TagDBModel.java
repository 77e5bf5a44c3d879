/*
 * Stored tag with a title that can change; equality uses both the database id and the title.
 */
package com.server.auditor.ssh.client.database.models;

import java.util.Objects;

public class TagDBModel extends SyncableModel {
    private String title;

    public TagDBModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        // A tag with id 5 and title "prod" equals another with 5 and "prod", but not one with 5
        // and "dev".
        return o instanceof TagDBModel && ((TagDBModel) o).idInDatabase == idInDatabase
                && Objects.equals(((TagDBModel) o).title, title);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, keeping the two consistent.
        return Objects.hash(idInDatabase, title);
    }
}
