/*
 * Turns one ally dormelix JSON object into a new AllyDormelixEntity by reading each value with the
 * getInt, getString and getBoolean helpers from ResponseParser, then returns that entity as a
 * BaseEntity.
 */
package org.pelrirel.android.v6.f.dormelix;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.AllyDormelixEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Builds an AllyDormelixEntity from the response data; every field is read from the JSON key of the
 * same name.
 */
public final class AllyDormelixParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext gson) {
        AllyDormelixEntity entity = new AllyDormelixEntity();
        entity.userId = getInt(jsonObject, "userId");
        entity.userName = getString(jsonObject, "userName");
        entity.dormelixId = getInt(jsonObject, "dormelixId");
        entity.dormelixName = getString(jsonObject, "dormelixName");
        entity.allianceName = getString(jsonObject, "allianceName");
        entity.allianceId = getInt(jsonObject, "allianceId");
        entity.distance = getInt(jsonObject, "distance");
        entity.points = getInt(jsonObject, "points");
        entity.canAddBookmark = getBoolean(jsonObject, "canAddBookmark");
        // The coordinates are the only values stored through setX and setY instead of direct field
        // writes, so any logic in those setters runs here.
        entity.setX(getInt(jsonObject, "x"));
        entity.setY(getInt(jsonObject, "y"));
        return entity;
    }
}
