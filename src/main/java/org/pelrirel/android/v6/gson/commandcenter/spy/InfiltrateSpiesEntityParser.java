/*
 * Builds an InfiltrateSpiesEntity that carries a single success flag read from the response
 * object.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class InfiltrateSpiesEntityParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type typeOfSrc, JsonDeserializationContext context) {
        InfiltrateSpiesEntity entity = new InfiltrateSpiesEntity();
        // The lookup uses the key exactly as isSuccessfull. A key spelled any other way is not
        // found, and success stays false.
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "isSuccessfull");
        entity.setSuccessful(jsonPrimitive != null ? jsonPrimitive.getAsBoolean() : false);
        return entity;
    }
}
