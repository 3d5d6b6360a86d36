/*
 * Builds an AllyDormelixEntity in one pass over top-level primitives, each looked up through
 * JsonUtils.getPrimitive, with no nested objects read. It uses the same top-level keys as
 * EnemyDormelixParser except for where the bookmark flag sits.
 */
package app.draritia;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.AllyDormelixEntity;

/**
 * Flat mapping of an allied dormelix: ids, names, distance, points, bookmark flag and map position.
 * Missing numbers become 0 and missing strings null.
 */
public class AllyDormelixParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // A new entity is made per call, so the parser carries nothing from one record to the
        // next.
        AllyDormelixEntity allyDormelixEntity = new AllyDormelixEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "userId");
        // y starts at 0 and keeps that value when the y key is absent.
        int y = 0;
        // getAsInt throws NumberFormatException for a non-numeric string value, so numeric fields
        // must hold numbers or numeric strings.
        allyDormelixEntity.setUserId(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(jsonObject, "userName");
        allyDormelixEntity.setUserName(primitive == null ? null : primitive.getAsString());
        primitive = JsonUtils.getPrimitive(jsonObject, "dormelixId");
        allyDormelixEntity.setDormelixId(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(jsonObject, "dormelixName");
        allyDormelixEntity.setDormelixName(primitive == null ? null : primitive.getAsString());
        primitive = JsonUtils.getPrimitive(jsonObject, "allianceName");
        allyDormelixEntity.setAllianceName(primitive == null ? null : primitive.getAsString());
        primitive = JsonUtils.getPrimitive(jsonObject, "allianceId");
        allyDormelixEntity.setAllianceId(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(jsonObject, "distance");
        // An absent distance reads as 0, which cannot be told apart from a real distance of 0.
        allyDormelixEntity.setDistance(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(jsonObject, "points");
        allyDormelixEntity.setPoints(primitive == null ? 0 : primitive.getAsInt());
        // Here canAddBookmark sits at the top level, whereas EnemyDormelixParser reads it inside
        // availableActions.
        primitive = JsonUtils.getPrimitive(jsonObject, "canAddBookmark");
        allyDormelixEntity.setCanAddBookmark(primitive == null ? false : primitive.getAsBoolean());
        primitive = JsonUtils.getPrimitive(jsonObject, "x");
        // x and y give the map position, so a record with neither key places the dormelix at 0,0.
        allyDormelixEntity.setX(primitive == null ? 0 : primitive.getAsInt());
        primitive = JsonUtils.getPrimitive(jsonObject, "y");
        if (primitive != null) {
            y = primitive.getAsInt();
        }
        allyDormelixEntity.setY(y);
        return allyDormelixEntity;
    }
}
