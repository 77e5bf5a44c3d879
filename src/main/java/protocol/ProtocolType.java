/*
 * Lists the connection protocols: SSH, Telnet, or both.
 */
package protocol;

public enum ProtocolType {
    ssh, telnet, both_ssh_telnet
}
