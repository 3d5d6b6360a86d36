package org.pelrirel.android.v6.f.dormelix;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.MyDormelixEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Own vassals use the "id" and "name" keys, not the dormelixId and dormelixName keys read by the ally
 * and enemy parsers.
 */
public final class MyDormelixParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext gson) {
        MyDormelixEntity entity = new MyDormelixEntity();
        entity.id = getInt(jsonObject, "id");
        entity.name = getString(jsonObject, "name");
        entity.distance = getInt(jsonObject, "distance");
        entity.points = getInt(jsonObject, "points");
        entity.setX(getInt(jsonObject, "x"));
        entity.setY(getInt(jsonObject, "y"));
        return entity;
    }
}
