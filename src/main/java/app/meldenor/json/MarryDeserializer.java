/*
 * Builds a MarryEntity from an optional greatPerson object and the availablePeopleForMarriage
 * array. greatPerson is parsed inline into a MarryEntity.GreatPerson, while the array elements go
 * one by one through AvailableMarriageItemDeserializer. Both read the same person keys, and only
 * greatPerson also reads gender. When a key is missing, ints default to 0, booleans to false and
 * strings to null.
 */
package app.meldenor.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;

public class MarryDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonElement, Type type,
                                         JsonDeserializationContext context) {
        MarryEntity model = new MarryEntity();

        // JsonObject.get returns null only for a missing key. A greatPerson that is JSON null or
        // not an object reaches getAsJsonObject and throws IllegalStateException.
        JsonObject greatPersonElement = jsonElement.get("greatPerson") != null ? jsonElement.get("greatPerson").getAsJsonObject() : null;

        MarryEntity.GreatPerson greatPerson = null;
        // Without a greatPerson key the entity still receives setGreatPerson(null) below, so it
        // holds null rather than a GreatPerson with default fields.
        if (greatPersonElement != null) {
            greatPerson = new MarryEntity.GreatPerson();

            JsonPrimitive idPrimitive = JsonUtils.getPrimitive(greatPersonElement, "id");
            greatPerson.setId(idPrimitive != null ? idPrimitive.getAsInt() : 0);

            JsonPrimitive namePrimitive = JsonUtils.getPrimitive(greatPersonElement, "name");
            greatPerson.setName(namePrimitive != null ? namePrimitive.getAsString() : null);

            JsonPrimitive imgPrimitive = JsonUtils.getPrimitive(greatPersonElement, "img");
            greatPerson.setImg(imgPrimitive != null ? imgPrimitive.getAsString() : null);

            JsonPrimitive isBabyPrimitive = JsonUtils.getPrimitive(greatPersonElement, "isBaby");
            greatPerson.setBaby(isBabyPrimitive != null ? isBabyPrimitive.getAsBoolean() : false);

            JsonPrimitive genderPrimitive = JsonUtils.getPrimitive(greatPersonElement, "gender");
            // gender is kept as the raw string; an absent key gives null, not a default gender.
            greatPerson.setGender(genderPrimitive != null ? genderPrimitive.getAsString() : null);

            JsonPrimitive isEmperorPrimitive = JsonUtils.getPrimitive(greatPersonElement, "isEmperor");
            greatPerson.setEmperor(isEmperorPrimitive != null ? isEmperorPrimitive.getAsBoolean() : false);

            JsonPrimitive isHeirPrimitive = JsonUtils.getPrimitive(greatPersonElement, "isHeir");
            greatPerson.setHeir(isHeirPrimitive != null ? isHeirPrimitive.getAsBoolean() : false);

            // Each pending flag is its own key, so {hasPendingGeneralTraining: true} alone sets
            // only that flag and leaves the other three false.
            JsonPrimitive hasPendingGovernorSkillsPrimitive = JsonUtils.getPrimitive(greatPersonElement, "hasPendingGovernorSkills");
            greatPerson.setHasPendingGovernorSkills(hasPendingGovernorSkillsPrimitive != null ? hasPendingGovernorSkillsPrimitive.getAsBoolean() : false);

            JsonPrimitive hasPendingGeneralSkillsPrimitive = JsonUtils.getPrimitive(greatPersonElement, "hasPendingGeneralSkills");
            greatPerson.setHasPendingGeneralSkills(hasPendingGeneralSkillsPrimitive != null ? hasPendingGeneralSkillsPrimitive.getAsBoolean() : false);

            JsonPrimitive hasPendingGovernorTrainingPrimitive = JsonUtils.getPrimitive(greatPersonElement, "hasPendingGovernorTraining");
            greatPerson.setHasPendingGovernorTraining(hasPendingGovernorTrainingPrimitive != null ? hasPendingGovernorTrainingPrimitive.getAsBoolean() : false);

            JsonPrimitive hasPendingGeneralTrainingPrimitive = JsonUtils.getPrimitive(greatPersonElement, "hasPendingGeneralTraining");
            greatPerson.setHasPendingGeneralTraining(hasPendingGeneralTrainingPrimitive != null ? hasPendingGeneralTrainingPrimitive.getAsBoolean() : false);

            JsonPrimitive isExiledPrimitive = JsonUtils.getPrimitive(greatPersonElement, "isExiled");
            greatPerson.setExiled(isExiledPrimitive != null ? isExiledPrimitive.getAsBoolean() : false);

            JsonPrimitive rarityPrimitive = JsonUtils.getPrimitive(greatPersonElement, "rarity");
            // rarity is stored as text; getAsString returns a numeric JSON value such as 3 as the
            // string 3.
            greatPerson.setRarity(rarityPrimitive != null ? rarityPrimitive.getAsString() : null);

        }
        model.setGreatPerson(greatPerson);

        // The cast requires JsonUtils.getArray to return a
        // MarryEntity.AvailablePeopleForMarriageItem[]; any other array type throws
        // ClassCastException here.
        model.setAvailablePeopleForMarriage((MarryEntity.AvailablePeopleForMarriageItem[]) JsonUtils.getArray(jsonElement, "availablePeopleForMarriage", new AvailableMarriageItemDeserializer()));

        return model;
    }
}
