package org.pelrirel.android.v6.gson.quests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

import gsonutil.GsonItemHelper;

/**
 * Converts one reward "items" element into an ImperialItem.
 */
class QuestItemParser implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public QuestItemParser(JsonDeserializationContext jsonDeserializationContext) {
        this.context = jsonDeserializationContext;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // The context must be a GsonItemHelper.ClassDeserializer, or this cast throws
        // ClassCastException.
        return (ImperialItem) ((GsonItemHelper.ClassDeserializer) this.context).deserializeAs(jsonElement, ImperialItem.class);
    }
}
