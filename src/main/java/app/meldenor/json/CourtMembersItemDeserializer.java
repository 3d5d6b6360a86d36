/*
 * Converts one element of the courtMembers array into a CourtEntity.CourtMembersItem for
 * CourtDeserializer, reading each key independently so a missing key never blocks the others. When
 * JsonUtils.getPrimitive yields null, ints default to 0, booleans to false and strings to null.
 * The converter keeps no state between calls.
 */
package app.meldenor.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.CourtEntity;

class CourtMembersItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // The element must be a JSON object; anything else, including JSON null, makes
        // getAsJsonObject throw IllegalStateException before any field is read.
        JsonObject object = jsonElement.getAsJsonObject();
        CourtEntity.CourtMembersItem model = new CourtEntity.CourtMembersItem();

        JsonPrimitive idPrimitive = JsonUtils.getPrimitive(object, "id");
        // An id given as a non-numeric string makes getAsInt throw NumberFormatException instead
        // of falling back to 0.
        model.setId(idPrimitive != null ? idPrimitive.getAsInt() : 0);

        JsonPrimitive namePrimitive = JsonUtils.getPrimitive(object, "name");
        model.setName(namePrimitive != null ? namePrimitive.getAsString() : null);

        JsonPrimitive imgPrimitive = JsonUtils.getPrimitive(object, "img");
        model.setImg(imgPrimitive != null ? imgPrimitive.getAsString() : null);

        JsonPrimitive isBabyPrimitive = JsonUtils.getPrimitive(object, "isBaby");
        model.setBaby(isBabyPrimitive != null ? isBabyPrimitive.getAsBoolean() : false);

        JsonPrimitive isHeirPrimitive = JsonUtils.getPrimitive(object, "isHeir");
        model.setHeir(isHeirPrimitive != null ? isHeirPrimitive.getAsBoolean() : false);

        JsonPrimitive isOnMissionPrimitive = JsonUtils.getPrimitive(object, "isOnMission");
        // isOnMission is read here where the marriage item reads isEmperor; the emperor flag is
        // never set for court members.
        model.setOnMission(isOnMissionPrimitive != null ? isOnMissionPrimitive.getAsBoolean() : false);

        JsonPrimitive hasPendingGovernorSkillsPrimitive = JsonUtils.getPrimitive(object, "hasPendingGovernorSkills");
        model.setHasPendingGovernorSkills(hasPendingGovernorSkillsPrimitive != null ? hasPendingGovernorSkillsPrimitive.getAsBoolean() : false);

        JsonPrimitive hasPendingGeneralSkillsPrimitive = JsonUtils.getPrimitive(object, "hasPendingGeneralSkills");
        model.setHasPendingGeneralSkills(hasPendingGeneralSkillsPrimitive != null ? hasPendingGeneralSkillsPrimitive.getAsBoolean() : false);

        JsonPrimitive hasPendingGovernorTrainingPrimitive = JsonUtils.getPrimitive(object, "hasPendingGovernorTraining");
        // The four pending flags are separate keys, and a missing one reads false. For example,
        // {hasPendingGovernorSkills: true} alone gives true for that flag and false for the other
        // three.
        model.setHasPendingGovernorTraining(hasPendingGovernorTrainingPrimitive != null ? hasPendingGovernorTrainingPrimitive.getAsBoolean() : false);

        JsonPrimitive hasPendingGeneralTrainingPrimitive = JsonUtils.getPrimitive(object, "hasPendingGeneralTraining");
        model.setHasPendingGeneralTraining(hasPendingGeneralTrainingPrimitive != null ? hasPendingGeneralTrainingPrimitive.getAsBoolean() : false);

        JsonPrimitive isExiledPrimitive = JsonUtils.getPrimitive(object, "isExiled");
        model.setExiled(isExiledPrimitive != null ? isExiledPrimitive.getAsBoolean() : false);

        JsonPrimitive rarityPrimitive = JsonUtils.getPrimitive(object, "rarity");
        model.setRarity(rarityPrimitive != null ? rarityPrimitive.getAsString() : null);

        return model;
    }

    public CourtMembersItemDeserializer() {}
}
