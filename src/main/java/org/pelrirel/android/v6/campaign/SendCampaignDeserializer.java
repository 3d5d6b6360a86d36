/*
 * Maps a JsonObject to a SendCampaignEntity whose only value is the boolean read from the
 * "success" key through the inherited getBoolean; no nested objects or lists are parsed.
 */
package org.pelrirel.android.v6.campaign;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.campaign.SendCampaignEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class SendCampaignDeserializer extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
        SendCampaignEntity entity = new SendCampaignEntity();
        entity.success = getBoolean(json, "success");
        return entity;
    }
}
