package org.pelrirel.android.v6.deserializers.allyenemy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Deserializer (parser) for the ally/enemy holding details.
 */
public final class AllyEnemyHoldingsDeserializer extends ResponseParser {

    /**
     * Nested objects are optional here. When getObject returns null for specialResource or
     * availableActions, the matching field stays null, so callers must check both before reading
     * them.
     */
    @Override
    protected final BaseEntity parseData(JsonObject data, Type type,
                                   JsonDeserializationContext context) {
        // Starts as null so that entity.availableActions stays null when the response carries no
        // availableActions object.
        AllyEnemyHoldingsEntity.AvailableActions availableActions = null;
        AllyEnemyHoldingsEntity entity = new AllyEnemyHoldingsEntity();
        entity.userName = getString(data, "userName");
        entity.userId = getInt(data, "userId");
        entity.holdingName = getString(data, "holdingName");
        entity.distance = getInt(data, "distance");
        entity.points = getInt(data, "points");
        entity.allianceName = getString(data, "allianceName");
        entity.allianceId = getInt(data, "allianceId");
        JsonObject sourceSpecialResources = getObject(data, "specialResource");
        AllyEnemyHoldingsEntity.SpecialResource specialResources;
        if (sourceSpecialResources == null) {
            specialResources = null;
        } else {
            specialResources = new AllyEnemyHoldingsEntity.SpecialResource();
            specialResources.name = getString(sourceSpecialResources, "name");
            specialResources.description = getString(sourceSpecialResources, "description");
            specialResources.specialResourceNameId = getInt(sourceSpecialResources, "specialResourceNameId");
        }
        entity.specialResource = specialResources;
        JsonObject sourceAvailableActions = getObject(data, "availableActions");
        if (sourceAvailableActions != null) {
            availableActions = new AllyEnemyHoldingsEntity.AvailableActions();
            // Each flag is read on its own, and no flag is derived from another or from the
            // alliance fields above.
            availableActions.canAddBookmark = getBoolean(sourceAvailableActions, "canAddBookmark");
            availableActions.canAttack = getBoolean(sourceAvailableActions, "canAttack");
            availableActions.canSpy = getBoolean(sourceAvailableActions, "canSpy");
            availableActions.canInvite = getBoolean(sourceAvailableActions, "canInvite");
            availableActions.canChangeAllianceRelation = getBoolean(sourceAvailableActions, "canChangeAllianceRelation");
        }
        entity.availableActions = availableActions;
        return entity;
    }
}
