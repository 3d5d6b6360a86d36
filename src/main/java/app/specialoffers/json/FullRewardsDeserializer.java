/*
 * Adapter for JsonHelper.parseArray: each array element is read as a JSON object and handed to the
 * shared parser's deserializeJSONFullRewardsItem. A non-object element makes Gson throw
 * IllegalStateException.
 */
package app.specialoffers.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.gson.JsonHelper;

import java.io.Serializable;

public final class FullRewardsDeserializer implements JsonHelper.ArrayItemFactory {
    public final SpecialOffersDeserializer parser;

    public FullRewardsDeserializer(SpecialOffersDeserializer parser)
    {
        this.parser = parser;
    }

    @Override
    public final Serializable deserialize(JsonElement json) {
        JsonObject jsonObject = json.getAsJsonObject();
        return parser.deserializeJSONFullRewardsItem(jsonObject);
    }
}
