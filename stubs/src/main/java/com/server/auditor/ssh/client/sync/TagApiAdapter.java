// Stand-in for the outside sync cloud's tag API: it only records the posted tags.
package com.server.auditor.ssh.client.sync;

import com.server.auditor.ssh.client.database.models.TagDBModel;

import java.util.ArrayList;
import java.util.List;

public class TagApiAdapter {
    private final List<TagDBModel> posted = new ArrayList<>();

    public void post(TagDBModel tag) {
        posted.add(tag);
    }

    public List<TagDBModel> getPosted() {
        return posted;
    }
}
