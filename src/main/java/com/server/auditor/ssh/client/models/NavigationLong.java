/*
 * Serializable wrapper around one Long, which may be null, fixed at construction.
 */
package com.server.auditor.ssh.client.models;

import java.io.Serializable;

public class NavigationLong implements Serializable {
    private final Long value;

    public NavigationLong(Long value) {
        this.value = value;
    }
}
