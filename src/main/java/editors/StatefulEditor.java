/*
 * Lets an editor be switched between the EditorState values, locked or editable.
 */
package editors;

import editorstate.EditorState;

public interface StatefulEditor {
    void setState(EditorState state);
}
