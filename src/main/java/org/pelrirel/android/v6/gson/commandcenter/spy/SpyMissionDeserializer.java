/*
 * Element converter that sends each element to the Gson deserialization context as a SpyMission.
 * It keeps the context it was built with, so it must only be used during that deserialization
 * call.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;

class SpyMissionDeserializer implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public SpyMissionDeserializer(JsonDeserializationContext jsonDeserializationContext) {
        this.context = jsonDeserializationContext;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // A null element gives null and never reaches the context.
        if (jsonElement == null) {
            return null;
        }
        return (SpyMission) this.context.deserialize(jsonElement, SpyMission.class);
    }
}
