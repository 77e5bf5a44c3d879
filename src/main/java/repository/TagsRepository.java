/*
 * Writes a batch of tags to the local tag table and posts each written one through the tag API
 * adapter. A tag is looked up by its database id. An absent tag is added, a present but unequal
 * one is updated, and an equal one is skipped without a post.
 */
package repository;

import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.sync.TagApiAdapter;
import com.server.auditor.ssh.client.sync.TagHostApiAdapter;

import java.util.List;

import storage.TagDBAdapter;
import storage.TagHostDBAdapter;

public class TagsRepository {
    private final TagDBAdapter tagDB;
    private final TagApiAdapter tagApi;

    public TagsRepository(TagHostDBAdapter tagHostDB, TagHostApiAdapter tagHostApi, TagDBAdapter tagDB, TagApiAdapter tagApi) {
        this.tagDB = tagDB;
        this.tagApi = tagApi;
    }

    /**
     * Stores new and renamed tags and posts each of them.
     */
    public void updateTags(List<TagDBModel> tags) {
        for (TagDBModel tag : tags) {
            // Example: a list holding a new tag and an unchanged one adds and posts only the
            // first.
            TagDBModel stored = tagDB.getItemByLocalId(tag.getIdInDatabase());
            if (stored == null) {
                tagDB.add(tag);
            } else if (!stored.equals(tag)) {
                tagDB.update(tag);
            } else {
                continue;
            }
            tagApi.post(tag);
        }
    }
}
