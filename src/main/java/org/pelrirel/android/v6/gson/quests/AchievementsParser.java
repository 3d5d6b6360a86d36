/*
 * Reads the achievements response into an AchievementsEntity whose map goes from an Integer id to
 * an AchievementItem. It uses the shared EntityGson instance on the whole object.
 */
package org.pelrirel.android.v6.gson.quests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.json.EntityGson;
import app.json.EntityParser;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;

public class AchievementsParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // Every remaining top-level key has to convert to an Integer map key, so "globalData" is
        // dropped first. This changes the JsonObject that the caller passed in.
        jsonObject.remove("globalData");
        AchievementsEntity achievementsEntity = new AchievementsEntity();
        achievementsEntity.setAchievements((HashMap) EntityGson.getGson().fromJson(jsonObject, new TypeToken<HashMap<Integer, AchievementsEntity.AchievementItem>>() {
        }.getType()));
        return achievementsEntity;
    }
}
