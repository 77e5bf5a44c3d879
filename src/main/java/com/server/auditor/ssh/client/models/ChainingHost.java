/*
 * Serializable, ordered list of hosts, with a header that joins their aliases.
 */
package com.server.auditor.ssh.client.models;

import com.server.auditor.ssh.client.database.models.HostDBModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ChainingHost implements Serializable {
    private final ArrayList<HostDBModel> hostList;

    public ChainingHost() {
        this(new ArrayList<>());
    }

    public ChainingHost(List<HostDBModel> hosts) {
        // Copies the given list, so later changes to the caller's list do not reach this object.
        hostList = new ArrayList<>(hosts);
    }

    public List<HostDBModel> getHostList() {
        // Returns the internal list itself, so changes made through it change this chain.
        return hostList;
    }

    public String getHeader() {
        // Aliases "a" and "b" give "a, b", and an empty chain gives "".
        return hostList.stream().map(HostDBModel::getAlias).collect(Collectors.joining(", "));
    }
}
