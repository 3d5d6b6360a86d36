/*
 * Builds a SpecialOffersEntity from Gson's JSON tree. The deserialize method reads the top-level
 * fields and hands each specialOffers element to a SpecialOffersItemDeserializer, which calls back
 * into deserializeSpecialOfferItem on this same instance. That method in turn passes this instance
 * to the small per-array adapters, which call back into the item methods below, so one object
 * drives the whole tree. Within each offer, the reward groups nested under fullRewards are
 * flattened into one array.
 */
package app.specialoffers.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity.OffersItemFullRewards;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity.OffersItemShortRewards;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity.OffersRewardItem;

public final class SpecialOffersDeserializer extends EntityDeserializer{
    @Override
    public final BaseEntity deserialize(JsonObject json, Type unused, JsonDeserializationContext context) {
        SpecialOffersEntity specialOffersEntity = new SpecialOffersEntity();
        // A missing specialOffers key leaves the offers null rather than empty, unlike the full
        // rewards of each offer, which are never null.
        specialOffersEntity.setSpecialOffers(json.has("specialOffers")
                ? (SpecialOffersEntity.OffersItem[]) JsonHelper.parseArray(json, "specialOffers", new SpecialOffersItemDeserializer(this)) : null);
        specialOffersEntity.setPromotionTitle(JsonHelper.getString(json,"promotionTitle"));
        specialOffersEntity.setPromotionDescription(JsonHelper.getString(json,"promotionDescription"));
        return specialOffersEntity;
    }

    /**
     * Reads one offer object: string and int fields go straight through JsonHelper, and
     * shortRewards stays null when its key is absent.
     */
    public final SpecialOffersEntity.OffersItem deserializeSpecialOfferItem(JsonObject json)
    {
        SpecialOffersEntity.OffersItem specialOffersEntity = new SpecialOffersEntity.OffersItem();
        specialOffersEntity.setId(JsonHelper.getString(json,"id"));
        specialOffersEntity.setIntention(JsonHelper.getString(json,"intention"));
        specialOffersEntity.setIntentionId(JsonHelper.getString(json,"intentionId"));
        specialOffersEntity.setIdFullPrice(JsonHelper.getString(json,"idFullPrice"));
        specialOffersEntity.setPaymentProvider(JsonHelper.getInt(json,"paymentProvider"));
        specialOffersEntity.setDiamonds(JsonHelper.getInt(json,"diamonds"));
        specialOffersEntity.setDiamondsBonus(JsonHelper.getInt(json,"diamondsBonus"));
        specialOffersEntity.setTotalDiamondsValue(JsonHelper.getInt(json,"totalDiamondsValue"));
        specialOffersEntity.setTimeLeft(JsonHelper.getInt(json,"timeLeft"));
        specialOffersEntity.setImage(JsonHelper.getString(json,"image"));
        specialOffersEntity.setTitle(JsonHelper.getString(json,"title"));
        specialOffersEntity.setColorType(JsonHelper.getInt(json,"colorType"));
        specialOffersEntity.setMultiplier(JsonHelper.getInt(json,"multiplier"));
        specialOffersEntity.setShortRewards(json.has("shortRewards")
                ? (OffersItemShortRewards[]) JsonHelper.parseArray(json,"shortRewards",new ShortRewardsDeserializer(this)) : null);

        // All three groups start null and stay null when fullRewards, or the matching key inside
        // it, is missing.
        OffersItemFullRewards[] fullRewards = null;
        OffersItemFullRewards[] premiumRewards = null;
        OffersItemFullRewards[] resources = null;

        if (json.has("fullRewards")) {
            JsonObject fullRewardsObject = JsonHelper.getObject(json, "fullRewards");
            // Items are parsed only when the fullRewards object has an items key.
            OffersRewardItem[] items = fullRewardsObject.has("items")
                    ? (OffersRewardItem[]) JsonHelper.parseArray(fullRewardsObject,"items",new RewardItemDeserializer(this)) : null;

            if (fullRewardsObject.has("premium")) {
                // Premium entries are parsed by FullRewardsDeserializer and end up first in the
                // merged array.
                premiumRewards = (OffersItemFullRewards[]) JsonHelper.parseArray(fullRewardsObject, "premium", new FullRewardsDeserializer(this));
            }

            if (fullRewardsObject.has("resources")) {
                // Resource entries are parsed by ResourceRewardsDeserializer, which reads type and
                // value the same way as premium entries.
                resources = (OffersItemFullRewards[]) JsonHelper.parseArray(fullRewardsObject, "resources", new ResourceRewardsDeserializer(this));
            }
            // The items group is held in fullRewards until the merge, where it is placed after
            // premium and resources.
            fullRewards = items;
        }

        // missing reward groups are merged as empty
        if (premiumRewards == null) {
            premiumRewards = new OffersItemFullRewards[0];
        }
        if (resources == null) {
            resources = new OffersItemFullRewards[0];
        }
        if (fullRewards == null) {
            fullRewards = new OffersItemFullRewards[0];
        }

        // premium rewards first, then resources, then items
        OffersItemFullRewards[] mergedArray = new OffersItemFullRewards[fullRewards.length + premiumRewards.length + resources.length];
        // For example, 2 premium entries, 1 resource and 3 items give a length-6 array: premium
        // fills slots 0-1, the resource goes to offset 2, and items fill slots 3-5 from offset
        // 2+1. With no fullRewards key the result is an empty array, never null.
        System.arraycopy(premiumRewards, 0, mergedArray, 0, premiumRewards.length);
        System.arraycopy(resources, 0, mergedArray, premiumRewards.length, resources.length);
        System.arraycopy(fullRewards, 0, mergedArray, premiumRewards.length + resources.length, fullRewards.length);

        specialOffersEntity.setFullRewards(mergedArray);
        return specialOffersEntity;
    }

    /**
     * Each short reward keeps only its image and text.
     */
    public final OffersItemShortRewards deserializeShortRewardsItem(JsonObject jsonObject)
    {
        OffersItemShortRewards item = new OffersItemShortRewards();
        item.setImage(JsonHelper.getString(jsonObject,"image"));
        item.setText(JsonHelper.getString(jsonObject,"text"));
        return item;
    }

    /**
     * itemCount is read as an int, while quantityVisual stays a string.
     */
    public final OffersRewardItem deserializeJSONRewardItem(JsonObject jsonObject)
    {
        OffersRewardItem item = new OffersRewardItem();
        item.setItemCount(JsonHelper.getInt(jsonObject,"itemCount"));
        item.setName(JsonHelper.getString(jsonObject,"name"));
        item.setImage(JsonHelper.getString(jsonObject,"image"));
        item.setDescription(JsonHelper.getString(jsonObject,"description"));
        item.setQuantityVisual(JsonHelper.getString(jsonObject,"quantityVisual"));
        return item;
    }

    /**
     * Used for both premium and resource entries; only type and value are read, both as strings.
     */
    public final OffersItemFullRewards deserializeJSONFullRewardsItem(JsonObject jsonObject)
    {
        OffersItemFullRewards item = new OffersItemFullRewards();
        item.setType(JsonHelper.getString(jsonObject,"type"));
        item.setValue(JsonHelper.getString(jsonObject,"value"));
        return item;
    }
}
