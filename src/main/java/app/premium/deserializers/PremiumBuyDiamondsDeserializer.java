/*
 * Builds a diamond-purchase entity from one JSON object by reading the payment provider, the
 * package list, an optional promotion bonus block, an optional webshop block, the operator list
 * and the colony bonus. Each package and each operator goes to its own item deserializer, which is
 * given this instance. The two nested blocks are read inline with JsonHelper. When JsonHelper
 * returns no object for "promotionBonusData" or "webshop", the matching entity field is set to
 * null.
 */
package app.premium.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.util.Unit;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class PremiumBuyDiamondsDeserializer extends EntityDeserializer {
	
	public static final String lightCartId = Unit.LIGHT_CART.getCode();
	public static final String lightSpyId = Unit.LIGHT_SPY.getCode();
	public static final String lightArcherId = Unit.LIGHT_ARCHER.getCode();
	
    @Override
    public BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        PremiumBuyDiamondsEntity entity = new PremiumBuyDiamondsEntity();
        entity.setPaymentProvider(JsonHelper.getInt(json, "paymentProvider"));
        // The cast assumes getArray returns an array of the element type that
        // PackagesItemDeserializer produces. The item deserializer receives this deserializer as
        // its constructor argument.
        entity.setPackages((PremiumBuyDiamondsEntity.PackagesItem[]) JsonHelper.getArray(json, "packages", new PackagesItemDeserializer(this)));
        
        // This stays null unless the nested object is found, so an absent block is stored as null
        // rather than as an empty PromotionBonusData.
        PremiumHomeEntity.PromotionBonusData promotionBonusData = null;
        JsonObject jsonPromotionBonusData = JsonHelper.getJsonObject(json, "promotionBonusData");
        if (jsonPromotionBonusData != null) {
            promotionBonusData = new PremiumHomeEntity.PromotionBonusData();
            promotionBonusData.setTitle(JsonHelper.getString(jsonPromotionBonusData, "title"));
            promotionBonusData.setDescription(JsonHelper.getString(jsonPromotionBonusData, "description"));
            promotionBonusData.setBackgroundImageUrl(JsonHelper.getString(jsonPromotionBonusData, "backgroundImage"));
            promotionBonusData.setBackgroundImageUrlTablet(JsonHelper.getString(jsonPromotionBonusData, "backgroundImageTablet"));
            promotionBonusData.setTimeLeft(JsonHelper.getInt(jsonPromotionBonusData, "timeLeft"));
            // This is the only key in the block checked with has before reading. If
            // "specialBonus50off" is absent, the setter is skipped and the entity keeps its own
            // default value.
            if (jsonPromotionBonusData.has("specialBonus50off"))
            	promotionBonusData.setSpecialBonus50Off(JsonHelper.getString(jsonPromotionBonusData, "specialBonus50off"));
            promotionBonusData.setDiamondsPercent(JsonHelper.getString(jsonPromotionBonusData, "diamondsPercent"));
            promotionBonusData.setChestPercent(JsonHelper.getString(jsonPromotionBonusData, "chestPercent"));
            promotionBonusData.setChestAmount(JsonHelper.getString(jsonPromotionBonusData, "chestAmount"));

        }

        entity.setPromotionBonusData(promotionBonusData);
        
        // Despite its name, this variable holds the built WebshopData entity. The raw JSON object
        // is held in jsonWebShop, with a capital S.
        PremiumBuyDiamondsEntity.WebshopData jsonWebshop = null;
        JsonObject jsonWebShop = JsonHelper.getJsonObject(json, "webshop");
        if (jsonWebShop != null) {
        	jsonWebshop = new PremiumBuyDiamondsEntity.WebshopData();
        		jsonWebshop.setActive(JsonHelper.getBoolean(jsonWebShop, "isActive"));
        		jsonWebshop.setUrl(JsonHelper.getString(jsonWebShop, "url"));
        		jsonWebshop.setTitle(JsonHelper.getString(jsonWebShop, "title"));
}
        entity.setWebshop(jsonWebshop);
        // The JSON key is "operatorList", singular, while the setter is setOperatorsList. Each
        // element is built by ActelOperatorDeserializer, in the same way as the packages.
        entity.setOperatorsList((PremiumBuyDiamondsEntity.ActelOperator[]) JsonHelper.getArray(json, "operatorList", new ActelOperatorDeserializer(this)));
        entity.setColonyBonus(JsonHelper.getString(json, "colonyBonus"));
        return entity;
    }
}
