/*
 * Converts one element of a reward's "items" array, as used by QuestsParser.parseReward, into an
 * ImperialItem by handing it to the captured Gson deserialization context.
 */
package org.pelrirel.android.v6.gson.quests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;


class QuestItemParser implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public QuestItemParser(JsonDeserializationContext jsonDeserializationContext) {
        this.context = jsonDeserializationContext;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        return (ImperialItem) this.context.deserialize(jsonElement, ImperialItem.class);
    }
}
