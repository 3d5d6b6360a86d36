package quarevia;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.zalrano.ZalraNoEntity;

/**
 * Converts one element of the emperors array. Absent numbers become 0, absent booleans false and
 * absent text null.
 */
class ZalraNoItemDeserializer implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();

        ZalraNoEntity.EmperorsItem emperorsItem = new ZalraNoEntity.EmperorsItem();
        JsonPrimitive id = JsonUtils.getPrimitive(jsonObject, "id");
        // An absent id gives 0, which cannot be told apart from a real id of 0.
        emperorsItem.x(id != null ? id.getAsInt() : 0);

        JsonPrimitive name = JsonUtils.getPrimitive(jsonObject, "name");
        emperorsItem.C(name != null ? name.getAsString() : null);

        JsonPrimitive birthDate = JsonUtils.getPrimitive(jsonObject, "birthDate");
        // Both dates are kept as text, not parsed.
        emperorsItem.u(birthDate != null ? birthDate.getAsString() : null);

        JsonPrimitive dateOfDeath = JsonUtils.getPrimitive(jsonObject, "dateOfDeath");
        emperorsItem.v(dateOfDeath != null ? dateOfDeath.getAsString() : null);

        JsonPrimitive img = JsonUtils.getPrimitive(jsonObject, "img");
        emperorsItem.B(img != null ? img.getAsString() : null);

        JsonPrimitive isExiled = JsonUtils.getPrimitive(jsonObject, "isExiled");
        emperorsItem.w(isExiled != null ? isExiled.getAsBoolean() : false);

        JsonPrimitive rarity = JsonUtils.getPrimitive(jsonObject, "rarity");
        emperorsItem.D(rarity != null ? rarity.getAsString() : null);

        return emperorsItem;
    }
}
