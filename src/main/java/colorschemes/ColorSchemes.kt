/*
 * Supplies the default editor theme and, through reflection, the list of all themes nested in
 * EditorTheme.
 */
package colorschemes

import theme.EditorTheme

class ColorSchemes {
    /**
     * getField finds only public fields, so a nested subtype without a static INSTANCE makes
     * getAll throw.
     */
    companion object {
        fun getDefault(): EditorTheme = EditorTheme.Basic.INSTANCE

        /** Every nested theme's INSTANCE, sorted by name. */
        fun getAll(): List<EditorTheme> = EditorTheme::class.java.classes
            .filter { EditorTheme::class.java.isAssignableFrom(it) }
            .map { it.getField("INSTANCE").get(null) as EditorTheme }
            .sortedBy { it.name }
    }
}
