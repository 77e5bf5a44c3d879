/*
 * Fills the picker from the identity adapter's item list, which holds only visible identities in
 * _id order. Each entry is keyed by identity id and labelled by title.
 */
package pickers;

import com.server.auditor.ssh.client.models.Identity;

import java.util.LinkedHashMap;
import java.util.Map;

import storage.StorageProvider;

/** Lists the stored keychain identities by title. */
public class IdentityPickerFragment extends PickerFragment {

    @Override
    protected Map<Object, String> loadItems() {
        Map<Object, String> items = new LinkedHashMap<>();
        for (Identity identity : StorageProvider.getInstance().getIdentityDBAdapter().getItemList()) {
            items.put(identity.getId(), identity.getTitle());
        }
        return items;
    }
}
