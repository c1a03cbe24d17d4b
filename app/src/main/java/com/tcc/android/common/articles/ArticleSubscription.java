/*
 * Subscription kind for article notifications that knows two type keys, each with a numeric code.
 * countAccepted and getTypes split getTypesAvailable() on commas and join the first two
 * hyphen-separated parts of each entry into a key. Only entries whose key is in typeCodes are
 * kept.
 */
package com.tcc.android.common.articles;

import com.tcc.android.common.subscriptions.Subscription;

import java.util.Arrays;
import java.util.HashMap;

public class ArticleSubscription extends Subscription {

    public static final HashMap<String, Integer> typeCodes = new HashMap<String, Integer>() {{
        put("article-top", 1);
        put("article-highlights", 2);
    }};

    @Override
    public int countAccepted() {
        int count = 0;
        // Each entry needs at least one hyphen, or items[1] throws. For example,
        // "article-top-x,match-live-y" counts 1.
        String[] typeAndLabels = getTypesAvailable().split(",");
        for (String typeAndLabel: typeAndLabels) {
            String[] items = typeAndLabel.split("-");
            String type = items[0] + "-" + items[1];
            if (typeCodes.containsKey(type)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getTypeCodeK(String type) {
        // Unknown keys map to 0.
        if (typeCodes.containsKey(type)) {
            return typeCodes.get(type);
        }
        return 0;
    }

    @Override
    public String[] getTypes() {
        String[] items = getTypesAvailable().split(",");
        String[] types = new String[items.length];
        int count = 0;
        for (String typeAndLabel: items) {
            String[] parts = typeAndLabel.split("-");
            String type = parts[0] + "-" + parts[1];
            if (typeCodes.containsKey(type)) {
                types[count] = type;
                count++;
            }
        }
        // Trims the array to the matched count, keeping the known keys in input order.
        return Arrays.copyOf(types, count);
    }

    @Override
    public Subscription newSubscription() {
        return new ArticleSubscription();
    }
}
