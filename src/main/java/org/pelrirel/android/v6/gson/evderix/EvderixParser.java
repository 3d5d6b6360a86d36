/*
 * Holds the parsing that the evderix parsers share. parseCommon gets an empty entity from the
 * subclass's newEntity, fills in the description, the success flag and the tokens keyed by type,
 * then returns it. Each subclass casts the result to its own entity type and adds its own fields,
 * so newEntity must return exactly the type that createEntity casts to.
 */
package org.pelrirel.android.v6.gson.evderix;

import android.util.SparseArray;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;

import app.json.EntityParser;
import app.json.JsonUtils;

import org.pelrirel.android.v6.mvc.entity.evderix.EvderixEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Shared parsing for evderix screens. Subclasses add their own fields on top of what parseCommon
 * returns.
 */
public abstract class EvderixParser<T extends EvderixEntity> extends EntityParser<T> {
    public final EvderixEntity parseCommon(JsonObject jsonObject, JsonDeserializationContext jsonDeserializationContext) {
        EvderixEntity entity = newEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "description");
        entity.setDescription(primitive != null ? primitive.getAsString() : null);
        // success is set only when the key exists, so an absent key leaves the entity's own
        // default; if getPrimitive yields null for a present key, success is false.
        if (jsonObject.has("success")) {
            JsonPrimitive successPrimitive = JsonUtils.getPrimitive(jsonObject, "success");
            entity.setSuccess(successPrimitive != null ? successPrimitive.getAsBoolean() : false);
        }
        ArrayList tokenList = new ArrayList(5);
        // EvderixTokenParser converts each "tokensInfo" entry, and the loop below casts every
        // entry to ImperialItem, so that converter has to produce ImperialItems.
        JsonUtils.fillCollection(jsonObject, "tokensInfo", new EvderixTokenParser(jsonDeserializationContext), tokenList);
        // Tokens are keyed by their item type
        SparseArray<ImperialItem> tokensByType = new SparseArray<>(5);
        int size = tokenList.size();
        // A later token of the same type replaces an earlier one in the SparseArray: two tokens of
        // type 3 leave only the second.
        for (int i = 0; i < size; i++) {
            ImperialItem imperialItem = (ImperialItem) tokenList.get(i);
            tokensByType.put(imperialItem.getType(), imperialItem);
        }
        entity.setTokens(tokensByType);
        return entity;
    }

    // Creates the concrete entity filled by parseCommon
    public abstract T newEntity();
}
