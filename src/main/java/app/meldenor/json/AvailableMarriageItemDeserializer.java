/*
 * Converts one element of the availablePeopleForMarriage array into a
 * MarryEntity.AvailablePeopleForMarriageItem; MarryDeserializer hands a fresh instance to
 * JsonUtils.getArray together with that key. Each key is read independently: when
 * JsonUtils.getPrimitive yields null, ints default to 0, booleans to false and strings to null.
 * The converter holds no state, so one instance can convert any number of elements.
 */
package app.meldenor.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;

class AvailableMarriageItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // The element must be a JSON object; a primitive, an array or JSON null makes
        // getAsJsonObject throw IllegalStateException before any field is set.
        JsonObject object = jsonElement.getAsJsonObject();
        MarryEntity.AvailablePeopleForMarriageItem model = new MarryEntity.AvailablePeopleForMarriageItem();

        JsonPrimitive idPrimitive = JsonUtils.getPrimitive(object, "id");
        model.setId(idPrimitive != null ? idPrimitive.getAsInt() : 0);

        JsonPrimitive namePrimitive = JsonUtils.getPrimitive(object, "name");
        // Strings stay null when absent, and getAsString returns a JSON number here as its text,
        // so 7 becomes the string 7.
        model.setName(namePrimitive != null ? namePrimitive.getAsString() : null);

        JsonPrimitive imgPrimitive = JsonUtils.getPrimitive(object, "img");
        model.setImg(imgPrimitive != null ? imgPrimitive.getAsString() : null);

        JsonPrimitive isBabyPrimitive = JsonUtils.getPrimitive(object, "isBaby");
        model.setBaby(isBabyPrimitive != null ? isBabyPrimitive.getAsBoolean() : false);

        JsonPrimitive isHeirPrimitive = JsonUtils.getPrimitive(object, "isHeir");
        model.setHeir(isHeirPrimitive != null ? isHeirPrimitive.getAsBoolean() : false);

        JsonPrimitive isEmperorPrimitive = JsonUtils.getPrimitive(object, "isEmperor");
        // This item carries isEmperor where a court member in CourtMembersItemDeserializer carries
        // isOnMission; the other keys match.
        model.setEmperor(isEmperorPrimitive != null ? isEmperorPrimitive.getAsBoolean() : false);

        JsonPrimitive hasPendingGovernorSkillsPrimitive = JsonUtils.getPrimitive(object, "hasPendingGovernorSkills");
        model.setHasPendingGovernorSkills(hasPendingGovernorSkillsPrimitive != null ? hasPendingGovernorSkillsPrimitive.getAsBoolean() : false);

        JsonPrimitive hasPendingGeneralSkillsPrimitive = JsonUtils.getPrimitive(object, "hasPendingGeneralSkills");
        model.setHasPendingGeneralSkills(hasPendingGeneralSkillsPrimitive != null ? hasPendingGeneralSkillsPrimitive.getAsBoolean() : false);

        JsonPrimitive hasPendingGovernorTrainingPrimitive = JsonUtils.getPrimitive(object, "hasPendingGovernorTraining");
        model.setHasPendingGovernorTraining(hasPendingGovernorTrainingPrimitive != null ? hasPendingGovernorTrainingPrimitive.getAsBoolean() : false);

        JsonPrimitive hasPendingGeneralTrainingPrimitive = JsonUtils.getPrimitive(object, "hasPendingGeneralTraining");
        model.setHasPendingGeneralTraining(hasPendingGeneralTrainingPrimitive != null ? hasPendingGeneralTrainingPrimitive.getAsBoolean() : false);

        JsonPrimitive isExiledPrimitive = JsonUtils.getPrimitive(object, "isExiled");
        model.setExiled(isExiledPrimitive != null ? isExiledPrimitive.getAsBoolean() : false);

        JsonPrimitive rarityPrimitive = JsonUtils.getPrimitive(object, "rarity");
        // rarity is kept as raw text and is not mapped to any enum or number here.
        model.setRarity(rarityPrimitive != null ? rarityPrimitive.getAsString() : null);

        return model;
    }

    public AvailableMarriageItemDeserializer() {}
}
