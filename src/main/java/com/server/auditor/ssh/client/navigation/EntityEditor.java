/*
 * Lets the user choose which stored hosts make up a host chain. onCreate reads the arguments,
 * collects the hosts and their row labels into two parallel lists, and checks the rows whose
 * database ids appear in the incoming chain. save later walks the same hosts list by row index, so
 * the field and the adapter rows must stay in the same order.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;

import editorargs.EntityEditorArgs;

import java.util.ArrayList;
import java.util.List;

import storage.StorageProvider;

/**
 * Host chain editor: the stored hosts (without the edited one) to check; Save returns the checked
 * ones, in list order, as extra "chaining_host".
 */
public class EntityEditor extends AppCompatActivity {

    private final List<HostDBModel> hosts = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entity_editor);
        EntityEditorArgs args = EntityEditorArgs.fromBundle(getIntent().getExtras());
        ((TextView) findViewById(R.id.entity_editor_title)).setText(getString(R.string.entity_editor_title, args.getHostTitle()));

        // Only the ids of the current chain are kept, so its order is lost: with A listed before B
        // in storage, a chain of B then A comes back from save as A, B.
        List<Long> chained = new ArrayList<>();
        if (args.getChainingHost() != null) {
            for (HostDBModel host : args.getChainingHost().getHostList()) {
                chained.add(host.getIdInDatabase());
            }
        }
        List<String> labels = new ArrayList<>();
        for (HostDBModel host : StorageProvider.getInstance().getHostDBAdapter().getItemList()) {
            if (host.getIdInDatabase() != args.getHostId()) {
                hosts.add(host);
                // An empty or null alias falls back to the address as the row text.
                labels.add(TextUtils.isEmpty(host.getAlias()) ? host.getAddress() : host.getAlias());
            }
        }
        list = findViewById(R.id.entity_editor_list);
        // Multiple choice mode is what lets isItemChecked in save report each row's own state.
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < hosts.size(); i++) {
            list.setItemChecked(i, chained.contains(hosts.get(i).getIdInDatabase()));
        }
        findViewById(R.id.entity_editor_save).setOnClickListener(v -> save());
    }

    private void save() {
        List<HostDBModel> checked = new ArrayList<>();
        for (int i = 0; i < hosts.size(); i++) {
            if (list.isItemChecked(i)) {
                checked.add(hosts.get(i));
            }
        }
        setResult(RESULT_OK, new Intent().putExtra("chaining_host", new ChainingHost(checked)));
        finish();
    }
}
