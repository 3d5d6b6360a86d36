/*
 * Parses a quest navigation response into a QuestNavigationEntity. It holds a location, a
 * navigation method and a param, all ints defaulting to 0, plus a type and a message string
 * defaulting to null.
 */
package org.pelrirel.android.v6.gson.quests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestNavigationEntity;

public class QuestNavigationParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        QuestNavigationEntity questNavigationEntity = new QuestNavigationEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "location");
        questNavigationEntity.setLocation(primitive != null ? primitive.getAsInt() : 0);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(jsonObject, "method");
        // The JSON key "method" lands in the entity's public navMethod field, which is written
        // directly rather than through a setter.
        questNavigationEntity.navMethod = primitive2 != null ? primitive2.getAsInt() : 0;
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(jsonObject, "param");
        questNavigationEntity.setParam(primitive3 != null ? primitive3.getAsInt() : 0);
        // The type is kept as a string, unlike the numeric location, method and param, so a number
        // sent here arrives as its text form.
        JsonPrimitive primitive4 = JsonUtils.getPrimitive(jsonObject, "type");
        questNavigationEntity.setType(primitive4 != null ? primitive4.getAsString() : null);
        JsonPrimitive primitive5 = JsonUtils.getPrimitive(jsonObject, "message");
        questNavigationEntity.setMessage(primitive5 != null ? primitive5.getAsString() : null);
        return questNavigationEntity;
    }
}
