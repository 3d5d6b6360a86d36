/*
 * Converts one JSON object into a RelativesEntity.RelativesItem by reading each key through
 * JsonUtils.getPrimitive and passing the value to the matching setter. When getPrimitive returns
 * null, ints become 0, strings null and flags false; "isAlive" is the one flag handled
 * differently. The class holds no fields, so one instance can convert any number of elements.
 */
package app.meldenor.json;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.RelativesEntity;

class RelativesItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement json) {
        // Gson's getAsJsonObject throws IllegalStateException when the element is not a JSON
        // object, so an array or primitive fails here instead of yielding an empty item.
        JsonObject jsonObject = json.getAsJsonObject();
        RelativesEntity.RelativesItem gameEntity = new RelativesEntity.RelativesItem();

        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "id");
        int value;
        if (jsonPrimitive != null) {
            // getAsInt throws NumberFormatException for a non-numeric string primitive and
            // truncates a fraction, so 2.9 is stored as 2.
            value = jsonPrimitive.getAsInt();
        } else value = 0;
        gameEntity.setId(value);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "name");
        String string;
        if (jsonPrimitive != null) {
            string = jsonPrimitive.getAsString();
        } else string = null;
        gameEntity.setName(string);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "img");
        if (jsonPrimitive != null) {
            string = jsonPrimitive.getAsString();
        } else string = null;
        gameEntity.setImg(string);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "isBaby");
        boolean bool;
        if (jsonPrimitive != null) {
            // On a string primitive Gson parses the text, so "TRUE" gives true and any other text
            // such as "yes" gives false.
            bool = jsonPrimitive.getAsBoolean();
        } else bool = false;
        gameEntity.setBaby(bool);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "isHeir");
        if (jsonPrimitive != null) {
            bool = jsonPrimitive.getAsBoolean();
        } else bool = false;
        gameEntity.setHeir(bool);

        // A missing "isAlive" key means the relative is alive
        if (jsonObject.has("isAlive")) {
            // The key exists, but if getPrimitive still returns null the flag falls back to false,
            // the opposite of the absent-key default of true.
            jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "isAlive");
            if (jsonPrimitive != null) {
                bool = jsonPrimitive.getAsBoolean();
            }else bool = false;

        } else bool = true;
        // Only "isAlive" gets this three-way choice; every other flag in this method defaults to
        // false.
        gameEntity.setAlive(bool);
        
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "isOnMission");
        if (jsonPrimitive != null) {
            bool = jsonPrimitive.getAsBoolean();
        } else bool = false;
        gameEntity.setOnMission(bool);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "hasPendingGovernorSkills");
        if (jsonPrimitive != null) {
            bool = jsonPrimitive.getAsBoolean();
        } else bool = false;
        gameEntity.setHasPendingGovernorSkills(bool);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "hasPendingGeneralSkills");
        if (jsonPrimitive != null) {
            bool = jsonPrimitive.getAsBoolean();
        } else bool = false;
        gameEntity.setHasPendingGeneralSkills(bool);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "hasPendingGovernorTraining");
        if (jsonPrimitive != null) {
            bool = jsonPrimitive.getAsBoolean();
        } else bool = false;
        gameEntity.setHasPendingGovernorTraining(bool);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "hasPendingGeneralTraining");
        if (jsonPrimitive != null) {
            bool = jsonPrimitive.getAsBoolean();
        } else bool = false;
        gameEntity.setHasPendingGeneralTraining(bool);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "isExiled");
        if (jsonPrimitive != null) {
            bool = jsonPrimitive.getAsBoolean();
        } else bool = false;
        gameEntity.setExiled(bool);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "rarity");
        if (jsonPrimitive != null) {
            string = jsonPrimitive.getAsString();
        } else string = null;
        // Rarity is stored as the raw string with no check against known values, so unexpected
        // text passes through unchanged.
        gameEntity.setRarity(string);

        return gameEntity;
    }

    /**
     * A no-argument constructor with nothing to set up, since convert keeps all its state in
     * locals.
     */
    public RelativesItemDeserializer() {}
}
