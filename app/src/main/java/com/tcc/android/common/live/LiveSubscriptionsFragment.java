/*
 * Gives the parent subscriptions screen the "live" type and turns notification topic ids into
 * readable labels.
 */
package com.tcc.android.common.live;

import com.tcc.android.common.subscriptions.SubscriptionsFragment;

import java.util.HashMap;

public class LiveSubscriptionsFragment extends SubscriptionsFragment {

    public static final HashMap<String, String> labels = new HashMap<String, String>() {{
        put("match-start", "Inizio partita");
        put("match-goal", "Cambio risultato");
        put("match-end", "Risultato finale");
    }};

    @Override
    public String getType() {
        return "live";
    }

    @Override
    public CharSequence[] getItems(String[] ids) {

        if(ids == null) {
            return new CharSequence[0];
        }

        // Known ids are packed to the front in input order and unknown ones are skipped. For
        // example, ["match-goal", "x"] gives a two-slot array holding one label and then null.
        CharSequence[] sequences = new CharSequence[ids.length];
        int c = 0;
        for(String id : ids) {
            if(labels.containsKey(id)) {
                sequences[c] = labels.get(id);
                c++;
            }
        }

        return sequences;
    }

}
