/*
 * Turns a special-offers response into a SpecialOffersEntity. Each element of the "specialOffers"
 * array becomes an OffersItem holding scalar fields, an optional short-reward array and an
 * optional flat full-reward array. Nested anonymous NodeParser callbacks handle each level, and
 * parseNodeArray from BaseParser drives them. An absent offer list or short-reward list is left
 * null, while absent full-reward sub-arrays become empty arrays.
 */
package org.pelrirel.android.v6.f.specialoffers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class SpecialOffersParser extends ResponseParser
{
	/**
	 * Builds the entity from rootObj alone; the type and deserialization context are not used by
	 * this parser.
	 */
	protected final BaseEntity parseData(JsonObject rootObj, Type type, JsonDeserializationContext jsonDeserializationContext)
	{
		SpecialOffersEntity e = new SpecialOffersEntity();

		// The has check means a response without "specialOffers" leaves offers null rather than
		// empty, so readers of the entity must handle null.
		e.offers = rootObj.has("specialOffers") ? parseNodeArray(rootObj, "specialOffers", new BaseParser.NodeParser<SpecialOffersEntity.OffersItem>() {
			public final SpecialOffersEntity.OffersItem parse(JsonElement node)
			{
				// Gson's getAsJsonObject throws IllegalStateException if an array element is not a
				// JSON object, which aborts the whole parse.
				JsonObject offerJson = node.getAsJsonObject();
				SpecialOffersEntity.OffersItem item = new SpecialOffersEntity.OffersItem();
				item.id = getString(offerJson, "id");
				item.intention = getString(offerJson, "intention");
				item.intentionId = getString(offerJson, "intentionId");
				item.idFullPrice = getString(offerJson, "idFullPrice");
				item.paymentProvider = getInt(offerJson, "paymentProvider");
				item.diamonds = getInt(offerJson, "diamonds");
				item.diamondsBonus = getInt(offerJson, "diamondsBonus");
				item.totalDiamondsValue = getInt(offerJson, "totalDiamondsValue");
				item.timeLeft = getInt(offerJson, "timeLeft");
				// The JSON key is "image" but the field is imageUrl; the short-reward parser below
				// uses the same key-to-field mapping.
				item.imageUrl = getString(offerJson, "image");
				item.title = getString(offerJson, "title");
				item.colorType = getInt(offerJson, "colorType");
				// As with the offer list, a missing "shortRewards" key gives null, not a
				// zero-length array.
				item.shortRewards = offerJson.has("shortRewards") ? parseNodeArray(offerJson, "shortRewards", new BaseParser.NodeParser<SpecialOffersEntity.OffersItemShortRewards>() {
					public final SpecialOffersEntity.OffersItemShortRewards parse(JsonElement node)
					{
						JsonObject rewardJson = node.getAsJsonObject();
						SpecialOffersEntity.OffersItemShortRewards shortReward = new SpecialOffersEntity.OffersItemShortRewards();
						shortReward.imageUrl = getString(rewardJson, "image");
						shortReward.text = getString(rewardJson, "text");
						return shortReward;
					}
				}) : null;
				// item.fullRewards is only assigned inside this branch, so an offer without
				// "fullRewards" keeps whatever the OffersItem field starts with.
				if (offerJson.has("fullRewards")) {
					JsonObject fullRewardJson = getObject(offerJson, "fullRewards");

					// Each missing sub-array falls back to a zero-length array so the length sum
					// and the arraycopy calls below never meet null.
					SpecialOffersEntity.OffersRewardItem[] rewardItems = fullRewardJson.has("items") ? parseNodeArray(
							fullRewardJson, "items", new BaseParser.NodeParser<SpecialOffersEntity.OffersRewardItem>() {
								@Override
								public SpecialOffersEntity.OffersRewardItem parse(JsonElement node) {
									JsonObject itemJson = node.getAsJsonObject();
									SpecialOffersEntity.OffersRewardItem item = new SpecialOffersEntity.OffersRewardItem();
									item.itemCount = getInt(itemJson, "itemCount");
									item.name = getString(itemJson, "name");
									item.image = getString(itemJson, "image");
									item.description = getString(itemJson, "description");
									item.quantityVisual = getString(itemJson, "quantityVisual");
									return item;
								}
							}) : new SpecialOffersEntity.OffersRewardItem[0];

					// Premium and resource entries are parsed identically into type/value pairs
					// through the setters; only their source key and position in the merged array
					// differ.
					SpecialOffersEntity.OffersItemFullRewards[] golds = fullRewardJson.has("premium") ? parseNodeArray(
							fullRewardJson, "premium", new BaseParser.NodeParser<SpecialOffersEntity.OffersItemFullRewards>() {
								@Override
								public SpecialOffersEntity.OffersItemFullRewards parse(JsonElement node) {
									JsonObject rewardJson = node.getAsJsonObject();
									SpecialOffersEntity.OffersItemFullRewards fullReward = new SpecialOffersEntity.OffersItemFullRewards();
									fullReward.setType(getString(rewardJson, "type"));
									fullReward.setValue(getString(rewardJson, "value"));
									return fullReward;
								}
							}) : new SpecialOffersEntity.OffersItemFullRewards[0];

					SpecialOffersEntity.OffersItemFullRewards[] resource= fullRewardJson.has("resources") ? parseNodeArray(
							fullRewardJson, "resources", new BaseParser.NodeParser<SpecialOffersEntity.OffersItemFullRewards>() {
								@Override
								public SpecialOffersEntity.OffersItemFullRewards parse(JsonElement node) {
									JsonObject rewardJson = node.getAsJsonObject();
									SpecialOffersEntity.OffersItemFullRewards fullReward = new SpecialOffersEntity.OffersItemFullRewards();
									fullReward.setType(getString(rewardJson, "type"));
									fullReward.setValue(getString(rewardJson, "value"));
									return fullReward;
								}
							}) : new SpecialOffersEntity.OffersItemFullRewards[0];
					// merged in order: premium, resources, items
					SpecialOffersEntity.OffersItemFullRewards[] result = new SpecialOffersEntity.OffersItemFullRewards[golds.length+resource.length+rewardItems.length];
					// Offsets come from the running lengths: with 2 premium, 3 resources and 1
					// item, result has length 6, premium fills 0–1, resources 2–4 and the item
					// sits at 5.
					System.arraycopy(golds, 0, result, 0, golds.length);
					System.arraycopy(resource, 0, result, golds.length, resource.length);
					// System.arraycopy checks each reference at runtime, so every OffersRewardItem
					// must be storable in an OffersItemFullRewards array or this throws
					// ArrayStoreException.
					System.arraycopy(rewardItems, 0, result, golds.length+resource.length, rewardItems.length);
					item.fullRewards = result;
				}
				return item;
			}
		}) : null;
		return  e;
	}

}
