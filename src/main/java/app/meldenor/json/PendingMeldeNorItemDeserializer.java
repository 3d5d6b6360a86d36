/*
 * Maps one meldeNor element into a PendingEntity.MeldeNorItem for PendingDeserializer; when a key
 * is missing, ints default to 0, booleans to false and strings to null. The converter keeps no
 * state, so one instance serves every element.
 */
package app.meldenor.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;

/**
 * Converts one meldeNor entry of the pending list. It reads only id, name, img, isBaby,
 * isExiled and rarity.
 */
class PendingMeldeNorItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // A non-object element, including JSON null, makes getAsJsonObject throw
        // IllegalStateException before any field is set.
        JsonObject object = jsonElement.getAsJsonObject();
        PendingEntity.MeldeNorItem model = new PendingEntity.MeldeNorItem();

        JsonPrimitive idPrimitive = JsonUtils.getPrimitive(object, "id");
        model.setId(idPrimitive != null ? idPrimitive.getAsInt() : 0);

        JsonPrimitive namePrimitive = JsonUtils.getPrimitive(object, "name");
        model.setName(namePrimitive != null ? namePrimitive.getAsString() : null);

        JsonPrimitive imgPrimitive = JsonUtils.getPrimitive(object, "img");
        model.setImg(imgPrimitive != null ? imgPrimitive.getAsString() : null);

        JsonPrimitive isBabyPrimitive = JsonUtils.getPrimitive(object, "isBaby");
        model.setBaby(isBabyPrimitive != null ? isBabyPrimitive.getAsBoolean() : false);

        JsonPrimitive isExiledPrimitive = JsonUtils.getPrimitive(object, "isExiled");
        // isExiled given as the string true also reads true, because getAsBoolean parses the text
        // of a non-boolean primitive.
        model.setExiled(isExiledPrimitive != null ? isExiledPrimitive.getAsBoolean() : false);

        JsonPrimitive rarityPrimitive = JsonUtils.getPrimitive(object, "rarity");
        model.setRarity(rarityPrimitive != null ? rarityPrimitive.getAsString() : null);

        return model;
    }

    public PendingMeldeNorItemDeserializer() {}
}
