/*
 * Callback handed the list of tags when tags change.
 */
package tagging;

import com.server.auditor.ssh.client.database.models.TagDBModel;

import java.util.List;

public interface TagsChangeListener {
    void onTagsChanged(List<TagDBModel> tags);
}
