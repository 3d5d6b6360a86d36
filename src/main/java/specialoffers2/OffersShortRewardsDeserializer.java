/*
 * Converts one element of an offer's "shortRewards" array into an OffersItemShortRewards holding
 * an image string and a text string.
 */
package specialoffers2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;

class OffersShortRewardsDeserializer implements JsonUtils.ElementConverter<SpecialOffersEntity.OffersItemShortRewards> {

    @Override
    public final SpecialOffersEntity.OffersItemShortRewards convert(JsonElement element) {
        JsonObject object = element.getAsJsonObject();
        SpecialOffersEntity.OffersItemShortRewards shortRewards = new SpecialOffersEntity.OffersItemShortRewards();
        // Either string is null when its key is absent; nothing else in the element is read.
        JsonPrimitive primitive = JsonUtils.getPrimitive(object, "image");
        shortRewards.setImage(primitive != null ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(object, "text");
        shortRewards.setText(primitive != null ? primitive.getAsString() : null);
        return shortRewards;
    }

}
