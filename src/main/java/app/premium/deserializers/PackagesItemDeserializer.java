/*
 * Maps one package of the buy-diamonds packages array onto a
 * PremiumBuyDiamondsEntity.PackagesItem. Flat fields are copied key by key with the getter that
 * matches each setter's type. An optional resources object becomes a nested Resources holder whose
 * unit counts are keyed by the Unit-derived names held in PremiumBuyDiamondsDeserializer. That
 * class creates the factory, and JsonHelper.getArray calls deserialize once per element.
 */
package app.premium.deserializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;

import app.gson.JsonHelper;

public final class PackagesItemDeserializer implements
		JsonHelper.ArrayItemFactory {
	// Deserializer that created this factory
	public final PremiumBuyDiamondsDeserializer parent;

	public PackagesItemDeserializer(PremiumBuyDiamondsDeserializer parent) {
		this.parent = parent;
	}

	@Override
	public Serializable deserialize(JsonElement element) {
		JsonObject jsonPackageItem = element.getAsJsonObject();
		PremiumBuyDiamondsEntity.PackagesItem packageItem = new PremiumBuyDiamondsEntity.PackagesItem();
		
		// Several identifiers and amounts arrive as text: id, scratchedId, price and, further
		// down, chestHourMod are read with getString, while bonus and diamond counts use getInt;
		// switching a getter means changing the matching setter's parameter type too.
		packageItem.setBonusPercent(JsonHelper.getInt(jsonPackageItem, "bonusPercent"));
		packageItem.setColonyBonus(JsonHelper.getInt(jsonPackageItem, "colonyBonus"));
    	packageItem.setId(JsonHelper.getString(jsonPackageItem, "id"));
    	packageItem.setScratchedId(JsonHelper.getString(jsonPackageItem, "scratchedId"));
    	packageItem.setDiamonds(JsonHelper.getInt(jsonPackageItem, "diamonds"));
    	packageItem.setNoBonusMessage(JsonHelper.getString(jsonPackageItem, "noBonusMessage"));
    	packageItem.setDiamondsRegular(JsonHelper.getInt(jsonPackageItem, "diamondsRegular"));
    	packageItem.setPrice(JsonHelper.getString(jsonPackageItem, "price"));
    	packageItem.setCategoryId(JsonHelper.getInt(jsonPackageItem, "categoryId"));
    	packageItem.setBestOffer(JsonHelper.getBoolean(jsonPackageItem, "isBestOffer"));
    	packageItem.setMostPopular(JsonHelper.getBoolean(jsonPackageItem, "isMostPopular"));
    	packageItem.setLimitedOffer(JsonHelper.getBoolean(jsonPackageItem, "isLimitedOffer"));
    	packageItem.setWithBonusResources(JsonHelper.getBoolean(jsonPackageItem, "withBonusResources"));
    	packageItem.setName(JsonHelper.getString(jsonPackageItem, "name"));
    	packageItem.setInfoPrefix(JsonHelper.getString(jsonPackageItem, "infoPrefix"));
    	
    	// Stays null when no nested resources object is found, so the item carries a null
    	// Resources rather than zero amounts.
    	PremiumBuyDiamondsEntity.PackagesItem.Resources resources = null;
    	JsonObject jsonResources = JsonHelper.getJsonObject(jsonPackageItem, "resources");
    	if(jsonResources != null) {
    		resources = new PremiumBuyDiamondsEntity.PackagesItem.Resources();
    		// The four raw materials are read with getLong into long setters, while archers,
    		// spies, carts and premium days below are read with getInt into int setters.
    		resources.setWood(JsonHelper.getLong(jsonResources, "wood"));
    		resources.setIron(JsonHelper.getLong(jsonResources, "iron"));
    		resources.setStone(JsonHelper.getLong(jsonResources, "stone"));
    		resources.setGold(JsonHelper.getLong(jsonResources, "gold"));
    		// Unit keys are the names of Unit.LIGHT_ARCHER, LIGHT_SPY and LIGHT_CART as held by
    		// PremiumBuyDiamondsDeserializer, so the JSON must use exactly those names; reading
    		// them here initializes that class's static fields if they are not yet set.
    		resources.setArchers(JsonHelper.getInt(jsonResources, PremiumBuyDiamondsDeserializer.lightArcherId));
    		resources.setSpies(JsonHelper.getInt(jsonResources, PremiumBuyDiamondsDeserializer.lightSpyId));
    		resources.setCarts(JsonHelper.getInt(jsonResources, PremiumBuyDiamondsDeserializer.lightCartId));
    		resources.setPremiumDays(JsonHelper.getInt(jsonResources, "premium"));
    	}
    	
    	packageItem.setResources(resources);
    	packageItem.setInfoSuffix(JsonHelper.getString(jsonPackageItem, "infoSuffix"));
    	packageItem.setTimeLeft(JsonHelper.getInt(jsonPackageItem, "timeLeft"));
    	packageItem.setIntention(JsonHelper.getString(jsonPackageItem, "intention"));
    	packageItem.setIntentionId(JsonHelper.getString(jsonPackageItem, "intentionId"));
    	packageItem.setDefaultBonusPercent(JsonHelper.getInt(jsonPackageItem, "defaultBonusPercent"));
    	packageItem.setChestAmountMod(JsonHelper.getInt(jsonPackageItem, "chestAmountMod"));
    	packageItem.setChestHourMod(JsonHelper.getString(jsonPackageItem, "chestHourMod"));
    	packageItem.setAdditionalPayment(JsonHelper.getBoolean(jsonPackageItem, "isAdditionalPayment"));
    	return packageItem;
	}

}
