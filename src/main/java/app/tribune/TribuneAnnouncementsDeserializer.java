/*
 * Builds a TribuneAnnouncementsEntity from a JSON object. canPost and isLast are copied as
 * booleans, each false when JsonUtils.getPrimitive yields nothing. Every element of items becomes
 * an ItemsItem through a new TribuneItemDeserializer passed to JsonUtils.getArray.
 */
package app.tribune;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;

public class TribuneAnnouncementsDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        TribuneAnnouncementsEntity gameEntity = new TribuneAnnouncementsEntity();
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "canPost");
        boolean bool;
        if (jsonPrimitive != null) {
            bool = jsonPrimitive.getAsBoolean();
        } else bool = false;
        gameEntity.setCanPost(bool);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "isLast");
        if (jsonPrimitive != null) {
            bool = jsonPrimitive.getAsBoolean();
        } else bool = false;
        gameEntity.setLast(bool);
        // The cast requires getArray to return an array whose runtime element type is ItemsItem;
        // otherwise a ClassCastException is thrown here.
        gameEntity.setItems((TribuneAnnouncementsEntity.ItemsItem[]) JsonUtils.getArray(jsonObject, "items", new TribuneItemDeserializer()));
        return gameEntity;
    }
}
