/*
 * Shows an id-to-label map as a tappable list and reports the tapped id to a listener. The map
 * comes from loadItems, which returns whatever setItems stored unless a subclass overrides it to
 * read storage. loadItems is called once per view creation. Rows follow the map's iteration order,
 * and an id list built in that same order turns a tapped position back into its id.
 */
package pickers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of labels; a tap hands the item's id to the listener, which pops back itself. The item
 * whose id equals the argument "current_encrypted_with" is marked " ✓".
 */
public class PickerFragment extends Fragment {

    public interface OnItemPickedListener {
        void onItemPicked(Object id);
    }

    private Map<Object, String> items = new LinkedHashMap<>();
    private OnItemPickedListener listener;

    public void setOnItemPickedListener(OnItemPickedListener listener) {
        this.listener = listener;
    }

    public PickerFragment setItems(Map<Object, String> idToLabel) {
        items = idToLabel;
        return this;
    }

    protected Map<Object, String> loadItems() {
        return items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.picker_fragment, container, false);
        Map<Object, String> loaded = loadItems();
        List<Object> ids = new ArrayList<>(loaded.keySet());
        Bundle args = getArguments();
        // The id is matched with equals against a Long, so only Long keys can be marked; an
        // Integer 5 does not equal Long 5. Without the argument, current is null and nothing is
        // marked.
        Long current = args != null && args.containsKey("current_encrypted_with")
                ? Long.valueOf(args.getLong("current_encrypted_with")) : null;
        List<String> labels = new ArrayList<>();
        for (Object id : ids) {
            labels.add(id.equals(current) ? loaded.get(id) + " ✓" : loaded.get(id));
        }
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, rowId) -> {
            // With no listener set, a tap does nothing.
            if (listener != null) {
                listener.onItemPicked(ids.get(position));
            }
        });
        return list;
    }
}
