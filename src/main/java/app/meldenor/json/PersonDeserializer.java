/*
 * Deserializes one Person from a JSON object as a Gson JsonDeserializer, reading each key
 * independently and passing it to the matching setter. When JsonUtils.getPrimitive yields null,
 * ints default to 0, booleans to false and strings to null, so a partial object still yields a
 * Person. The class extends JsonUtils but calls its helpers through the class name. It returns
 * Object because it implements the raw JsonDeserializer type.
 */
package app.meldenor.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.Person;

public final class PersonDeserializer extends app.json.JsonUtils implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement jsonElement, Type type,
                                    JsonDeserializationContext context) throws JsonParseException {
        // Only a Java null is caught here. JSON null arriving as JsonNull passes this check, and
        // getAsJsonObject then throws IllegalStateException, as it does for arrays and primitives.
        if (jsonElement == null) {
            return null;
        }
        JsonObject object = jsonElement.getAsJsonObject();
        Person model = new Person();

        JsonPrimitive idPrimitive = JsonUtils.getPrimitive(object, "id");
        // An id that is a non-numeric string makes getAsInt throw NumberFormatException, which
        // leaves this method as is rather than as a JsonParseException.
        model.setId(idPrimitive != null ? idPrimitive.getAsInt() : 0);

        JsonPrimitive imgPrimitive = JsonUtils.getPrimitive(object, "img");
        model.setImg(imgPrimitive != null ? imgPrimitive.getAsString() : null);

        JsonPrimitive isBabyPrimitive = JsonUtils.getPrimitive(object, "isBaby");
        // isBaby given as the string TRUE reads true, since getAsBoolean parses the text of a
        // non-boolean primitive without regard to case.
        model.setBaby(isBabyPrimitive != null ? isBabyPrimitive.getAsBoolean() : false);

        JsonPrimitive namePrimitive = JsonUtils.getPrimitive(object, "name");
        model.setName(namePrimitive != null ? namePrimitive.getAsString() : null);

        JsonPrimitive isOnMissionPrimitive = JsonUtils.getPrimitive(object, "isOnMission");
        model.setOnMission(isOnMissionPrimitive != null ? isOnMissionPrimitive.getAsBoolean() : false);

        JsonPrimitive hasPendingGovernorSkillsPrimitive = JsonUtils.getPrimitive(object, "hasPendingGovernorSkills");
        model.setHasPendingGovernorSkills(hasPendingGovernorSkillsPrimitive != null ? hasPendingGovernorSkillsPrimitive.getAsBoolean() : false);

        JsonPrimitive hasPendingGeneralSkillsPrimitive = JsonUtils.getPrimitive(object, "hasPendingGeneralSkills");
        model.setHasPendingGeneralSkills(hasPendingGeneralSkillsPrimitive != null ? hasPendingGeneralSkillsPrimitive.getAsBoolean() : false);

        JsonPrimitive hasPendingGovernorTrainingPrimitive = JsonUtils.getPrimitive(object, "hasPendingGovernorTraining");
        model.setHasPendingGovernorTraining(hasPendingGovernorTrainingPrimitive != null ? hasPendingGovernorTrainingPrimitive.getAsBoolean() : false);

        JsonPrimitive hasPendingGeneralTrainingPrimitive = JsonUtils.getPrimitive(object, "hasPendingGeneralTraining");
        model.setHasPendingGeneralTraining(hasPendingGeneralTrainingPrimitive != null ? hasPendingGeneralTrainingPrimitive.getAsBoolean() : false);

        JsonPrimitive isAlivePrimitive = JsonUtils.getPrimitive(object, "isAlive");
        // A missing isAlive reads false, so a Person built from an object without that key looks
        // not alive rather than unknown.
        model.setAlive(isAlivePrimitive != null ? isAlivePrimitive.getAsBoolean() : false);

        JsonPrimitive isHeirPrimitive = JsonUtils.getPrimitive(object, "isHeir");
        model.setHeir(isHeirPrimitive != null ? isHeirPrimitive.getAsBoolean() : false);

        JsonPrimitive haveChildrenPrimitive = JsonUtils.getPrimitive(object, "haveChildren");
        // haveChildren comes straight from the JSON flag; it is not derived from any child data.
        model.setHaveChildren(haveChildrenPrimitive != null ? haveChildrenPrimitive.getAsBoolean() : false);

        JsonPrimitive isExiledPrimitive = JsonUtils.getPrimitive(object, "isExiled");
        model.setExiled(isExiledPrimitive != null ? isExiledPrimitive.getAsBoolean() : false);

        JsonPrimitive rarityPrimitive = JsonUtils.getPrimitive(object, "rarity");
        // rarity stays text: a numeric 3 becomes the string 3 through getAsString, and a missing
        // key leaves null.
        model.setRarity(rarityPrimitive != null ? rarityPrimitive.getAsString() : null);

        return model;
    }
}
