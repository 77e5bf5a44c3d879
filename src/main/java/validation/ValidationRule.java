/*
 * Single test that decides whether a given value is valid.
 */
package validation;

public interface ValidationRule {
    boolean isValid(Object value);
}
