/*
 * Callbacks for a tap on the color scheme editor and a scheme chosen by name.
 */
package editors;

public interface ColorSchemeActionsListener {
    void onColorSchemeEditClick();

    void onColorSchemeSelected(String name);
}
