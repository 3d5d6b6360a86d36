/*
 * Wraps a Gson context as a JsonUtils.ElementConverter that EspionageCastleParser uses to fill its
 * missions list with SpyMission values.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;

import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

class SpyMissionConverter implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public SpyMissionConverter(JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public Serializable convert(JsonElement json) {
        // Only a Java null element is skipped here. context.deserialize hands every other element
        // to whichever adapter the Gson instance has for SpyMission.
        if (json == null) {
            return null;
        }
        return (SpyMission) context.deserialize(json, SpyMission.class);
    }
}
