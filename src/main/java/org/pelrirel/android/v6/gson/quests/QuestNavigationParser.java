/*
 * Turns a quest navigation JSON object into a QuestNavigationEntity that holds a location, a
 * method, a param, a type and a message. A missing numeric key becomes 0 and a missing string
 * becomes null.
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
        JsonPrimitive locationPrimitive = JsonUtils.getPrimitive(jsonObject, "location");
        questNavigationEntity.setLocation(locationPrimitive != null ? locationPrimitive.getAsInt() : 0);
        JsonPrimitive methodPrimitive = JsonUtils.getPrimitive(jsonObject, "method");
        // "method" is written straight into the navMethod field rather than through a setter,
        // unlike every other key here.
        questNavigationEntity.navMethod = methodPrimitive != null ? methodPrimitive.getAsInt() : 0;
        JsonPrimitive paramPrimitive = JsonUtils.getPrimitive(jsonObject, "param");
        questNavigationEntity.setParam(paramPrimitive != null ? paramPrimitive.getAsInt() : 0);
        // type is kept as a string, while location, method and param are ints.
        JsonPrimitive typePrimitive = JsonUtils.getPrimitive(jsonObject, "type");
        questNavigationEntity.setType(typePrimitive != null ? typePrimitive.getAsString() : null);
        JsonPrimitive messagePrimitive = JsonUtils.getPrimitive(jsonObject, "message");
        questNavigationEntity.setMessage(messagePrimitive != null ? messagePrimitive.getAsString() : null);
        return questNavigationEntity;
    }
}
