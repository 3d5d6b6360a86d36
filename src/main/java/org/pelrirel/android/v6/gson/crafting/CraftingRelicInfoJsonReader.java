/*
 * Adapts the Gson deserialization context to JsonUtils.ElementConverter so that each relicsInfo
 * value becomes a RelicInfo. A null element returns null without calling the context.
 */
package org.pelrirel.android.v6.gson.crafting;

import java.io.Serializable;

import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;

class CraftingRelicInfoJsonReader implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public CraftingRelicInfoJsonReader(JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final Serializable convert(JsonElement t) {
        if (t == null) {
            return null;
        }
        // The empty braces make an anonymous subclass, which is how TypeToken captures RelicInfo
        // as the target type.
        TypeToken<RelicInfo> type = new TypeToken<RelicInfo>() {
        };
        return (RelicInfo) context.deserialize(t, type.getType());
    }
}
