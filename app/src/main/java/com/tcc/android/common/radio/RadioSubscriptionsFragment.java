/*
 * Radio subscriptions screen: turns subscription type keys into the labels shown to the user and
 * reports the radio_type resource as its subscription type.
 */
package com.tcc.android.common.radio;

import com.tcc.android.common.subscriptions.SubscriptionsFragment;
import com.tcc.android.tmw.R;

import java.util.HashMap;

public class RadioSubscriptionsFragment extends SubscriptionsFragment {
    public static final HashMap<String, String> itemLabels = new HashMap<String, String>() {
        {
            this.put("radio-start", "Inizio programma");
        }
    };

    public RadioSubscriptionsFragment() {
    }

    @Override
    public CharSequence[] getItems(String[] aType) {
        // A null array gives no items. Keys without a label are skipped, and labels are filled
        // from index 0 in input order.
        if (aType == null) {
            return new CharSequence[0];
        } else {
            CharSequence[] items = new CharSequence[aType.length];
            int i = 0;

            for (String t : aType) {
                if (itemLabels.containsKey(t)) {
                    items[i] = itemLabels.get(t);
                    ++i;
                }
            }

            return items;
        }
    }

    @Override
    public String getType() {
        return this.getResources().getString(R.string.radio_type);
    }
}
