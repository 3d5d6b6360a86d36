/*
 * Fills the fields every evderix entity shares. EvderixPurchaseParser and EvderixUpgradeParser
 * call parseCommon at the start of createEntity. parseCommon asks the subclass's newEntity for an
 * empty entity, fills in the description, success flag and tokens, and hands the entity back for
 * the caller to cast and extend.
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
        EvderixEntity createEntity = newEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "description");
        createEntity.setDescription(primitive != null ? primitive.getAsString() : null);
        // Success is written only when the key exists, so a missing key leaves the entity's own
        // initial value; a present key whose primitive is null gives false.
        if (jsonObject.has("success")) {
            JsonPrimitive primitive2 = JsonUtils.getPrimitive(jsonObject, "success");
            createEntity.setSuccess(primitive2 != null ? primitive2.getAsBoolean() : false);
        }
        ArrayList arrayList = new ArrayList(5);
        // Each "tokensInfo" element becomes an ImperialItem through EvderixTokenParser with the
        // same context.
        JsonUtils.fillCollection(jsonObject, "tokensInfo", new EvderixTokenParser(jsonDeserializationContext), arrayList);
        // Tokens are keyed by their item type
        SparseArray<ImperialItem> sparseArray = new SparseArray<>(5);
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ImperialItem imperialItem = (ImperialItem) arrayList.get(i);
            // A later token with the same type replaces an earlier one: types 4, 7, 4 leave two
            // entries, and the second 4 wins.
            sparseArray.put(imperialItem.getType(), imperialItem);
        }
        createEntity.setTokens(sparseArray);
        return createEntity;
    }

    // Creates the concrete entity filled by parseCommon
    public abstract T newEntity();
}
