package org.pelrirel.android.v6.gson.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesProvinceEntity;

import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

/**
 * Converts one "holdings" element of the province spy screen into a SendSpiesProvinceEntity.HoldingsItem. It uses
 * JsonUtils.deserializeObject and the stored Gson context.
 */
class ProvinceHoldingItemConverter implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public ProvinceHoldingItemConverter(SendSpiesProvinceParser unused, JsonDeserializationContext
            context) {
        this.context = context;
    }

    @Override
    public Serializable convert(JsonElement json) {
        return JsonUtils.deserializeObject(context, json, SendSpiesProvinceEntity.HoldingsItem.class);
    }
}
