/*
 * Builds a PelveTorSpecialResourcesEntity from JSON by reading the "specialResources" array, with
 * each element converted by SpecialResourcesItemDeserializer; the type and context arguments are
 * ignored.
 */
package app.throne.specialresources;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.specialresources.PelveTorSpecialResourcesEntity;

public class PelveTorSpecialResourcesDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        PelveTorSpecialResourcesEntity entity = new PelveTorSpecialResourcesEntity();
        // The cast succeeds only when JsonUtils.getArray returns an array whose runtime type is
        // SpecialResourcesItem[].
        entity.setSpecialResources((PelveTorSpecialResourcesEntity.SpecialResourcesItem[]) JsonUtils.getArray(jsonObject,
                "specialResources",
                new SpecialResourcesItemDeserializer()));
        return entity;
    }
}
