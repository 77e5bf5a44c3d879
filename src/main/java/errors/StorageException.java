/*
 * Checked exception with a message, declared by the repository's updateHost and caught by
 * HostEditorFragment.
 */
package errors;

public class StorageException extends Exception {
    public StorageException(String message) {
        super(message);
    }
}
