/*
 * Moves the host chain editor's inputs through a Bundle: the Builder fills a private instance
 * field by field, toBundle writes each field under a fixed string key, and fromBundle reads them
 * back under the same keys. Only navigationId is set at construction; hostId stays -1 and the rest
 * null unless set. The keys in toBundle and fromBundle must stay in step, or a value is lost on
 * the way back.
 */
package editorargs;

import android.os.Bundle;

import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.NavigationLong;

/**
 * Arguments of the host chain editor, carried as intent extras.
 */
public class EntityEditorArgs {

    private final NavigationLong navigationId;
    private long hostId = -1;
    private String hostTitle;
    private ChainingHost chainingHost;
    private String entityType;

    private EntityEditorArgs(NavigationLong navigationId) {
        this.navigationId = navigationId;
    }

    /**
     * -1 when no stored host is edited.
     */
    public long getHostId() {
        return hostId;
    }

    public String getHostTitle() {
        return hostTitle;
    }

    public ChainingHost getChainingHost() {
        return chainingHost;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // navigationId and chainingHost travel as Serializable values.
        bundle.putSerializable("navigation_id", navigationId);
        bundle.putLong("host_id", hostId);
        bundle.putString("host_title", hostTitle);
        bundle.putSerializable("chaining_host", chainingHost);
        bundle.putString("entity_type", entityType);
        return bundle;
    }

    public static EntityEditorArgs fromBundle(Bundle bundle) {
        EntityEditorArgs args = new EntityEditorArgs((NavigationLong) bundle.getSerializable("navigation_id"));
        // The -1 default matches the field's default, so a bundle without host_id still means no
        // stored host.
        args.hostId = bundle.getLong("host_id", -1);
        args.hostTitle = bundle.getString("host_title");
        args.chainingHost = (ChainingHost) bundle.getSerializable("chaining_host");
        args.entityType = bundle.getString("entity_type");
        return args;
    }

    /**
     * build returns the very instance being filled, so setters called after build change the built
     * args.
     */
    public static class Builder {
        private final EntityEditorArgs args;

        public Builder(NavigationLong navigationId) {
            args = new EntityEditorArgs(navigationId);
        }

        public Builder setHostId(long hostId) {
            args.hostId = hostId;
            return this;
        }

        public Builder setHostTitle(String hostTitle) {
            args.hostTitle = hostTitle;
            return this;
        }

        public Builder setChainingHost(ChainingHost chainingHost) {
            args.chainingHost = chainingHost;
            return this;
        }

        public Builder setEntityType(String entityType) {
            args.entityType = entityType;
            return this;
        }

        public EntityEditorArgs build() {
            return args;
        }
    }
}
