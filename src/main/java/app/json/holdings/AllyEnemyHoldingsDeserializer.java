/*
 * Builds an AllyEnemyHoldingsEntity from a Gson JsonObject, reading the user, holding, distance,
 * points and alliance fields first and then two optional nested objects. Each scalar is read
 * through JsonUtils.getPrimitive, and a null primitive becomes null for strings, 0 for numbers and
 * false for flags, so absent data looks the same as a real 0 or false. The nested specialResource
 * and availableActions objects are built only when their keys exist; otherwise they stay null on
 * the entity.
 */
package app.json.holdings;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;

public class AllyEnemyHoldingsDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        AllyEnemyHoldingsEntity entity = new AllyEnemyHoldingsEntity();

        JsonPrimitive userName = JsonUtils.getPrimitive(json, "userName");
        entity.setUserName(userName != null ? userName.getAsString() : null);

        JsonPrimitive userId = JsonUtils.getPrimitive(json, "userId");
        // getAsInt throws NumberFormatException when the primitive holds non-numeric text such as
        // "12a"; a missing userId yields 0.
        entity.setUserId(userId != null ? userId.getAsInt() : 0);

        JsonPrimitive holdingName = JsonUtils.getPrimitive(json, "holdingName");
        entity.setHoldingName(holdingName != null ? holdingName.getAsString() : null);

        JsonPrimitive distance = JsonUtils.getPrimitive(json, "distance");
        entity.setDistance(distance != null ? distance.getAsInt() : 0);

        JsonPrimitive points = JsonUtils.getPrimitive(json, "points");
        entity.setPoints(points != null ? points.getAsInt() : 0);

        JsonPrimitive allianceName = JsonUtils.getPrimitive(json, "allianceName");
        entity.setAllianceName(allianceName != null ? allianceName.getAsString() : null);

        JsonPrimitive allianceId = JsonUtils.getPrimitive(json, "allianceId");
        entity.setAllianceId(allianceId != null ? allianceId.getAsInt() : 0);

        // json.get returns null only for an absent key; a key present as JSON null or as a
        // non-object yields an element whose getAsJsonObject throws IllegalStateException.
        JsonObject specialResourceObj = json.get("specialResource") != null ? json.get("specialResource").getAsJsonObject() : null;
        AllyEnemyHoldingsEntity.SpecialResource specialResource = null;
        if (specialResourceObj != null) {
            specialResource = new AllyEnemyHoldingsEntity.SpecialResource();
            JsonPrimitive resourceName = JsonUtils.getPrimitive(specialResourceObj, "name");
            specialResource.setName(resourceName != null ? resourceName.getAsString() : null);

            JsonPrimitive description = JsonUtils.getPrimitive(specialResourceObj, "description");
            specialResource.setDescription(description != null ? description.getAsString() : null);

            JsonPrimitive specialResourceNameId = JsonUtils.getPrimitive(specialResourceObj, "specialResourceNameId");
            // A missing specialResourceNameId becomes 0, the same as an explicit 0.
            specialResource.setSpecialResourceNameId(specialResourceNameId != null ? specialResourceNameId.getAsInt() : 0);
        }
        // This is set even when null, so readers of the entity must expect no special resource at
        // all rather than an empty one.
        entity.setSpecialResource(specialResource);

        JsonObject availableActionsObj = json.get("availableActions") != null ? json.get("availableActions").getAsJsonObject() : null;
        AllyEnemyHoldingsEntity.AvailableActions availableActions = null;
        if (availableActionsObj != null) {
            // The object is created only when the key exists, and inside it each missing flag
            // defaults to false, so {"canAttack": true} gives canAttack true and the other five
            // false.
            availableActions = new AllyEnemyHoldingsEntity.AvailableActions();
            JsonPrimitive canAddBookmark = JsonUtils.getPrimitive(availableActionsObj, "canAddBookmark");
            availableActions.setCanAddBookmark(canAddBookmark != null ? canAddBookmark.getAsBoolean() : false);

            JsonPrimitive canAttack = JsonUtils.getPrimitive(availableActionsObj, "canAttack");
            availableActions.setCanAttack(canAttack != null ? canAttack.getAsBoolean() : false);

            JsonPrimitive canSpy = JsonUtils.getPrimitive(availableActionsObj, "canSpy");
            availableActions.setCanSpy(canSpy != null ? canSpy.getAsBoolean() : false);

            JsonPrimitive canInvite = JsonUtils.getPrimitive(availableActionsObj, "canInvite");
            availableActions.setCanInvite(canInvite != null ? canInvite.getAsBoolean() : false);

            JsonPrimitive canChangeAllianceRelation = JsonUtils.getPrimitive(availableActionsObj, "canChangeAllianceRelation");
            availableActions.setCanChangeAllianceRelation(canChangeAllianceRelation != null ? canChangeAllianceRelation.getAsBoolean() : false);

            JsonPrimitive canSendMessage = JsonUtils.getPrimitive(availableActionsObj, "canSendMessage");
            availableActions.setCanSendMessage(canSendMessage != null ? canSendMessage.getAsBoolean() : false);
        }
        // This is null when availableActions is absent, which is not the same as an object whose
        // flags are all false.
        entity.setAvailableActions(availableActions);

        // typeOfT and context are not used; the result depends only on json.
        return entity;
    }
}
