/*
 * Converts a holdings response into a TelviDexCurrentHoldingsEntity. deserializeEntity reads one
 * boolean flag, then five arrays: provinces, colonies, militaryPosts, rallyPoints and castles.
 * Each array goes through parseArray with an anonymous NodeParser that turns its element into a
 * JsonObject and hands it to a dedicated private helper. All five helpers read the same three int
 * keys, id, number and freeGarrisonCount, into public fields of their item type. The arrays depend
 * neither on each other nor on the flag, and each call builds a fresh entity.
 */
package org.pelrirel.android.v6.gson.commandcenter.telvidex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentHoldingsEntity;

public class TelviDexCurrentHoldingsEntityParser extends
		AbstractEntityParser<TelviDexCurrentHoldingsEntity> {

	/**
	 * The key names are grouped by list. Every list repeats the same three item key values, but
	 * each list has its own constants, so one list's shape can change without touching the others.
	 */
	private static final String MOVEARMYCURRENTHOLDINGSENTITY_COLONIES = "colonies";
	private static final String COLONIESITEM_ID = "id";
	private static final String COLONIESITEM_NUMBER = "number";
	private static final String COLONIESITEM_FREEGARRISONCOUNT = "freeGarrisonCount";
	private static final String MOVEARMYCURRENTHOLDINGSENTITY_PROVINCES = "provinces";
	private static final String PROVINCESITEM_ID = "id";
	private static final String PROVINCESITEM_NUMBER = "number";
	private static final String PROVINCESITEM_FREEGARRISONCOUNT = "freeGarrisonCount";
	private static final String MOVEARMYCURRENTHOLDINGSENTITY_MILITARYPOSTS = "militaryPosts";
	private static final String MILITARYPOSTSITEM_ID = "id";
	private static final String MILITARYPOSTSITEM_NUMBER = "number";
	private static final String MILITARYPOSTSITEM_FREEGARRISONCOUNT = "freeGarrisonCount";
	private static final String MOVEARMYCURRENTHOLDINGSENTITY_ISINALLIANCEHOLDING = "isInAllianceHolding";
	private static final String MOVEARMYCURRENTHOLDINGSENTITY_RALLYPOINTS = "rallyPoints";
	private static final String RALLYPOINTSITEM_ID = "id";
	private static final String RALLYPOINTSITEM_NUMBER = "number";
	private static final String RALLYPOINTSITEM_FREEGARRISONCOUNT = "freeGarrisonCount";
	private static final String MOVEARMYCURRENTHOLDINGSENTITY_CASTLES = "castles";
	private static final String CASTLESITEM_ID = "id";
	private static final String CASTLESITEM_NUMBER = "number";
	private static final String CASTLESITEM_FREEGARRISONCOUNT = "freeGarrisonCount";

	/**
	 * type and ctx are unused. Provinces are read before colonies even though the constants list
	 * colonies first. Each parseArray call sees only its own property, so this order has no effect
	 * on the result.
	 */
	@Override
	protected TelviDexCurrentHoldingsEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		TelviDexCurrentHoldingsEntity telviDexCurrentHoldingsEntity = new TelviDexCurrentHoldingsEntity();
		// The flag is read from the root object and stored through setInAllianceHolding, whose
		// name drops the "is" prefix used by the key.
		boolean isInAllianceHolding = parseBoolean(json,
				MOVEARMYCURRENTHOLDINGSENTITY_ISINALLIANCEHOLDING);
		telviDexCurrentHoldingsEntity
				.setInAllianceHolding(isInAllianceHolding);
		TelviDexCurrentHoldingsEntity.ProvincesItem[] provinces = parseArray(
				json, MOVEARMYCURRENTHOLDINGSENTITY_PROVINCES,
				new BaseParser.NodeParser<TelviDexCurrentHoldingsEntity.ProvincesItem>() {

					// In each of the five callbacks, the local json is the array element and
					// shadows the root parameter. getAsJsonObject throws IllegalStateException for
					// an element that is not an object.
					@Override
					public TelviDexCurrentHoldingsEntity.ProvincesItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseProvincesItem(json);
					}
				});
		telviDexCurrentHoldingsEntity.setProvinces(provinces);
		TelviDexCurrentHoldingsEntity.ColoniesItem[] colonies = parseArray(
				json, MOVEARMYCURRENTHOLDINGSENTITY_COLONIES,
				new BaseParser.NodeParser<TelviDexCurrentHoldingsEntity.ColoniesItem>() {

					@Override
					public TelviDexCurrentHoldingsEntity.ColoniesItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseColoniesItem(json);
					}
				});
		telviDexCurrentHoldingsEntity.setColonies(colonies);
		TelviDexCurrentHoldingsEntity.MilitaryPostsItem[] militaryPosts = parseArray(
				json, MOVEARMYCURRENTHOLDINGSENTITY_MILITARYPOSTS,
				new BaseParser.NodeParser<TelviDexCurrentHoldingsEntity.MilitaryPostsItem>() {

					@Override
					public TelviDexCurrentHoldingsEntity.MilitaryPostsItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseMilitaryPostsItem(json);
					}
				});
		telviDexCurrentHoldingsEntity.setMilitaryPosts(militaryPosts);
		TelviDexCurrentHoldingsEntity.RallyPointsItem[] rallyPoints = parseArray(
				json, MOVEARMYCURRENTHOLDINGSENTITY_RALLYPOINTS,
				new BaseParser.NodeParser<TelviDexCurrentHoldingsEntity.RallyPointsItem>() {

					@Override
					public TelviDexCurrentHoldingsEntity.RallyPointsItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseRallyPointsItem(json);
					}
				});
		telviDexCurrentHoldingsEntity.setRallyPoints(rallyPoints);
		TelviDexCurrentHoldingsEntity.CastlesItem[] castles = parseArray(json,
				MOVEARMYCURRENTHOLDINGSENTITY_CASTLES,
				new BaseParser.NodeParser<TelviDexCurrentHoldingsEntity.CastlesItem>() {

					@Override
					public TelviDexCurrentHoldingsEntity.CastlesItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseCastlesItem(json);
					}
				});
		telviDexCurrentHoldingsEntity.setCastles(castles);

		return telviDexCurrentHoldingsEntity;
	}

	/**
	 * Copies the three int keys straight into the item's public fields. For example, an element
	 * with id 7, number 3 and freeGarrisonCount 12 yields a ProvincesItem holding 7, 3 and 12.
	 */
	private TelviDexCurrentHoldingsEntity.ProvincesItem parseProvincesItem(
			JsonObject json) {
		TelviDexCurrentHoldingsEntity.ProvincesItem provincesItem = new TelviDexCurrentHoldingsEntity.ProvincesItem();
		int id = parseInt(json, PROVINCESITEM_ID);
		provincesItem.id = id;
		int number = parseInt(json, PROVINCESITEM_NUMBER);
		provincesItem.number = number;
		int freeGarrisonCount = parseInt(json,
				PROVINCESITEM_FREEGARRISONCOUNT);
		provincesItem.freeGarrisonCount = freeGarrisonCount;

		return provincesItem;
	}

	/**
	 * Makes the same three reads as parseProvincesItem, but into a ColoniesItem. The five helpers
	 * differ only in the item type they create and the constants they use.
	 */
	private TelviDexCurrentHoldingsEntity.ColoniesItem parseColoniesItem(
			JsonObject json) {
		TelviDexCurrentHoldingsEntity.ColoniesItem coloniesItem = new TelviDexCurrentHoldingsEntity.ColoniesItem();
		int id = parseInt(json, COLONIESITEM_ID);
		coloniesItem.id = id;
		int number = parseInt(json, COLONIESITEM_NUMBER);
		coloniesItem.number = number;
		int freeGarrisonCount = parseInt(json,
				COLONIESITEM_FREEGARRISONCOUNT);
		coloniesItem.freeGarrisonCount = freeGarrisonCount;

		return coloniesItem;
	}

	/**
	 * Fills a MilitaryPostsItem from id, number and freeGarrisonCount, each read with parseInt.
	 */
	private TelviDexCurrentHoldingsEntity.MilitaryPostsItem parseMilitaryPostsItem(
			JsonObject json) {
		TelviDexCurrentHoldingsEntity.MilitaryPostsItem militaryPostsItem = new TelviDexCurrentHoldingsEntity.MilitaryPostsItem();
		int id = parseInt(json, MILITARYPOSTSITEM_ID);
		militaryPostsItem.id = id;
		int number = parseInt(json, MILITARYPOSTSITEM_NUMBER);
		militaryPostsItem.number = number;
		int freeGarrisonCount = parseInt(json,
				MILITARYPOSTSITEM_FREEGARRISONCOUNT);
		militaryPostsItem.freeGarrisonCount = freeGarrisonCount;

		return militaryPostsItem;
	}

	/**
	 * Fills a RallyPointsItem with the same three int reads as the other helpers.
	 */
	private TelviDexCurrentHoldingsEntity.RallyPointsItem parseRallyPointsItem(
			JsonObject json) {
		TelviDexCurrentHoldingsEntity.RallyPointsItem rallyPointsItem = new TelviDexCurrentHoldingsEntity.RallyPointsItem();
		int id = parseInt(json, RALLYPOINTSITEM_ID);
		rallyPointsItem.id = id;
		int number = parseInt(json, RALLYPOINTSITEM_NUMBER);
		rallyPointsItem.number = number;
		int freeGarrisonCount = parseInt(json,
				RALLYPOINTSITEM_FREEGARRISONCOUNT);
		rallyPointsItem.freeGarrisonCount = freeGarrisonCount;

		return rallyPointsItem;
	}

	/**
	 * Fills a CastlesItem with the same three int reads; it is reached only from the castles
	 * callback.
	 */
	private TelviDexCurrentHoldingsEntity.CastlesItem parseCastlesItem(
			JsonObject json) {
		TelviDexCurrentHoldingsEntity.CastlesItem castlesItem = new TelviDexCurrentHoldingsEntity.CastlesItem();
		int id = parseInt(json, CASTLESITEM_ID);
		castlesItem.id = id;
		int number = parseInt(json, CASTLESITEM_NUMBER);
		castlesItem.number = number;
		int freeGarrisonCount = parseInt(json,
				CASTLESITEM_FREEGARRISONCOUNT);
		castlesItem.freeGarrisonCount = freeGarrisonCount;

		return castlesItem;
	}
}
