/*
 * Telnet connection properties; it adds no members to the remote properties it extends.
 */
package com.server.auditor.ssh.client.models.properties;

public class TelnetProperties extends ConnectionRemoteProperties {
}
