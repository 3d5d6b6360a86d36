package specialoffers2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.json.JsonUtils;

import java.io.Serializable;

/**
 * Converts one entry of fullRewards.premium, using the same parseFullReward logic as resources
 * entries.
 */
class PremiumRewardsDeserializer implements JsonUtils.ElementConverter {
    public final SpecialOffersDeserializer owner;

    public PremiumRewardsDeserializer(SpecialOffersDeserializer owner) {
        this.owner = owner;
    }

    @Override
    public final Serializable convert(JsonElement element) {
        JsonObject object = element.getAsJsonObject();
        return SpecialOffersDeserializer.parseFullReward(this.owner, object);
    }
}
