/*
 * A value key made of a string and two boolean flags, with equals and hashCode over all three so
 * it works as a key in hash-based collections.
 */
package app.ads;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import hashing.HashCodes;

public final class FlagKey {
    public final String key;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;

    public FlagKey(String key, boolean primaryFlag, boolean secondaryFlag) {
        this.key = key;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class check, rather than instanceof, means only FlagKey objects can be equal;
        // TextUtils.equals counts two null keys as equal.
        if (obj == null || obj.getClass() != FlagKey.class) {
            return false;
        }
        FlagKey flagKey = (FlagKey) obj;
        if (!TextUtils.equals(this.key, flagKey.key) || this.primaryFlag != flagKey.primaryFlag || this.secondaryFlag != flagKey.secondaryFlag) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i;
        // Each flag adds 1231 when true and 1237 when false, as Boolean.hashCode does. The key's
        // mixed hash plus the first flag is multiplied by 31 before the second flag is added.
        int hashCode = HashCodes.mix(this.key, 31, 31) + (true != this.primaryFlag ? 1237 : 1231);
        if (true != this.secondaryFlag) {
            i = 1237;
        } else {
            i = 1231;
        }
        return (hashCode * 31) + i;
    }
}
