/*
 * Turns one JSON element into a HoldingItem through the stored Gson context; EspionageParser
 * builds it for its "holdings" array and passes itself, but only the context is kept.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;

import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

class EspionageHoldingItemConverter implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public EspionageHoldingItemConverter(EspionageParser unused, JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public Serializable convert(JsonElement json) {
        return JsonUtils.deserializeObject(context, json, HoldingItem.class);
    }
}
