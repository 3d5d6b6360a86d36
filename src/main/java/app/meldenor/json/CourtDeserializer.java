/*
 * Builds a CourtEntity from the owner's userName and the courtMembers array, and leaves each
 * member to CourtMembersItemDeserializer; userName is null when absent.
 */
package app.meldenor.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.CourtEntity;

public class CourtDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonElement, Type type,
                                         JsonDeserializationContext context) {
        CourtEntity model = new CourtEntity();

        JsonPrimitive userNamePrimitive = JsonUtils.getPrimitive(jsonElement, "userName");
        model.setUserName(userNamePrimitive != null ? userNamePrimitive.getAsString() : null);

        // The cast requires JsonUtils.getArray to return a CourtEntity.CourtMembersItem[]; any
        // other array type throws ClassCastException here.
        model.setCourtMembers((CourtEntity.CourtMembersItem[]) JsonUtils.getArray(jsonElement, "courtMembers", new CourtMembersItemDeserializer()));

        return model;
    }
}
