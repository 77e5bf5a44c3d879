/*
 * Lists the kinds of synced model: identities and SSH keys.
 */
package syncing;

public enum SyncableModelType {
    Identity, SshKey
}
