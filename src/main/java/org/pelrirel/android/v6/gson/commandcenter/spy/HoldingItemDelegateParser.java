/*
 * Adapts Gson's JsonDeserializationContext to the JsonUtils.ElementConverter interface, so each
 * element of a holdings array is deserialized as a HoldingItem by the Gson configuration that
 * supplied the context.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;

import app.json.JsonUtils;

class HoldingItemDelegateParser implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext deserializationContext;

    public HoldingItemDelegateParser(JsonDeserializationContext deserializationContext) {
        this.deserializationContext = deserializationContext;
    }

    @Override
    public final Serializable convert(JsonElement element) {
        // A null element returns null without reaching the context.
        if (element == null) {
            return null;
        }
        return (HoldingItem) deserializationContext.deserialize(element, HoldingItem.class);
    }
}
