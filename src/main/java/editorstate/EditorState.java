/*
 * Two editor modes; ProxyEditorLayout starts LOCKED and routes its taps by this value.
 */
package editorstate;

public enum EditorState {
    LOCKED, EDITABLE
}
