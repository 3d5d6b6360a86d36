/*
 * Fills a TaldarelHistoryEntity by running parseArray twice over the same root object, once for
 * each list. Each result is assigned directly to a public field of the entity. Each list has its
 * own item type and helper, although both helpers read the same two keys in the same way.
 */
package org.pelrirel.android.v6.gson.commandcenter.taldarel;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel.TaldarelHistoryEntity;

/**
 * Turns the taldarel history response into an entity with two independent lists,
 * myCapitulations and capitulatedToMe. Each item holds player and end as text.
 */
public class TaldarelHistoryEntityParser extends
		AbstractEntityParser<TaldarelHistoryEntity> {

	/**
	 * The two item kinds use separate constants even though their values match, so the keys of
	 * either list can change without touching the other.
	 */
	private static final String CAPITULATIONHISTORYENTITY_MYCAPITULATIONS = "myCapitulations";
	private static final String MYCAPITULATIONSITEM_PLAYER = "player";
	private static final String MYCAPITULATIONSITEM_END = "end";
	private static final String CAPITULATIONHISTORYENTITY_CAPITULATEDTOME = "capitulatedToMe";
	private static final String CAPITULATEDTOMEITEM_PLAYER = "player";
	private static final String CAPITULATEDTOMEITEM_END = "end";

	/**
	 * type and ctx are unused. The two arrays are parsed independently of each other, so the order
	 * of the two parseArray calls does not affect the result.
	 */
	@Override
	protected TaldarelHistoryEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		TaldarelHistoryEntity taldarelHistoryEntity = new TaldarelHistoryEntity();
		// Inside the callback, json names the current array element and shadows the root
		// parameter. getAsJsonObject throws IllegalStateException when an element is not an
		// object.
		TaldarelHistoryEntity.MyCapitulationsItem[] myCapitulations = parseArray(
				json, CAPITULATIONHISTORYENTITY_MYCAPITULATIONS,
				new BaseParser.NodeParser<TaldarelHistoryEntity.MyCapitulationsItem>() {

					@Override
					public TaldarelHistoryEntity.MyCapitulationsItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();

						return parseMyCapitulationsItem(json);
					}
				});
		taldarelHistoryEntity.myCapitulations = myCapitulations;
		TaldarelHistoryEntity.CapitulatedToMeItem[] capitulatedToMe = parseArray(
				json, CAPITULATIONHISTORYENTITY_CAPITULATEDTOME,
				new BaseParser.NodeParser<TaldarelHistoryEntity.CapitulatedToMeItem>() {

					@Override
					public TaldarelHistoryEntity.CapitulatedToMeItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();

						return parseCapitulatedToMeItem(json);
					}
				});
		taldarelHistoryEntity.capitulatedToMe = capitulatedToMe;

		return taldarelHistoryEntity;
	}

	/**
	 * Reads player and end with parseString, so end is stored as text with no conversion.
	 */
	private TaldarelHistoryEntity.MyCapitulationsItem parseMyCapitulationsItem(
			JsonObject json) {
		TaldarelHistoryEntity.MyCapitulationsItem myCapitulationsItem = new TaldarelHistoryEntity.MyCapitulationsItem();
		String player = parseString(json, MYCAPITULATIONSITEM_PLAYER);
		myCapitulationsItem.player = player;
		String end = parseString(json, MYCAPITULATIONSITEM_END);
		myCapitulationsItem.end = end;

		return myCapitulationsItem;
	}

	/**
	 * Makes the same two reads as parseMyCapitulationsItem, but writes them into a
	 * CapitulatedToMeItem.
	 */
	private TaldarelHistoryEntity.CapitulatedToMeItem parseCapitulatedToMeItem(
			JsonObject json) {
		TaldarelHistoryEntity.CapitulatedToMeItem capitulatedToMeItem = new TaldarelHistoryEntity.CapitulatedToMeItem();
		String player = parseString(json, CAPITULATEDTOMEITEM_PLAYER);
		capitulatedToMeItem.player = player;
		String end = parseString(json, CAPITULATEDTOMEITEM_END);
		capitulatedToMeItem.end = end;

		return capitulatedToMeItem;
	}
}
