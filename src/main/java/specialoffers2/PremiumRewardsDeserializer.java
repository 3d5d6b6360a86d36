/*
 * Converts one element of fullRewards.premium by passing it as a JSON object to
 * SpecialOffersDeserializer.parseFullReward, along with the owner it was built with.
 */
package specialoffers2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.json.JsonUtils;

import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;

class PremiumRewardsDeserializer implements JsonUtils.ElementConverter<SpecialOffersEntity.OffersItemFullRewards> {
    public final SpecialOffersDeserializer owner;

    public PremiumRewardsDeserializer(SpecialOffersDeserializer owner) {
        this.owner = owner;
    }

    @Override
    public final SpecialOffersEntity.OffersItemFullRewards convert(JsonElement element) {
        JsonObject object = element.getAsJsonObject();
        // A non-object element makes getAsJsonObject throw before parsing.
        return SpecialOffersDeserializer.parseFullReward(this.owner, object);
    }
}
