/*
 * Converts one element of fullRewards.items into an OffersRewardItem, copying itemCount as an int
 * and name, image, description and quantityVisual as strings.
 */
package specialoffers2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;

class OffersRewardItemDeserializer implements JsonUtils.ElementConverter<SpecialOffersEntity.OffersRewardItem> {

    @Override
    public final SpecialOffersEntity.OffersRewardItem convert(JsonElement element) {
        // The element must be a JSON object, or getAsJsonObject throws.
        JsonObject object = element.getAsJsonObject();
        SpecialOffersEntity.OffersRewardItem rewardItem = new SpecialOffersEntity.OffersRewardItem();
        // Absent keys leave defaults: 0 for itemCount and null for each string. quantityVisual is
        // kept as text, not parsed as a number, so whatever form the server sends is shown as is.
        JsonPrimitive primitive = JsonUtils.getPrimitive(object, "itemCount");
        rewardItem.setItemCount(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(object, "name");
        rewardItem.setName(primitive != null ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(object, "image");
        rewardItem.setImage(primitive != null ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(object, "description");
        rewardItem.setDescription(primitive != null ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(object, "quantityVisual");
        rewardItem.setQuantityVisual(primitive != null ? primitive.getAsString() : null);
        return rewardItem;
    }

}
