/*
 * Subscription screen for the "article" type that maps each known type key to a display label.
 * getItems packs the labels at the front of the result in input order and skips unknown keys. A
 * null input returns an empty array.
 */
package com.tcc.android.common.articles;

import com.tcc.android.common.subscriptions.SubscriptionsFragment;

import java.util.HashMap;

public class ArticleSubscriptionsFragment extends SubscriptionsFragment {

    public static final HashMap<String, String> typeLabels = new HashMap<String, String>() {{
        put("article-top", "Notizie principali");
        put("article-highlights", "Highlights partite");
    }};

    @Override
    public String getType() {
        return "article";
    }

    @Override
    public CharSequence[] getItems(String types[]) {
        if (types == null) {
            return new CharSequence[0];
        }

        int count = 0;
        CharSequence[] items = new CharSequence[types.length];
        for (String type : types) {
            if (typeLabels.containsKey(type)) {
                items[count] = typeLabels.get(type);
                count++;
            }
        }
        return items;
    }
}
