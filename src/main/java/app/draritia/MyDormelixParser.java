/*
 * Reads the player's own dormelix from a flat JSON object into a MyDormelixEntity, with one
 * getPrimitive lookup per key and no nested blocks.
 */
package app.draritia;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.MyDormelixEntity;

/**
 * Own dormelix: only id, name, distance, points and position, with no user or alliance fields.
 * Missing numbers become 0 and a missing name null, so an absent x or y reads as 0.
 */
public class MyDormelixParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        MyDormelixEntity myDormelixEntity = new MyDormelixEntity();
        // The keys here are id and name, not the dormelixId and dormelixName that the ally and
        // enemy parsers read.
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "id");
        int y = 0;
        myDormelixEntity.setId(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(jsonObject, "name");
        myDormelixEntity.setName(primitive == null ? null : primitive.getAsString());
        primitive = JsonUtils.getPrimitive(jsonObject, "distance");
        myDormelixEntity.setDistance(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(jsonObject, "points");
        // getAsInt throws NumberFormatException when a value is a non-numeric string.
        myDormelixEntity.setPoints(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(jsonObject, "x");
        myDormelixEntity.setX(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(jsonObject, "y");
        if (primitive != null) {
            y = primitive.getAsInt();
        }
        myDormelixEntity.setY(y);
        return myDormelixEntity;
    }
}
