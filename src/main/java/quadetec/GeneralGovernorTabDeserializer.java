/*
 * Builds a GeneralGovernorTabEntity from one response object. Plain fields are copied with a 0,
 * false or null fallback, and four nested objects become small holder objects. Five arrays are
 * converted element by element: the skill arrays through GeneralSkillAdapter and
 * GovernorSkillAdapter, and the item arrays through ImperialItemAdapter and ResetItemAdapter. The
 * item converters hand each entry back to the Gson context, so whatever deserializer is registered
 * for ImperialItem does the work. The steps share nothing but the entity being filled, and
 * experiencePoints is read twice: once for the max-level flag and once for its holder.
 */
package quadetec;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.GeneralGovernorTabEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

@SuppressWarnings("all")
public class GeneralGovernorTabDeserializer extends EntityParser {
    /**
     * These keys are looked up only inside the insufficientResources object. The trainingData
     * block repeats the same names as literals, so changing a value here leaves that block
     * untouched.
     */
    public final String goldKey = "gold", stoneKey = "stone", woodKey = "wood", ironKey = "iron";
    
    @Override
    public final BaseEntity createEntity(JsonObject rootJson, Type type, JsonDeserializationContext context) {
        GeneralGovernorTabEntity entity = new GeneralGovernorTabEntity();

        // A next level of 0 means the top level has been reached.
        JsonElement experiencePointJson = rootJson.get("experiencePoints");
        // When experiencePoints is absent, null is passed to getInt rather than the lookup being
        // skipped. When it is present but not a JSON object, getAsJsonObject throws
        // IllegalStateException.
        int nextLevel = JsonUtils.getInt(experiencePointJson != null ? experiencePointJson.getAsJsonObject() : null, "nextLevel");
        // For example, nextLevel 0 gives setMaxLevel(true), and nextLevel 1500 gives
        // setMaxLevel(false).
        entity.setMaxLevel(nextLevel == 0);

        JsonPrimitive primitiveGovernorLevel = JsonUtils.getPrimitive(rootJson, "governorLevel");
        // Each int field below falls back to 0 when getPrimitive finds nothing, so once stored, a
        // missing value cannot be told apart from a real 0.
        entity.setGovernorLevel(primitiveGovernorLevel != null ? primitiveGovernorLevel.getAsInt() : 0);

        JsonPrimitive primitiveGeneralLevel = JsonUtils.getPrimitive(rootJson, "generalLevel");
        entity.setGeneralLevel(primitiveGeneralLevel != null ? primitiveGeneralLevel.getAsInt() : 0);
        JsonPrimitive primitiveAssignment = JsonUtils.getPrimitive(rootJson, "assignment");
        // The assignment stays null when absent, unlike the numeric fields, which default to 0.
        entity.setAssignment(primitiveAssignment != null ? primitiveAssignment.getAsString() : null);
        JsonPrimitive primitivePendingSkillCount = JsonUtils.getPrimitive(rootJson, "pendingSkillCount");
        entity.setPendingSkillCount(primitivePendingSkillCount != null ? primitivePendingSkillCount.getAsInt() : 0);

        JsonPrimitive primitiveLevelUpGovernor = JsonUtils.getPrimitive(rootJson, "levelUpGovernor");
        // The level-up and training flags default to false when their keys are missing.
        entity.setLevelUpGovernor(primitiveLevelUpGovernor != null ? primitiveLevelUpGovernor.getAsBoolean() : false);
        JsonPrimitive primitiveLevelUpGeneral = JsonUtils.getPrimitive(rootJson, "levelUpGeneral");
        entity.setLevelUpGeneral(primitiveLevelUpGeneral != null ? primitiveLevelUpGeneral.getAsBoolean() : false);
        JsonPrimitive primitiveHasPendingGovernorTraining = JsonUtils.getPrimitive(rootJson, "hasPendingGovernorTraining");
        entity.setHasPendingGovernorTraining(primitiveHasPendingGovernorTraining != null ? primitiveHasPendingGovernorTraining.getAsBoolean() : false);
        JsonPrimitive primitiveHasPendingGeneralTraining = JsonUtils.getPrimitive(rootJson, "hasPendingGeneralTraining");
        entity.setHasPendingGeneralTraining(primitiveHasPendingGeneralTraining != null ? primitiveHasPendingGeneralTraining.getAsBoolean() : false);
        JsonPrimitive primitiveHasAvailableTrainingSlot = JsonUtils.getPrimitive(rootJson, "hasAvailableTrainingSlot");
        entity.setHasAvailableTrainingSlot(primitiveHasAvailableTrainingSlot != null ? primitiveHasAvailableTrainingSlot.getAsBoolean() : false);

        JsonPrimitive primitiveResetDiamondCost = JsonUtils.getPrimitive(rootJson, "resetDiamondCost");
        entity.setResetDiamondCost(primitiveResetDiamondCost != null ? primitiveResetDiamondCost.getAsInt() : 0);

        JsonElement insufficientResourcesJson = rootJson.get("insufficientResources");
        // Only a missing key yields null here. A JSON null or any other non-object value makes
        // getAsJsonObject throw IllegalStateException.
        JsonObject insufficientResourcesObject = insufficientResourcesJson != null ? insufficientResourcesJson.getAsJsonObject() : null;
        GeneralGovernorTabEntity.InsufficientResources insufficientResources = null;
        // The holder is created only when the object exists, so a missing insufficientResources
        // leaves the entity with null rather than an all-false holder. Each resource flag inside
        // defaults to false.
        if (insufficientResourcesObject != null) {
            insufficientResources = new GeneralGovernorTabEntity.InsufficientResources();
            JsonPrimitive primitiveGold = JsonUtils.getPrimitive(insufficientResourcesObject, goldKey);
            insufficientResources.setGold(primitiveGold != null ? primitiveGold.getAsBoolean() : false);
            JsonPrimitive primitiveWood = JsonUtils.getPrimitive(insufficientResourcesObject, woodKey);
            insufficientResources.setWood(primitiveWood != null ? primitiveWood.getAsBoolean() : false);
            JsonPrimitive primitiveStone = JsonUtils.getPrimitive(insufficientResourcesObject, stoneKey);
            insufficientResources.setStone(primitiveStone != null ? primitiveStone.getAsBoolean() : false);
            JsonPrimitive primitiveIron = JsonUtils.getPrimitive(insufficientResourcesObject, ironKey);
            insufficientResources.setIron(primitiveIron != null ? primitiveIron.getAsBoolean() : false);
        }
        entity.setInsufficientResources(insufficientResources);

        // This is the same key as the max-level lookup above. The holder built below keeps both
        // currentLevel and nextLevel, each 0 when absent.
        JsonElement experiencePointsJson = rootJson.get("experiencePoints");
        JsonObject experiencePointsObject = experiencePointsJson != null ? experiencePointsJson.getAsJsonObject() : null;
        GeneralGovernorTabEntity.ExperiencePoints experiencePoints = null;
        if (experiencePointsObject != null) {
            experiencePoints = new GeneralGovernorTabEntity.ExperiencePoints();
            JsonPrimitive primitiveCurrentLevel = JsonUtils.getPrimitive(experiencePointsObject, "currentLevel");
            experiencePoints.setCurrentLevel(primitiveCurrentLevel != null ? primitiveCurrentLevel.getAsInt() : 0);
            JsonPrimitive primitiveNextLevel = JsonUtils.getPrimitive(experiencePointsObject, "nextLevel");
            experiencePoints.setNextLevel(primitiveNextLevel != null ? primitiveNextLevel.getAsInt() : 0);
        }
        entity.setExperiencePoints(experiencePoints);

        // Time and diamond values are read as ints and are 0 when missing. The whole holder stays
        // null when currentTrainingData is absent.
        JsonElement currentTrainingDataJson = rootJson.get("currentTrainingData");
        JsonObject currentTrainingDataObject = currentTrainingDataJson != null ? currentTrainingDataJson.getAsJsonObject() : null;
        GeneralGovernorTabEntity.CurrentTrainingData currentTrainingData = null;
        if (currentTrainingDataObject != null) {
            currentTrainingData = new GeneralGovernorTabEntity.CurrentTrainingData();
            JsonPrimitive primitiveTotalTime = JsonUtils.getPrimitive(currentTrainingDataObject, "totalTime");
            currentTrainingData.setTotalTime(primitiveTotalTime != null ? primitiveTotalTime.getAsInt() : 0);
            JsonPrimitive primitiveTimeLeft = JsonUtils.getPrimitive(currentTrainingDataObject, "timeLeft");
            currentTrainingData.setTimeLeft(primitiveTimeLeft != null ? primitiveTimeLeft.getAsInt() : 0);
            JsonPrimitive primitiveDiamondCost = JsonUtils.getPrimitive(currentTrainingDataObject, "diamondCost");
            currentTrainingData.setDiamondCost(primitiveDiamondCost != null ? primitiveDiamondCost.getAsInt() : 0);
        }
        entity.setCurrentTrainingData(currentTrainingData);

        // Here the resource names hold int amounts, unlike the booleans in insufficientResources,
        // and time is read alongside them.
        JsonElement trainingDataJson = rootJson.get("trainingData");
        JsonObject trainingDataObject = trainingDataJson != null ? trainingDataJson.getAsJsonObject() : null;
        GeneralGovernorTabEntity.TrainingData trainingData = null;
        if (trainingDataObject != null) {
            trainingData = new GeneralGovernorTabEntity.TrainingData();
            JsonPrimitive primitiveWood = JsonUtils.getPrimitive(trainingDataObject, "wood");
            trainingData.setWood(primitiveWood != null ? primitiveWood.getAsInt() : 0);
            JsonPrimitive primitiveIron = JsonUtils.getPrimitive(trainingDataObject, "iron");
            trainingData.setIron(primitiveIron != null ? primitiveIron.getAsInt() : 0);
            JsonPrimitive primitiveStone = JsonUtils.getPrimitive(trainingDataObject, "stone");
            trainingData.setStone(primitiveStone != null ? primitiveStone.getAsInt() : 0);
            JsonPrimitive primitiveGold = JsonUtils.getPrimitive(trainingDataObject, "gold");
            trainingData.setGold(primitiveGold != null ? primitiveGold.getAsInt() : 0);
            JsonPrimitive primitiveTime = JsonUtils.getPrimitive(trainingDataObject, "time");
            trainingData.setTime(primitiveTime != null ? primitiveTime.getAsInt() : 0);
        }
        entity.setTrainingData(trainingData);

        // A fresh converter is used for each skills array. The arrays returned by getArray are
        // cast to the concrete item array types.
        entity.setGeneralSkills((GeneralGovernorTabEntity.GeneralSkillsItem[]) JsonUtils.getArray(rootJson, "generalSkills", new GeneralSkillAdapter()));
        entity.setGovernorSkills((GeneralGovernorTabEntity.GovernorSkillsItem[]) JsonUtils.getArray(rootJson, "governorSkills", new GovernorSkillAdapter()));

        JsonPrimitive primitiveAvailableDiamonds = JsonUtils.getPrimitive(rootJson, "availableDiamonds");
        entity.setAvailableDiamonds(primitiveAvailableDiamonds != null ? primitiveAvailableDiamonds.getAsInt() : 0);

        // The JSON key is ioItems while the setter is setImperialItems. Passing the context lets
        // each entry use the deserializer registered for ImperialItem.
        entity.setImperialItems((ImperialItem[]) JsonUtils.getArray(rootJson,"ioItems", new ImperialItemAdapter(context)));

        // Both neighbouring person ids default to 0 when absent.
        JsonPrimitive primitiveNextPersonID = JsonUtils.getPrimitive(rootJson, "nextPersonId");
        entity.setNextPersonId(primitiveNextPersonID != null ? primitiveNextPersonID.getAsInt() : 0);
        JsonPrimitive primitivePrevPersonID = JsonUtils.getPrimitive(rootJson, "prevPersonId");
        entity.setPrevPersonId(primitivePrevPersonID != null ? primitivePrevPersonID.getAsInt() : 0);

        // The general and governor reset lists use separate ResetItemAdapter instances but convert
        // their entries the same way.
        entity.setGeneralResetItems((ImperialItem[]) JsonUtils.getArray(rootJson,"generalResetItems", new ResetItemAdapter(context)));
        entity.setGovernorResetItems((ImperialItem[]) JsonUtils.getArray(rootJson,"governorResetItems", new ResetItemAdapter(context)));
        return entity;
    }
}
