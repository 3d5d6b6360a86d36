/*
 * The game's helper class that the shrunk build placed in this library package. Adds home
 * list entries to the settings and messages lists and builds holding argument bundles.
 */
package android.support.v4.media;

import android.os.Bundle;

import java.util.List;

import org.pelrirel.android.v6.mvc.view.BaseListFragment2;
import org.pelrirel.android.v6.mvc.view.LockedListFragment;

/**
 * Static list and bundle helpers.
 */
public final class ListItemsAndBundles {
    private ListItemsAndBundles() {
    }

    /** Adds an entry (text and icon resources, badge, reward index) to a BaseListFragment2 list. */
    public static void addListItem(int textRes, int iconRes, int badge, int rewardIndex, List<BaseListFragment2.ListItem> items) {
        items.add(new BaseListFragment2.ListItem(textRes, iconRes, badge, rewardIndex));
    }

    /** Adds an entry (text and icon resources, badge count, reward id) to a LockedListFragment list. */
    public static void addLockedListItem(int textRes, int iconRes, int badgeCount, int rewardId, List<LockedListFragment.ListItem> items) {
        items.add(new LockedListFragment.ListItem(textRes, iconRes, badgeCount, rewardId));
    }

    /** A bundle with intValue under intKey and stringValue under stringKey. */
    public static Bundle intAndStringBundle(int intValue, String intKey, String stringValue, String stringKey) {
        Bundle bundle = new Bundle();
        bundle.putInt(intKey, intValue);
        bundle.putString(stringKey, stringValue);
        return bundle;
    }
}
