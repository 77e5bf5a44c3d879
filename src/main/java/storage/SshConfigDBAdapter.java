/*
 * Adds SSH-only columns to the shared config mapping: environment variables, mosh settings, agent
 * forwarding, an optional proxy and an optional host chain. Writes go through the base class
 * first. Then the proxy identity is saved through the identity adapter and the chain is reduced to
 * host ids. Reads rebuild the proxy and look each chained host up in the host adapter.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.server.auditor.ssh.client.models.properties.SshProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The proxy is stored in proxy_* columns, the host chain as comma-separated host ids.
 */
public class SshConfigDBAdapter extends ConfigDBAdapter<SshProperties> {
    private final HostDBAdapter hosts;

    SshConfigDBAdapter(SQLiteOpenHelper helper, IdentityDBAdapter identities, SnippetDBAdapter snippets, HostDBAdapter hosts) {
        super(helper, "ssh_configs", identities, snippets);
        this.hosts = hosts;
    }

    @Override
    protected SshProperties create() {
        return new SshProperties();
    }

    @Override
    protected ContentValues toValues(SshProperties item) {
        ContentValues v = super.toValues(item);
        v.put("env_vars", item.getEnvironmentVariables());
        v.put("use_mosh", item.isUseMosh());
        v.put("mosh_command", item.getMoshServerCommand());
        v.put("agent_forwarding", item.getAgentForwarding());
        Proxy proxy = item.getProxy();
        // Without a proxy, the proxy_* columns are not written; reads check has_proxy before using
        // them.
        v.put("has_proxy", proxy != null);
        if (proxy != null) {
            v.put("proxy_type", proxy.getType());
            v.put("proxy_host", proxy.getHost());
            v.put("proxy_port", proxy.getPort());
            v.put("proxy_identity_id", identities.save(proxy.getIdentity()));
        }
        ChainingHost chain = item.getChainingHost();
        List<Long> ids = new ArrayList<>();
        if (chain != null) {
            for (HostDBModel host : chain.getHostList()) {
                ids.add(host.getIdInDatabase());
            }
        }
        // A null chain is stored as NULL but an empty one as an empty string, so the two stay
        // apart on reading.
        v.put("chain", chain == null ? null : TextUtils.join(",", ids));
        return v;
    }

    @Override
    protected SshProperties fromCursor(Cursor c) {
        SshProperties item = super.fromCursor(c);
        item.setEnvironmentVariables(getString(c, "env_vars"));
        item.setUseMosh(getInt(c, "use_mosh") == 1);
        item.setMoshServerCommand(getString(c, "mosh_command"));
        Integer agentForwarding = getInt(c, "agent_forwarding");
        // Keeps the three states: NULL stays null, 1 is true, and any other value is false.
        item.setAgentForwarding(agentForwarding == null ? null : agentForwarding == 1);
        if (getInt(c, "has_proxy") == 1) {
            Proxy proxy = new Proxy(getString(c, "proxy_type"), getString(c, "proxy_host"), getInt(c, "proxy_port"));
            proxy.setIdentity(identities.find(getLong(c, "proxy_identity_id")));
            item.setProxy(proxy);
        }
        String chain = getString(c, "chain");
        if (chain != null) {
            List<HostDBModel> chainHosts = new ArrayList<>();
            // TextUtils.split returns no parts for an empty string, so an empty chain reads back
            // as an empty ChainingHost. Example: "3,7" with host 7 deleted gives a chain of host 3
            // only.
            for (String id : TextUtils.split(chain, ",")) {
                HostDBModel host = hosts.getItemByLocalId(Long.parseLong(id));
                if (host != null) chainHosts.add(host);
            }
            item.setChainingHost(new ChainingHost(chainHosts));
        }
        return item;
    }
}
