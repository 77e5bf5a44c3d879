/*
 * Shared base of the connection settings: charset, color scheme, font size and a startup snippet.
 * Each is set through its own setter and is null until then.
 */
package com.server.auditor.ssh.client.models.properties;

import com.server.auditor.ssh.client.database.models.SnippetDBModel;

import java.io.Serializable;

public abstract class ConnectionProperties implements Serializable {
    private String charset;
    private String colorScheme;
    /**
     * Boxed Integer, so the font size can be null, as it is before setFontSize is called.
     */
    private Integer fontSize;
    /**
     * The snippet is serialized along with these properties, which is why SnippetDBModel must be
     * serializable too.
     */
    private SnippetDBModel startupSnippet;

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getColorScheme() {
        return colorScheme;
    }

    public void setColorScheme(String colorScheme) {
        this.colorScheme = colorScheme;
    }

    public Integer getFontSize() {
        return fontSize;
    }

    public void setFontSize(Integer fontSize) {
        this.fontSize = fontSize;
    }

    public SnippetDBModel getStartupSnippet() {
        return startupSnippet;
    }

    public void setStartupSnippet(SnippetDBModel startupSnippet) {
        this.startupSnippet = startupSnippet;
    }
}
