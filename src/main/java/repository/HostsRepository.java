/*
 * Saves and loads hosts by spreading each one over the storage adapters. SSH and Telnet configs go
 * into their own tables, the host row points at them by id, and tag links go into the tag-host
 * table. addHost and updateHost run the same steps in the same order: apply the chain, save both
 * configs, write the host row, then relink tags. That order matters because the row needs the
 * config ids and the links need the host id. getHost rebuilds a Host from those rows, and
 * updateHost uses it to compare serialized states.
 */
package repository;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import errors.StorageException;
import osmodel.OsModel;
import storage.StorageProvider;

public class HostsRepository {
    private final StorageProvider storage;

    public HostsRepository(StorageProvider storage) {
        this.storage = storage;
    }

    public long addHost(Host host, ChainingHost chain, List<TagDBModel> tags) {
        // The chain must be set before the SSH config is saved, because SshConfigDBAdapter writes
        // it into the config row.
        setChain(host, chain);
        HostDBModel model = toModel(host,
                storage.getSshConfigDBAdapter().save(null, host.getSshProperties()),
                storage.getTelnetConfigDBAdapter().save(null, host.getTelnetProperties()));
        host.setId(storage.getHostDBAdapter().add(model));
        linkTags(host.getId(), tags);
        return host.getId();
    }

    /**
     * Returns whether the stored host (configs, group, tags...) differs from before the update.
     */
    public boolean updateHost(Host host, ChainingHost chain, List<TagDBModel> tags) throws StorageException {
        HostDBModel old = storage.getHostDBAdapter().getItemByLocalId(host.getId());
        if (old == null) {
            throw new StorageException("No stored host with id " + host.getId());
        }
        // Taken before any write, so it reflects the stored state that the update replaces.
        byte[] before = snapshot(host.getId());
        setChain(host, chain);
        // Saving with the old config id updates that row and a null old id adds a new one. Null
        // properties give a null id, so the host stops pointing at a config.
        HostDBModel model = toModel(host,
                storage.getSshConfigDBAdapter().save(old.getSshConfigId(), host.getSshProperties()),
                storage.getTelnetConfigDBAdapter().save(old.getTelnetConfigId(), host.getTelnetProperties()));
        storage.getHostDBAdapter().update(host.getId(), model);
        linkTags(host.getId(), tags);
        return !Arrays.equals(before, snapshot(host.getId()));
    }

    public Host getHost(long id) {
        HostDBModel model = storage.getHostDBAdapter().getItemByLocalId(id);
        if (model == null) {
            return null;
        }
        Host host = new Host(model.getAddress(), model.getAlias(),
                storage.getSshConfigDBAdapter().find(model.getSshConfigId()),
                storage.getTelnetConfigDBAdapter().find(model.getTelnetConfigId()),
                model.getLocalProperties(),
                storage.getGroupDBAdapter().find(model.getGroupId()),
                model.getBackspaceType());
        host.setId(id);
        // The column holds an OsType name written by toModel, so valueOf reads it back; a name not
        // in OsType would throw IllegalArgumentException.
        host.setOsModelType(model.getOsType() == null ? null : OsModel.OsType.valueOf(model.getOsType()));
        return host;
    }

    private static void setChain(Host host, ChainingHost chain) {
        // A null chain leaves whatever chaining host the SSH properties already carry.
        if (chain != null && host.getSshProperties() != null) {
            host.getSshProperties().setChainingHost(chain);
        }
    }

    private static HostDBModel toModel(Host host, Long sshConfigId, Long telnetConfigId) {
        GroupDBModel group = host.getGroup();
        HostDBModel model = new HostDBModel(host.getAlias(), host.getAddress(),
                group == null ? null : group.getIdInDatabase());
        model.setSshConfigId(sshConfigId);
        model.setTelnetConfigId(telnetConfigId);
        model.setOsType(host.getOsModelType() == null ? null : host.getOsModelType().name());
        model.setBackspaceType(host.getBackspaceType());
        model.setLocalProperties(host.getLocalProperties());
        return model;
    }

    /**
     * Replaces the host's tag links; tags not stored yet are added first.
     */
    private void linkTags(long hostId, List<TagDBModel> tags) {
        // Removing first makes the given list the full set of links. An empty list leaves the host
        // with none, and a tag listed twice is linked twice.
        storage.getTagHostDBAdapter().removeItemsForHost(hostId);
        for (TagDBModel tag : tags) {
            storage.getTagDBAdapter().save(tag);
            storage.getTagHostDBAdapter().add(new TagHostDBModel(tag.getIdInDatabase(), hostId));
        }
    }

    /**
     * The stored host and its tag ids as bytes, so two states compare with Arrays.equals.
     */
    private byte[] snapshot(long hostId) {
        ArrayList<Long> tagIds = new ArrayList<>();
        for (TagHostDBModel link : storage.getTagHostDBAdapter().getItemsForHost(hostId)) {
            tagIds.add(link.getTagId());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Any IOException, including a NotSerializableException when the host graph holds a
        // non-serializable object, is rethrown unchecked.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(getHost(hostId));
            out.writeObject(tagIds);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
