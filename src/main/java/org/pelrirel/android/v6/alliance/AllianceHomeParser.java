/*
 * Turns the JSON object handed to parseData into an AllianceHomeEntity, copying the name, the
 * alliance id and five boolean flags one key at a time through the inherited getString, getInt and
 * getBoolean helpers.
 */
package org.pelrirel.android.v6.alliance;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AllianceHomeParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject object, Type type, JsonDeserializationContext context) {
        AllianceHomeEntity entity = new AllianceHomeEntity();
        entity.name = getString(object, "name");
        entity.allianceId = getInt(object, "allianceId");
        // The flags are read independently of each other, and nothing here ties canInvite or
        // canViewCandidates to isMyAlliance, so whatever combination the response carries reaches
        // the entity unchanged.
        entity.isMyAlliance = getBoolean(object, "isMyAlliance");
        entity.hasElections = getBoolean(object, "hasElections");
        entity.hasHoldings = getBoolean(object, "hasHoldings");
        entity.canInvite = getBoolean(object, "canInvite");
        entity.canViewCandidates = getBoolean(object, "canViewCandidates");
        return entity;
    }
}
