/*
 * Base for a subscribable item whose notification types are kept as comma-separated strings and as
 * a bitmask. Subclasses supply the ordered type prefixes, the bit code for each prefix and a fresh
 * instance for copy(). setTypesSelected() derives enabledTypes from the selected string, and the
 * dialog helpers convert between those strings, dialog indexes and checked flags. An entry matches
 * a type when it starts with that type's prefix.
 */
package com.tcc.android.common.subscriptions;

import android.text.TextUtils;

import com.tcc.android.common.data.TCCData;

import java.util.ArrayList;

public abstract class Subscription extends TCCData {
    /**
     * Bitmask that is the OR of getTypeCodeK() for every type matched by typesSelected; rebuilt
     * only by setTypesSelected() and zeroed by clear().
     */
    public int enabledTypes = 0;
    public String name;
    public String typesAvailable;
    public String typesSelected;
    public String thumb;
    public String desc;
    public boolean loading = false;

    public Subscription() {
    }

    public void clear() {
        this.enabledTypes = 0;
        this.name = null;
        this.typesAvailable = null;
        this.typesSelected = null;
        this.thumb = null;
        this.desc = null;
        this.loading = false;
    }

    public abstract Subscription newSubscription();

    /**
     * newSubscription() supplies the concrete subclass, so the copy keeps the caller's type while
     * every base field is copied over.
     */
    public Subscription copy() {
        Subscription subscription = newSubscription();
        subscription.enabledTypes = enabledTypes;
        subscription.name = name;
        subscription.typesAvailable = typesAvailable;
        subscription.typesSelected = typesSelected;
        subscription.thumb = thumb;
        subscription.desc = desc;
        subscription.loading = loading;
        return subscription;
    }

    /**
     * Returns the type indexes, in getTypes() order, that each selected entry matches. Example:
     * types {"a","b"} and selection "b1,a2" give [1, 0]. An entry matching two prefixes adds both
     * indexes.
     */
    public ArrayList<Integer> getArrayListForDialog() {
        ArrayList<Integer> i = new ArrayList<Integer>();
        for (String selected : typesSelected.split(",")) {
            int index = 0;
            for (String type : getTypes()) {
                if (selected.startsWith(type)) {
                    i.add(index);
                }
                index++;
            }
        }
        return i;
    }

    /**
     * Splits the available entries into those matching a checked type index (first string) and all
     * others (second string). Example: types {"g","f"}, available "g1,f1,x" and checked [0] give
     * {"g1", "f1,x"}.
     */
    public String[] createTypesToSubscribe(ArrayList<Integer> checkedItems) {
        ArrayList<String> typeSelected = new ArrayList<>();
        ArrayList<String> typeAvailable = new ArrayList<>();
        for (String available : typesAvailable.split(",")) {
            boolean matchFound = false;
            int index = 0;
            for (String type : getTypes()) {
                if (available.startsWith(type)) {
                    if (checkedItems.contains(index)) {
                        typeSelected.add(available);
                        matchFound = true;
                    }
                }
                index++;
            }
            if (!matchFound) typeAvailable.add(available);
        }
        return new String[]{TextUtils.join(",", typeSelected), TextUtils.join(",",typeAvailable)};
    }

    /**
     * One flag per type in getTypes() order, true when every bit of that type's code is in
     * enabledTypes; a type whose code is 0 is always true.
     */
    public boolean[] getBooleanForDialog() {
        boolean[] init = new boolean[getTypes().length];
        int index = 0;
        for (String type : getTypes()) {
            int code = getTypeCodeK(type);
            if ((enabledTypes & code) == code) {
                init[index] = true;
            } else {
                init[index] = false;
            }
            index++;
        }
        return init;
    }

    public abstract String[] getTypes();

    public abstract int getTypeCodeK(String type);

    public abstract int countAccepted();

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTypesAvailable() {
        return typesAvailable;
    }

    public String getTypesSelected() {
        return typesSelected;
    }

    public boolean isEnabled(int type) {
        // Every bit of type must be set: with enabledTypes 5, isEnabled(4) is true and
        // isEnabled(6) is false.
        return (enabledTypes & type) == type;
    }

    public boolean isLoading() {
        return loading;
    }

    public void isLoading(boolean loading) {
        this.loading = loading;
    }

    public void setDesc(String desc) {
        // trim() means a null argument throws a NullPointerException, and the same holds for the
        // other setters.
        this.desc = desc.trim();
    }

    public void setName(String name) {
        this.name = name.trim();
    }

    public void setThumb(String thumb) {
        this.thumb = thumb.trim();
    }

    public void setTypesAvailable(String typesAvailable) {
        this.typesAvailable = typesAvailable.trim();
    }

    public void setTypesSelected(String typesSelected) {
        // Setting the selection recomputes enabledTypes from scratch; the codes are OR-ed, so a
        // repeated value or one matching two types sets each bit once.
        this.typesSelected = typesSelected.trim();
        this.enabledTypes = 0;
        for (String enabled : this.typesSelected.split(",")) {
            for (String type : getTypes()) {
                if (enabled.startsWith(type))
                    this.enabledTypes |= getTypeCodeK(type);
            }
        }
    }
}
