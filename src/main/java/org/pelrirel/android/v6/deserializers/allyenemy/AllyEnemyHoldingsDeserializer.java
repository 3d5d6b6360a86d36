/*
 * Builds an AllyEnemyHoldingsEntity from the data object of a response about another player's
 * holding. It copies the owner, holding, distance, points and alliance fields, then two optional
 * nested objects. The special resource and the available actions are each built only when
 * getObject finds their object. Either one can therefore end up null on the entity, so callers
 * must check it before reading.
 */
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

    @Override
    protected final BaseEntity parseData(JsonObject data, Type type,
                                   JsonDeserializationContext context) {
        // Declared up front as null so that the entity gets null, not an empty actions object,
        // when the response has no "availableActions" object.
        AllyEnemyHoldingsEntity.AvailableActions availableActions = null;
        AllyEnemyHoldingsEntity entity = new AllyEnemyHoldingsEntity();
        entity.userName = getString(data, "userName");
        entity.setUserId(getInt(data, "userId"));
        entity.setHoldingName(getString(data, "holdingName"));
        entity.setDistance(getInt(data, "distance"));
        entity.setPoints(getInt(data, "points"));
        entity.setAllianceName(getString(data, "allianceName"));
        entity.allianceId = getInt(data, "allianceId");
        JsonObject sourceSpecialResources = getObject(data, "specialResource");
        AllyEnemyHoldingsEntity.SpecialResource specialResources;
        // A missing "specialResource" object leaves the entity's field null rather than holding an
        // empty resource.
        if (sourceSpecialResources == null) {
            specialResources = null;
        } else {
            specialResources = new AllyEnemyHoldingsEntity.SpecialResource();
            specialResources.setName(getString(sourceSpecialResources, "name"));
            specialResources.setDescription(getString(sourceSpecialResources, "description"));
            specialResources.specialResourceNameId = getInt(sourceSpecialResources, "specialResourceNameId");
        }
        entity.specialResource = specialResources;
        JsonObject sourceAvailableActions = getObject(data, "availableActions");
        if (sourceAvailableActions != null) {
            availableActions = new AllyEnemyHoldingsEntity.AvailableActions();
            // All five action flags are read from the nested object only. Some are assigned to
            // fields and some go through setters, but each one lands on the same AvailableActions
            // instance.
            availableActions.canAddBookmark = getBoolean(sourceAvailableActions, "canAddBookmark");
            availableActions.setCanAttack(getBoolean(sourceAvailableActions, "canAttack"));
            availableActions.setCanSpy(getBoolean(sourceAvailableActions, "canSpy"));
            availableActions.setCanInvite(getBoolean(sourceAvailableActions, "canInvite"));
            availableActions.setCanChangeAllianceRelation(getBoolean(sourceAvailableActions, "canChangeAllianceRelation"));
        }
        entity.availableActions = availableActions;
        return entity;
    }
}
