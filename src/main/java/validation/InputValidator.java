/*
 * Checks an EditText's text against a ValidationRule, then shows or clears the error on its
 * TextInputLayout and returns whether the text passed.
 */
package validation;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import textutils.TextExtensions;

public class InputValidator {
    private final TextInputLayout layout;
    private final EditText editText;

    public InputValidator(TextInputLayout layout, EditText editText) {
        this.layout = layout;
        this.editText = editText;
    }

    public boolean validate(int errorTextRes, ValidationRule rule) {
        boolean valid = rule.isValid(TextExtensions.toText(editText.getText()));
        // Passing null clears an earlier error, so a field fixed since the last check loses its
        // message.
        layout.setError(valid ? null : layout.getContext().getString(errorTextRes));
        return valid;
    }
}
