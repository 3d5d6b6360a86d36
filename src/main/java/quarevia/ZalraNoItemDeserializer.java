/*
 * Converts one element of the "emperors" array into a ZalraNoEntity.EmperorsItem. Direct fields
 * are filled for id, name, dates and image. The exiled flag and rarity are passed through setters
 * instead. Absent keys give 0, null or false.
 */
package quarevia;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.zalrano.ZalraNoEntity;

/**
 * The ElementConverter is typed to EmperorsItem, which lets convert return that type directly
 * instead of Serializable.
 */
class ZalraNoItemDeserializer implements JsonUtils.ElementConverter<ZalraNoEntity.EmperorsItem> {

    @Override
    public final ZalraNoEntity.EmperorsItem convert(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();

        ZalraNoEntity.EmperorsItem emperorsItem = new ZalraNoEntity.EmperorsItem();
        JsonPrimitive id = JsonUtils.getPrimitive(jsonObject, "id");
        emperorsItem.id = id != null ? id.getAsInt() : 0;

        JsonPrimitive name = JsonUtils.getPrimitive(jsonObject, "name");
        emperorsItem.name = name != null ? name.getAsString() : null;

        JsonPrimitive birthDate = JsonUtils.getPrimitive(jsonObject, "birthDate");
        // Both dates are kept as the raw JSON strings; nothing here parses them.
        emperorsItem.birthDate = birthDate != null ? birthDate.getAsString() : null;

        JsonPrimitive dateOfDeath = JsonUtils.getPrimitive(jsonObject, "dateOfDeath");
        emperorsItem.dateOfDeath = dateOfDeath != null ? dateOfDeath.getAsString() : null;

        JsonPrimitive img = JsonUtils.getPrimitive(jsonObject, "img");
        emperorsItem.img = img != null ? img.getAsString() : null;

        JsonPrimitive isExiled = JsonUtils.getPrimitive(jsonObject, "isExiled");
        // These two values go through setters rather than field writes; a missing "isExiled" is
        // passed as false and a missing "rarity" as null.
        emperorsItem.setExiled(isExiled != null ? isExiled.getAsBoolean() : false);

        JsonPrimitive rarity = JsonUtils.getPrimitive(jsonObject, "rarity");
        emperorsItem.setRarity(rarity != null ? rarity.getAsString() : null);

        return emperorsItem;
    }
}
