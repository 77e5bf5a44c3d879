/*
 * Fills the picker from the SSH key adapter's item list, keyed by each key's database id and
 * labelled by its label. A later key with an equal id replaces the earlier entry in the map.
 */
package pickers;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import java.util.LinkedHashMap;
import java.util.Map;

import storage.StorageProvider;

/** Lists the stored SSH keys by label. */
public class SshKeyPickerFragment extends PickerFragment {

    @Override
    protected Map<Object, String> loadItems() {
        Map<Object, String> items = new LinkedHashMap<>();
        for (SshKeyDBModel key : StorageProvider.getInstance().getSshKeyDBAdapter().getItemList()) {
            items.put(key.getIdInDatabase(), key.getLabel());
        }
        return items;
    }
}
