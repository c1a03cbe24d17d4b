/*
 * Looks up a value by string key; implementations may return null.
 */
package app.measurement;

import androidx.annotation.Nullable;

public interface StringValueLookup {
    @Nullable
    Object lookup(String str);
}
