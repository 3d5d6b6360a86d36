/*
 * Carries the HashMap<String, String> generic type as a Gson TypeToken, so that getType() can be
 * passed to GsonProvider.a when the enclosing callback parses its map.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class AchievementsView$1$1 extends TypeToken<HashMap<String, String>> {
    final AchievementsView$1 outer;

    AchievementsView$1$1(AchievementsView$1 outer) {
        this.outer = outer;
    }
}
