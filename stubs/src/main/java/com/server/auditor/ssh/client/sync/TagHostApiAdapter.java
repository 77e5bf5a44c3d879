// Stand-in for the outside sync cloud's tag-host API: it only records the posted tag-host links.
package com.server.auditor.ssh.client.sync;

import com.server.auditor.ssh.client.database.models.TagHostDBModel;

import java.util.ArrayList;
import java.util.List;

public class TagHostApiAdapter {
    private final List<TagHostDBModel> posted = new ArrayList<>();

    public void post(TagHostDBModel link) {
        posted.add(link);
    }

    public List<TagHostDBModel> getPosted() {
        return posted;
    }
}
