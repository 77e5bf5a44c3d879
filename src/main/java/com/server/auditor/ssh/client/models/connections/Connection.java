/*
 * Parcelable contract for anything that can be opened as a connection, exposing an id, an alias,
 * local properties and a backspace type.
 */
package com.server.auditor.ssh.client.models.connections;

import android.os.Parcelable;

import com.server.auditor.ssh.client.models.properties.LocalProperties;

public interface Connection extends Parcelable {
    long getId();

    String getAlias();

    LocalProperties getLocalProperties();

    String getBackspaceType();
}
