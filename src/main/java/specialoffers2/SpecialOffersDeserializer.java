/*
 * Builds a SpecialOffersEntity from the top-level JSON. It reads the "specialOffers" array,
 * converting each element with an OffersItemDeserializer given this instance, plus the
 * promotionTitle and promotionDescription strings. parseFullReward is the shared routine that the
 * premium and resources converters call to build one reward entry.
 */
package specialoffers2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;

public class SpecialOffersDeserializer extends EntityParser {

    /**
     * The owner argument is not read. type and value are both kept as strings, each null when its
     * key is absent.
     */
    public static SpecialOffersEntity.OffersItemFullRewards parseFullReward(SpecialOffersDeserializer owner, JsonObject object) {
        SpecialOffersEntity.OffersItemFullRewards fullRewards = new SpecialOffersEntity.OffersItemFullRewards();
        JsonPrimitive primitive = JsonUtils.getPrimitive(object, "type");
        fullRewards.setType(primitive != null ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(object, "value");
        fullRewards.setValue(primitive != null ? primitive.getAsString() : null);
        return fullRewards;
    }

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type typeOfT,
            JsonDeserializationContext context) {
        SpecialOffersEntity entity = new SpecialOffersEntity();
        // specialOffers is null, not an empty array, when the key is missing.
        SpecialOffersEntity.OffersItem[] offers = jsonObject.has("specialOffers") ? (SpecialOffersEntity.OffersItem[]) JsonUtils.getArray(
                jsonObject, "specialOffers", new OffersItemDeserializer(
                        this)) : null;
        entity.setSpecialOffers(offers);
        // A missing promotionTitle or promotionDescription leaves that field null.
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject,
                "promotionTitle");
        entity.setPromotionTitle(primitive != null ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(jsonObject, "promotionDescription");
        entity.setPromotionDescription(primitive != null ? primitive.getAsString() : null);
        return entity;
    }

}
