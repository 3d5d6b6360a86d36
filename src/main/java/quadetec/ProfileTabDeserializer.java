/*
 * Reads one person profile object into a ProfileTabEntity. Most fields follow the same
 * getPrimitive-then-default pattern: strings fall back to null, ints to 0 and flags to false. The
 * exceptions are isAlive and isOwn, which are first checked for the key in the member map from
 * json.asMap(). An absent key sets them true, while a present key whose getPrimitive result is
 * null gives false. The talents array is handed to JsonUtils.getArray with a TalentsItemAdapter,
 * and all values go straight into setters in one pass with no cross-field checks.
 */
package quadetec;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.ProfileTabEntity;

/**
 * Overrides EntityParser.createEntity. Neither returnType nor jdc is read, and talents go through
 * TalentsItemAdapter, not through the context.
 */
public class ProfileTabDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(final JsonObject json, Type returnType, JsonDeserializationContext jdc) {
        ProfileTabEntity profileTabEntity = new ProfileTabEntity();
        JsonPrimitive namePrimitive = JsonUtils.getPrimitive(json, "name");
        String rarity = null;
        String name = namePrimitive != null ? namePrimitive.getAsString() : null;
        // asMap gives a Map view of json's members. It is used only for the containsKey checks on
        // isAlive and isOwn, which tell an absent key apart from one that is present.
        java.util.Map<String, JsonElement> members = json.asMap();
        profileTabEntity.setName(name);
        JsonPrimitive imgPrimitive = JsonUtils.getPrimitive(json, "img");
        String img = imgPrimitive != null ? imgPrimitive.getAsString() : null;
        profileTabEntity.setImg(img);
        JsonPrimitive agePrimitive = JsonUtils.getPrimitive(json, "age");
        // age is an int, and ageString is read separately, so the two are not checked against each
        // other.
        int age = agePrimitive != null ? agePrimitive.getAsInt() : 0;
        profileTabEntity.setAge(age);
        JsonPrimitive ageStringPrimitive = JsonUtils.getPrimitive(json, "ageString");
        String ageString = ageStringPrimitive != null ? ageStringPrimitive.getAsString() : null;
        profileTabEntity.setAgeString(ageString);
        JsonPrimitive assignmentPrimitive = JsonUtils.getPrimitive(json, "assignment");
        String assignment = assignmentPrimitive != null ? assignmentPrimitive.getAsString() : null;
        profileTabEntity.setAssignment(assignment);
        JsonPrimitive maritialStatusPrimitive = JsonUtils.getPrimitive(json, "maritialStatus");
        // The key maritialStatus must match the response spelling exactly, or the field stays
        // null.
        String maritialStatus = maritialStatusPrimitive != null ? maritialStatusPrimitive.getAsString() : null;
        profileTabEntity.setMaritialStatus(maritialStatus);
        JsonPrimitive marriedPrimitive = JsonUtils.getPrimitive(json, "isMarried");
        // isMarried is read apart from maritialStatus, and nothing here checks that the two agree.
        boolean married = marriedPrimitive != null ? marriedPrimitive.getAsBoolean() : false;
        profileTabEntity.setMarried(married);
        // A missing "isAlive" key means the person is alive
        if(members.containsKey("isAlive")) {
            JsonPrimitive alivePrimitive = JsonUtils.getPrimitive(json, "isAlive");
            // Example: {"isAlive":false} gives false and {} gives true through the else branch.
            // For {"isAlive":null} the key is present, so the result is false if getPrimitive
            // returns null for it.
            boolean alive = alivePrimitive != null ? alivePrimitive.getAsBoolean() : false;
            profileTabEntity.setAlive(alive);
        } else {
            // The true default for an absent key is shared only with isOwn. Every other boolean in
            // this method defaults to false.
            profileTabEntity.setAlive(true);
        }
        JsonPrimitive emperorPrimitive = JsonUtils.getPrimitive(json, "isEmperor");
        boolean emperor = emperorPrimitive != null ? emperorPrimitive.getAsBoolean() : false;
        profileTabEntity.setEmperor(emperor);
        JsonPrimitive heirPrimitive = JsonUtils.getPrimitive(json, "isHeir");
        boolean heir = heirPrimitive != null ? heirPrimitive.getAsBoolean() : false;
        profileTabEntity.setHeir(heir);
        JsonPrimitive maritalPeaceBrokenCountPrimitive = JsonUtils.getPrimitive(json, "maritalPeaceBrokenCount");
        int maritalPeaceBrokenCount = maritalPeaceBrokenCountPrimitive != null ? maritalPeaceBrokenCountPrimitive.getAsInt() : 0;
        // maritalPeaceBrokenCount defaults to 0 when absent, and no range check is made, so
        // negative values pass through.
        profileTabEntity.setMaritalPeaceBrokenCount(maritalPeaceBrokenCount);
        JsonPrimitive hasGrandchildrenPrimitive = JsonUtils.getPrimitive(json, "hasGrandchildren");
        boolean hasGrandchildren = hasGrandchildrenPrimitive != null ? hasGrandchildrenPrimitive.getAsBoolean() : false;
        profileTabEntity.setHasGrandchildren(hasGrandchildren);
        JsonPrimitive familyMemberPrimitive = JsonUtils.getPrimitive(json, "isFamilyMember");
        boolean familyMember = familyMemberPrimitive != null ? familyMemberPrimitive.getAsBoolean() : false;
        profileTabEntity.setFamilyMember(familyMember);
        JsonPrimitive inCourtPrimitive = JsonUtils.getPrimitive(json, "isInCourt");
        boolean inCourt = inCourtPrimitive != null ? inCourtPrimitive.getAsBoolean() : false;
        profileTabEntity.setInCourt(inCourt);
        JsonPrimitive courtFullPrimitive = JsonUtils.getPrimitive(json, "isCourtFull");
        boolean courtFull = courtFullPrimitive != null ? courtFullPrimitive.getAsBoolean() : false;
        profileTabEntity.setCourtFull(courtFull);
        JsonPrimitive ownPersonPrimitive = JsonUtils.getPrimitive(json, "isOwnPerson");
        boolean ownPerson = ownPersonPrimitive != null ? ownPersonPrimitive.getAsBoolean() : false;
        // isOwnPerson and isOwn are separate keys with opposite defaults: isOwnPerson is false
        // when absent, and isOwn is true.
        profileTabEntity.setOwnPerson(ownPerson);
        // A missing "isOwn" key means the person is own
        if(members.containsKey("isOwn")) {
            JsonPrimitive ownPrimitive = JsonUtils.getPrimitive(json, "isOwn");
            // This follows the same presence rule as isAlive: a present key without a usable
            // primitive gives false.
            boolean own = ownPrimitive != null ? ownPrimitive.getAsBoolean() : false;
            profileTabEntity.setOwn(own);
        } else {
            profileTabEntity.setOwn(true);
        }
        JsonPrimitive pendingGovernorTrainingPrimitive = JsonUtils.getPrimitive(json, "hasPendingGovernorTraining");
        boolean hasPendingGovernorTraining = pendingGovernorTrainingPrimitive != null ? pendingGovernorTrainingPrimitive.getAsBoolean() : false;
        profileTabEntity.setHasPendingGovernorTraining(hasPendingGovernorTraining);
        JsonPrimitive pendingGeneralTrainingPrimitive = JsonUtils.getPrimitive(json, "hasPendingGeneralTraining");
        boolean hasPendingGeneralTraining = pendingGeneralTrainingPrimitive != null ? pendingGeneralTrainingPrimitive.getAsBoolean() : false;
        profileTabEntity.setHasPendingGeneralTraining(hasPendingGeneralTraining);
        JsonPrimitive levelUpGovernorPrimitive = JsonUtils.getPrimitive(json, "levelUpGovernor");
        boolean levelUpGovernor = levelUpGovernorPrimitive != null ? levelUpGovernorPrimitive.getAsBoolean() : false;
        profileTabEntity.setLevelUpGovernor(levelUpGovernor);
        JsonPrimitive levelUpGeneralPrimitive = JsonUtils.getPrimitive(json, "levelUpGeneral");
        boolean levelUpGeneral = levelUpGeneralPrimitive != null ? levelUpGeneralPrimitive.getAsBoolean() : false;
        profileTabEntity.setLevelUpGeneral(levelUpGeneral);
        JsonPrimitive pendingMarriagePrimitive = JsonUtils.getPrimitive(json, "hasPendingMarriage");
        boolean hasPendingMarriage = pendingMarriagePrimitive != null ? pendingMarriagePrimitive.getAsBoolean() : false;
        profileTabEntity.setHasPendingMarriage(hasPendingMarriage);
        // The cast requires getArray to return null or an array whose runtime component type is
        // TalentsItem. A new TalentsItemAdapter is made on each call.
        ProfileTabEntity.TalentsItem[] talents = (ProfileTabEntity.TalentsItem[])JsonUtils.getArray(json, "talents", new TalentsItemAdapter());
        profileTabEntity.setTalents(talents);
        JsonPrimitive onMissionPrimitive = JsonUtils.getPrimitive(json, "isOnMission");
        boolean onMission = onMissionPrimitive != null ? onMissionPrimitive.getAsBoolean() : false;
        // isOnMission and missionDirection are read separately, so a direction of 0 is stored
        // whether or not a mission is flagged.
        profileTabEntity.setOnMission(onMission);
        JsonPrimitive personTypePrimitive = JsonUtils.getPrimitive(json, "personType");
        int personType = personTypePrimitive != null ? personTypePrimitive.getAsInt() : 0;
        profileTabEntity.setPersonType(personType);
        JsonPrimitive missionDirectionPrimitive = JsonUtils.getPrimitive(json, "missionDirection");
        int missionDirection = missionDirectionPrimitive != null ? missionDirectionPrimitive.getAsInt() : 0;
        profileTabEntity.setMissionDirection(missionDirection);
        JsonPrimitive nextPersonIdPrimitive = JsonUtils.getPrimitive(json, "nextPersonId");
        int nextPersonId = nextPersonIdPrimitive != null ? nextPersonIdPrimitive.getAsInt() : 0;
        // nextPersonId and prevPersonId default to 0 when absent, so a missing key and an explicit
        // 0 give the same value.
        profileTabEntity.setNextPersonId(nextPersonId);
        JsonPrimitive prevPersonIdPrimitive = JsonUtils.getPrimitive(json, "prevPersonId");
        int prevPersonId = prevPersonIdPrimitive != null ? prevPersonIdPrimitive.getAsInt() : 0;
        profileTabEntity.setPrevPersonId(prevPersonId);
        JsonPrimitive canExilePrimitive = JsonUtils.getPrimitive(json, "canExile");
        boolean canExile = canExilePrimitive != null ? canExilePrimitive.getAsBoolean() : false;
        profileTabEntity.setCanExile(canExile);
        JsonPrimitive exiledPrimitive = JsonUtils.getPrimitive(json, "isExiled");
        // canExile and isExiled are independent flags, and both default to false.
        boolean exiled = exiledPrimitive != null ? exiledPrimitive.getAsBoolean() : false;
        profileTabEntity.setExiled(exiled);
        JsonPrimitive rarityPrimitive = JsonUtils.getPrimitive(json, "rarity");
        // rarity starts as null and is replaced only when the key gives a primitive, so an absent
        // rarity stays null like the other strings.
        if(rarityPrimitive != null)
            rarity = rarityPrimitive.getAsString();
        // Example: {"rarity":"rare"} stores "rare", and with no rarity key the setter receives
        // null.
        String rarityValue = rarity;
        profileTabEntity.setRarity(rarityValue);
        return profileTabEntity;
    }
}
