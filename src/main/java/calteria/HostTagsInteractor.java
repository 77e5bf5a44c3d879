/*
 * Collects the tags attached to one host. It reads the host's link rows from the tag-host table
 * and looks up each linked tag by its local id.
 */
package calteria;

import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.sync.TagApiAdapter;
import com.server.auditor.ssh.client.sync.TagHostApiAdapter;

import java.util.ArrayList;
import java.util.List;

import storage.TagDBAdapter;
import storage.TagHostDBAdapter;

public class HostTagsInteractor {
    private final TagDBAdapter tagDB;
    private final TagHostDBAdapter tagHostDB;

    public HostTagsInteractor(TagDBAdapter tagDB, TagHostDBAdapter tagHostDB, TagApiAdapter tagApi, TagHostApiAdapter tagHostApi) {
        this.tagDB = tagDB;
        this.tagHostDB = tagHostDB;
    }

    public List<TagDBModel> getTagsForHost(long hostId) {
        List<TagDBModel> tags = new ArrayList<>();
        // The result follows the order of the link rows, and a tag linked twice appears twice.
        for (TagHostDBModel link : tagHostDB.getItemsForHost(hostId)) {
            TagDBModel tag = tagDB.getItemByLocalId(link.getTagId());
            // Links whose tag is no longer found are skipped. For example, links to tags 3 and 7
            // with tag 7 deleted give a list holding only tag 3.
            if (tag != null) tags.add(tag);
        }
        return tags;
    }
}
