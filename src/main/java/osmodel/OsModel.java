/*
 * Enumerates OS types. HostsRepository stores a constant's name and reads it back with valueOf.
 */
package osmodel;

public class OsModel {
    public enum OsType {
        android, linux
    }
}
