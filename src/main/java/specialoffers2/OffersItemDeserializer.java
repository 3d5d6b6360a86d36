/*
 * Converts one element of the "specialOffers" array into an OffersItem. Scalar fields are copied
 * with null for a missing string and 0 for a missing int, and shortRewards becomes an array or
 * null. The groups inside "fullRewards" are merged into one array: premium first, then resources,
 * then items. The owner deserializer is only passed on to the premium and resources converters.
 */
package specialoffers2;

import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;

class OffersItemDeserializer implements JsonUtils.ElementConverter<SpecialOffersEntity.OffersItem> {
    /**
     * Held only to hand to the premium and resources converters; convert reads nothing else from
     * it.
     */
    public final SpecialOffersDeserializer owner;

    public OffersItemDeserializer(SpecialOffersDeserializer owner) {
        this.owner = owner;
    }

    @Override
    public final SpecialOffersEntity.OffersItem convert(JsonElement element) {
        JsonObject object = element.getAsJsonObject();
        SpecialOffersEntity.OffersItem offersItem = new SpecialOffersEntity.OffersItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(object, "id");
        String id = primitive != null ? primitive.getAsString() : null;
        // Map view of the object, used only for the containsKey checks on shortRewards and
        // fullRewards.
        Map<String, JsonElement> offerElements = object.asMap();
        offersItem.setId(id);
        primitive = JsonUtils.getPrimitive(object, "intention");
        offersItem.setIntention(primitive != null ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(object, "intentionId");
        offersItem.setIntentionId(primitive != null ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(object, "idFullPrice");
        offersItem.setIdFullPrice(primitive != null ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(object, "paymentProvider");
        offersItem.setPaymentProvider(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(object, "diamonds");
        offersItem.setDiamonds(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(object, "diamondsBonus");
        offersItem.setDiamondsBonus(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(object, "totalDiamondsValue");
        offersItem.setTotalDiamondsValue(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(object, "timeLeft");
        offersItem.setTimeLeft(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(object, "image");
        offersItem.setImage(primitive != null ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(object, "title");
        offersItem.setTitle(primitive != null ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(object, "colorType");
        offersItem.setColorType(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(object, "multiplier");
        offersItem.setMultiplier(primitive != null ? primitive.getAsInt() : 0);
        // shortRewards stays null when its key is absent, unlike the merged fullRewards, which is
        // at worst an empty array.
        offersItem.shortRewards = offerElements.containsKey("shortRewards") ? (SpecialOffersEntity.OffersItemShortRewards[]) JsonUtils.getArray(object,
                        "shortRewards", new OffersShortRewardsDeserializer()) : null;
        SpecialOffersEntity.OffersItemFullRewards[] fullRewards = null;
        SpecialOffersEntity.OffersItemFullRewards[] premiumRewards = null;
        SpecialOffersEntity.OffersItemFullRewards[] resourcesRewards = null;
        // When "fullRewards" is absent, all three groups stay null and become empty arrays below,
        // so the merged result has length 0.
        if (offerElements.containsKey("fullRewards")) {
            JsonElement fullRewardsElement = object.get("fullRewards");
            JsonObject fullRewardsObject = fullRewardsElement != null ? fullRewardsElement.getAsJsonObject() : null;
            // The key is present, so get returns an element here, and getAsJsonObject requires it
            // to be a JSON object.
            Map<String, JsonElement> fullRewardsSet = fullRewardsObject.asMap();
            SpecialOffersEntity.OffersRewardItem[] rewardItems = fullRewardsSet.containsKey("items") ? (SpecialOffersEntity.OffersRewardItem[]) JsonUtils.getArray(
                            fullRewardsObject, "items",
                            new OffersRewardItemDeserializer()) : null;
            // Each group is read only if its key exists; a missing group stays null and counts as
            // empty.
            if (fullRewardsSet.containsKey("premium")) {
                premiumRewards = (SpecialOffersEntity.OffersItemFullRewards[]) JsonUtils.getArray(
                                fullRewardsObject, "premium",
                                new PremiumRewardsDeserializer(this.owner));
            }
            if (fullRewardsSet.containsKey("resources")) {
                resourcesRewards = (SpecialOffersEntity.OffersItemFullRewards[]) JsonUtils.getArray(
                                fullRewardsObject, "resources",
                                new ResourcesRewardsDeserializer(this.owner));
            }
            // The items group takes the last place in the merge.
            fullRewards = rewardItems;
        }
        // Missing reward groups count as empty
        if (premiumRewards == null) {
            premiumRewards = new SpecialOffersEntity.OffersItemFullRewards[0];
        }
        if (resourcesRewards == null) {
            resourcesRewards = new SpecialOffersEntity.OffersItemFullRewards[0];
        }
        if (fullRewards == null) {
            fullRewards = new SpecialOffersEntity.OffersItemFullRewards[0];
        }
        // For example, 2 premium, 1 resources and 3 items give totalLength 6. Premium fills
        // indexes 0 to 1, resources index 2 at offset 2, and items indexes 3 to 5 at offset 2 + 1.
        int totalLength = premiumRewards.length + resourcesRewards.length + fullRewards.length;
        SpecialOffersEntity.OffersItemFullRewards[] resultArray = new SpecialOffersEntity.OffersItemFullRewards[totalLength];
        System.arraycopy(premiumRewards, 0, resultArray, 0, premiumRewards.length);
        System.arraycopy(resourcesRewards, 0, resultArray,
                premiumRewards.length, resourcesRewards.length);
        System.arraycopy(fullRewards, 0, resultArray,
                premiumRewards.length + resourcesRewards.length,
                fullRewards.length);
        // The entity gets one combined array, never null, whatever mix of groups the JSON held.
        offersItem.setFullRewards(resultArray);
        return offersItem;
    }
}
