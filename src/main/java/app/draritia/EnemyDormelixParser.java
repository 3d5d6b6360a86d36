/*
 * Turns one JSON object describing an enemy dormelix into an EnemyDormelixEntity, using 0 for
 * missing numbers and null for missing strings. The nested availableActions object becomes its own
 * AvailableActions, whose three flags default to false. null is stored instead when the block is
 * absent or JSON null. No state is kept between calls.
 */
package app.draritia;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.EnemyDormelixEntity;

/**
 * Maps an enemy dormelix with the same top-level fields as AllyDormelixParser, plus an optional
 * availableActions block.
 */
public class EnemyDormelixParser extends EntityParser {
    /**
     * Each key is read independently, so reordering the setters changes nothing. availableActions
     * is looked up as a plain element rather than through getPrimitive because it holds an object.
     */
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        EnemyDormelixEntity enemyDormelixEntity = new EnemyDormelixEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "userId");
        // Stays 0 unless the y key is present, the same default used for x.
        int y = 0;
        enemyDormelixEntity.setUserId(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(jsonObject, "userName");
        EnemyDormelixEntity.AvailableActions availableActions = null;
        enemyDormelixEntity.setUserName(primitive == null ? null : primitive.getAsString());
        primitive = JsonUtils.getPrimitive(jsonObject, "dormelixId");
        enemyDormelixEntity.setDormelixId(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(jsonObject, "dormelixName");
        enemyDormelixEntity.setDormelixName(primitive == null ? null : primitive.getAsString());
        primitive = JsonUtils.getPrimitive(jsonObject, "allianceName");
        enemyDormelixEntity.setAllianceName(primitive == null ? null : primitive.getAsString());
        primitive = JsonUtils.getPrimitive(jsonObject, "allianceId");
        enemyDormelixEntity.setAllianceId(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(jsonObject, "distance");
        enemyDormelixEntity.setDistance(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(jsonObject, "points");
        enemyDormelixEntity.setPoints(primitive == null ? 0 : primitive.getAsInt());
        // availableActions is optional. When it is absent, the entity's actions stay null, so
        // callers must check before reading canSpy and the other flags. A JSON null
        // value is treated the same as an absent one.
        JsonElement jsonElement = jsonObject.get("availableActions");
        JsonObject actionsObject;
        if (jsonElement != null && !jsonElement.isJsonNull()) {
            // getAsJsonObject throws IllegalStateException for a primitive or array value, so a
            // non-object availableActions stops the whole parse instead of being skipped.
            actionsObject = jsonElement.getAsJsonObject();
        } else {
            actionsObject = null;
        }
        if (actionsObject != null) {
            availableActions = new EnemyDormelixEntity.AvailableActions();
            primitive = JsonUtils.getPrimitive(actionsObject, "canAddBookmark");
            // An empty {} block still yields an AvailableActions with all three flags false rather
            // than null.
            availableActions.setCanAddBookmark(primitive == null ? false : primitive.getAsBoolean());
            primitive = JsonUtils.getPrimitive(actionsObject, "canTurnIntoDormelix");
            availableActions.setCanTurnIntoDormelix(primitive == null ? false : primitive.getAsBoolean());
            primitive = JsonUtils.getPrimitive(actionsObject, "canSpy");
            availableActions.setCanSpy(primitive == null ? false : primitive.getAsBoolean());
        }
        // Runs on both paths, so the entity always receives an explicit value: the parsed actions
        // or null.
        enemyDormelixEntity.setAvailableActions(availableActions);
        primitive = JsonUtils.getPrimitive(jsonObject, "x");
        enemyDormelixEntity.setX(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(jsonObject, "y");
        if (primitive != null) {
            y = primitive.getAsInt();
        }
        enemyDormelixEntity.setY(y);
        return enemyDormelixEntity;
    }
}
