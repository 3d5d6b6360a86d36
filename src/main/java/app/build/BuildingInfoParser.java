/*
 * Maps a flat JSON object onto a BuildingInfoEntity, one field per key, with no nested objects or
 * arrays.
 */
package app.build;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildingInfoEntity;

public class BuildingInfoParser extends EntityParser {
    @Override // app.json.EntityParser
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        BuildingInfoEntity buildingInfoEntity = new BuildingInfoEntity();
        // Every key is optional. A null from getPrimitive yields null for name and description, 0
        // for typeId, level and maxLevel, and false for isScience and showLevels. A response
        // missing maxLevel therefore looks the same as one that sends 0.
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "name");
        buildingInfoEntity.setName(primitive != null ? primitive.getAsString() : null);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(jsonObject, "typeId");
        buildingInfoEntity.setTypeId(primitive2 != null ? primitive2.getAsInt() : 0);
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(jsonObject, "level");
        buildingInfoEntity.setLevel(primitive3 != null ? primitive3.getAsInt() : 0);
        // level and maxLevel are stored separately; nothing here compares them or derives one from
        // the other.
        JsonPrimitive primitive4 = JsonUtils.getPrimitive(jsonObject, "maxLevel");
        buildingInfoEntity.setMaxLevel(primitive4 != null ? primitive4.getAsInt() : 0);
        JsonPrimitive primitive5 = JsonUtils.getPrimitive(jsonObject, "description");
        buildingInfoEntity.setDescription(primitive5 != null ? primitive5.getAsString() : null);
        JsonPrimitive primitive6 = JsonUtils.getPrimitive(jsonObject, "isScience");
        buildingInfoEntity.setScience(primitive6 != null ? primitive6.getAsBoolean() : false);
        JsonPrimitive primitive7 = JsonUtils.getPrimitive(jsonObject, "showLevels");
        buildingInfoEntity.setShowLevels(primitive7 != null ? primitive7.getAsBoolean() : false);
        return buildingInfoEntity;
    }
}
