/*
 * Returns obj when non-null, otherwise defaultObj, throwing NullPointerException with message
 * "defaultObj" if that is null too.
 */
package app.calteria;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public abstract class DefaultValues {
    public static Object firstNonNull(@Nullable Object obj, @NonNull Object defaultObj) {
        if (obj != null) {
            return obj;
        } else return Objects.requireNonNull(defaultObj, "defaultObj");
    }
}
