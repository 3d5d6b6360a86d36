/*
 * Builds a ScrapInfoEntity holding only the "description" text, which is left null when the key is
 * absent. Other keys in the object are ignored.
 */
package org.pelrirel.android.v6.gson.crafting;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.ScrapInfoEntity;

public class ScrapInfoEntityParser extends EntityParser {
    public ScrapInfoEntityParser() {
    }

    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        ScrapInfoEntity entity = new ScrapInfoEntity();

        JsonPrimitive primitive = JsonUtils.getPrimitive(json, "description");
        // getAsString turns a numeric or boolean description into text, so 7 becomes "7" instead
        // of failing.
        entity.setDescription(primitive != null ? primitive.getAsString() : null);

        return entity;
    }
}
