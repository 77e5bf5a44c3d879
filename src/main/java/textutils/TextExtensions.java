/*
 * Turns an Editable into a String, giving an empty string for null.
 */
package textutils;

import android.text.Editable;

public class TextExtensions {
    public static String toText(Editable e) {
        return e == null ? "" : e.toString();
    }
}
