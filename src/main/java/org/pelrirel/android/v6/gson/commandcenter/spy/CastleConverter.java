/*
 * Turns one element of a castles array into an EspionageCastleEntity.Castle by reading its id,
 * allianceName and color keys. EspionageCastleParser passes it to JsonUtils.getArray.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class CastleConverter implements JsonUtils.ElementConverter {
    @Override
    public Serializable convert(JsonElement element) {
        // A Java null element gives null rather than an empty Castle. A JSON null element is not
        // caught here: it reaches getAsJsonObject, which throws IllegalStateException for it or
        // for any other non-object.
        if (element == null) {
            return null;
        }
        JsonObject castleObject = element.getAsJsonObject();
        EspionageCastleEntity.Castle castle = new EspionageCastleEntity.Castle();
        JsonPrimitive id = JsonUtils.getPrimitive(castleObject, "id");
        castle.setId(id != null ? id.getAsInt() : 0);
        JsonPrimitive allianceName = JsonUtils.getPrimitive(castleObject, "allianceName");
        castle.setAllianceName(allianceName != null ? allianceName.getAsString() : null);
        JsonPrimitive color = JsonUtils.getPrimitive(castleObject, "color");
        castle.setColor(color != null ? color.getAsString() : null);
        return castle;
    }

    public CastleConverter() {
    }
}
