/*
 * Radio subscription type that accepts only the "radio-start" notification type, mapped to code 1,
 * out of the comma-separated types the base class reports as available.
 */
package com.tcc.android.common.radio;

import com.tcc.android.common.subscriptions.Subscription;

import java.util.Arrays;
import java.util.HashMap;

public class RadioSubscription extends Subscription {
    public static final HashMap<String, Integer> typeCodes = new HashMap<String, Integer>() {
        {
            this.put("radio-start", 1);
        }
    };

    public RadioSubscription() {
    }

    @Override
    public int countAccepted() {
        // Each entry is cut to its first two dash-separated parts before the lookup, so
        // "radio-start" and "radio-start-extra" each count as one accepted type.
        String[] aType = this.getTypesAvailable().split(",");
        int countAccepted = 0;

        for (String t : aType) {
            String[] aK = t.split("-");
            String kt = aK[0] + "-" + aK[1];
            if (typeCodes.containsKey(kt)) {
                ++countAccepted;
            }
        }

        return countAccepted;
    }

    @Override
    public int getTypeCodeK(String kt) {
        // Unknown types map to 0.
        return typeCodes.containsKey(kt) ? typeCodes.get(kt) : 0;
    }

    @Override
    public String[] getTypes() {
        String[] aType = this.getTypesAvailable().split(",");
        String[] ret = new String[aType.length];
        int i = 0;

        for (String t : aType) {
            String[] aK = t.split("-");
            String kt = aK[0] + "-" + aK[1];
            if (typeCodes.containsKey(kt)) {
                ret[i] = kt;
                ++i;
            }
        }

        // Accepted keys are packed at the front of ret, and the copy drops the unused tail.
        return Arrays.copyOf(ret, i);
    }

    @Override
    public Subscription newSubscription() {
        return new RadioSubscription();
    }
}
