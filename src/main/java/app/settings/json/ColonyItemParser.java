/*
 * Converts one element of the colony array into a RelocationEntity.ColonyItem; RelocationParser
 * supplies it to JsonUtils.getArray.
 */
package app.settings.json;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;

class ColonyItemParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement json) {
        // getAsJsonObject throws IllegalStateException when the element is not a JSON object, such
        // as a bare number in the array.
        JsonObject obj = json.getAsJsonObject();
        RelocationEntity.ColonyItem colonyItem = new RelocationEntity.ColonyItem();
        colonyItem.setColonyId(JsonUtils.getPrimitive(obj, "colonyId") != null ? JsonUtils.getPrimitive(obj, "colonyId").getAsInt() : 0);
        colonyItem.setHappiness(JsonUtils.getPrimitive(obj, "happiness") != null ? JsonUtils.getPrimitive(obj, "happiness").getAsInt() : 0);
        // Efficiency is read as a string, not a number, and stays null when absent; the two
        // integer fields default to 0.
        colonyItem.setEfficiency(JsonUtils.getPrimitive(obj, "efficiency") != null ? JsonUtils.getPrimitive(obj, "efficiency").getAsString() : null);
        return colonyItem;
    }

    public ColonyItemParser() {}
}
