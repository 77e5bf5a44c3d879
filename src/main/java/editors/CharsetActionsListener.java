/*
 * Callbacks for a tap on the charset editor and a charset chosen by name.
 */
package editors;

public interface CharsetActionsListener {
    void onCharsetEditClick();

    void onCharsetSelected(String charset);
}
