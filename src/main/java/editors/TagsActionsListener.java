/*
 * Callbacks for the whole tag list being selected and for one tag removed or renamed.
 */
package editors;

import com.server.auditor.ssh.client.database.models.TagDBModel;

import java.util.List;

public interface TagsActionsListener {
    void onTagsSelected(List<TagDBModel> tags);

    void onTagRemoved(TagDBModel tag);

    void onTagEdited(TagDBModel tag);
}
