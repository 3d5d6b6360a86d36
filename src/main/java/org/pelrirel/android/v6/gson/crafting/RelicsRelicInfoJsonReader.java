/*
 * Wraps the Gson context as an ElementConverter for RelicsEntityParser's "relicsInfo" values,
 * deserializing each one as a RelicInfo and returning null for a null element.
 */
package org.pelrirel.android.v6.gson.crafting;

import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;

class RelicsRelicInfoJsonReader implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public RelicsRelicInfoJsonReader(JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final Serializable convert(JsonElement t) {
        if (t == null) return null;
        // The trailing braces create the anonymous TypeToken subclass that records RelicInfo as
        // the target type.
        TypeToken<RelicInfo> type = new TypeToken<RelicInfo>() {
        };
        return (RelicInfo) context.deserialize(t, type.getType());
    }
}
