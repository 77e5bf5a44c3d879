/*
 * A host as a connection that can be passed in a Bundle. It bundles the address, alias, SSH,
 * Telnet and local properties, group and backspace type, fixed at construction. The id and OS type
 * can be set later. Parceling in both directions goes through Java serialization of the whole
 * object; LocalEditorFragment reads it back with getParcelable.
 */
package com.server.auditor.ssh.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.LocalProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;

import java.io.Serializable;

import osmodel.OsModel;

public class Host implements Connection, Serializable {
    /**
     * Parcelable requires this static CREATOR to rebuild Host objects from a parcel.
     */
    public static final Parcelable.Creator<Host> CREATOR = new Parcelable.Creator<Host>() {
        @Override
        public Host createFromParcel(Parcel in) {
            // Reads back the whole object that writeToParcel wrote with writeSerializable.
            return (Host) in.readSerializable();
        }

        @Override
        public Host[] newArray(int size) {
            return new Host[size];
        }
    };

    /**
     * -1 until setId is called; LauncherFragment's blank local terminal keeps this value.
     */
    private long id = -1;
    private final String address;
    private final String alias;
    private final SshProperties sshProperties;
    private final TelnetProperties telnetProperties;
    private final LocalProperties localProperties;
    private final GroupDBModel group;
    private final String backspaceType;
    /**
     * Not set by the constructor, so it is null until setOsModelType is called.
     */
    private OsModel.OsType osModelType;

    public Host(String address, String alias, SshProperties sshProperties, TelnetProperties telnetProperties,
                LocalProperties localProperties, GroupDBModel group, String backspaceType) {
        this.address = address;
        this.alias = alias;
        this.sshProperties = sshProperties;
        this.telnetProperties = telnetProperties;
        this.localProperties = localProperties;
        this.group = group;
        this.backspaceType = backspaceType;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    public SshProperties getSshProperties() {
        return sshProperties;
    }

    public TelnetProperties getTelnetProperties() {
        return telnetProperties;
    }

    @Override
    public LocalProperties getLocalProperties() {
        return localProperties;
    }

    public GroupDBModel getGroup() {
        return group;
    }

    @Override
    public String getBackspaceType() {
        return backspaceType;
    }

    public OsModel.OsType getOsModelType() {
        return osModelType;
    }

    public void setOsModelType(OsModel.OsType osModelType) {
        this.osModelType = osModelType;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes the whole object, including properties and group, so each field's type must
        // be serializable as well.
        dest.writeSerializable(this);
    }
}
