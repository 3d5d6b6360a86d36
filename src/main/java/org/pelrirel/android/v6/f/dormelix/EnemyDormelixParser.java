/*
 * Turns one enemy dormelix JSON object into an EnemyDormelixEntity. The owner, alliance, distance
 * and points values are copied from the top level. The action flags come from a nested
 * "availableActions" object, read only when getObject returns it, and the coordinates are set last
 * through setX and setY.
 */
package org.pelrirel.android.v6.f.dormelix;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.EnemyDormelixEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Builds an EnemyDormelixEntity; the action flags are grouped under a nested availableActions
 * object.
 */
public final class EnemyDormelixParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext gson) {
        EnemyDormelixEntity entity = new EnemyDormelixEntity();
        entity.userId = getInt(jsonObject, "userId");
        entity.userName = getString(jsonObject, "userName");
        entity.dormelixId = getInt(jsonObject, "dormelixId");
        entity.dormelixName = getString(jsonObject, "dormelixName");
        entity.allianceName = getString(jsonObject, "allianceName");
        entity.allianceId = getInt(jsonObject, "allianceId");
        entity.distance = getInt(jsonObject, "distance");
        entity.points = getInt(jsonObject, "points");

        JsonObject availableActionsObject = getObject(jsonObject, "availableActions");
        // When getObject gives null, the entity ends up with availableActions set to null, not an
        // object with all flags false, so code that reads the flags has to check for null first.
        EnemyDormelixEntity.AvailableActions availableActions = availableActionsObject == null ? null : new EnemyDormelixEntity.AvailableActions();
        if (availableActionsObject != null) {
            availableActions.canAddBookmark = getBoolean(availableActionsObject, "canAddBookmark");
            availableActions.canTurnIntoDormelix = getBoolean(availableActionsObject, "canTurnIntoDormelix");
            // Only the spy flag goes through a setter; the other two flags are plain field writes.
            availableActions.setCanSpy(getBoolean(availableActionsObject, "canSpy"));
        }

        entity.availableActions = availableActions;
        entity.setX(getInt(jsonObject, "x"));
        entity.setY(getInt(jsonObject, "y"));
        return entity;
    }
}
