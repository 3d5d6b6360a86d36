/*
 * Converts one wave entry of the nomads schedule into a NomadsScheduleEntity.Wave with its number
 * and its date and time strings.
 */
package app.nomads;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.nomads.NomadsScheduleEntity;

class NomadsWaveParser implements JsonUtils.ElementConverter {
    public NomadsWaveParser() {}

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // A null element gives a null wave.
        if (jsonElement == null) {
            return null;
        }

        JsonObject json = jsonElement.getAsJsonObject();
        NomadsScheduleEntity.Wave wave = new NomadsScheduleEntity.Wave();

        JsonPrimitive number = JsonUtils.getPrimitive(json, "number");
        wave.setNumber(number != null ? number.getAsInt() : 0);
        JsonPrimitive date = JsonUtils.getPrimitive(json, "date");
        // Date and time are stored as separate raw strings and are not parsed here.
        wave.setDate(date != null ? date.getAsString() : null);
        JsonPrimitive time = JsonUtils.getPrimitive(json, "time");
        wave.setTime(time != null ? time.getAsString() : null);

        return wave;
    }
}
