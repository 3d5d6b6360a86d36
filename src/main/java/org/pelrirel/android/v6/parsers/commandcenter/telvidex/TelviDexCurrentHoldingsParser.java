/*
 * Builds a TelviDexCurrentHoldingsEntity listing holdings grouped by kind: provinces, colonies,
 * military posts, trading posts, rally points and castles. Each group is read from its own key
 * with parseNodeArray and gets the same three-field mapping of id, number and freeGarrisonCount.
 * Each group still produces its own item class, so the six callbacks cannot be merged without
 * changing the entity. The isInAllianceHolding flag is read first and does not influence how the
 * groups are parsed.
 */
package org.pelrirel.android.v6.parsers.commandcenter.telvidex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentHoldingsEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class TelviDexCurrentHoldingsParser extends ResponseParser {
	@Override
	protected BaseEntity parseData(JsonObject data, Type typeOfT, JsonDeserializationContext context) {
		TelviDexCurrentHoldingsEntity telviDexCurrentHoldingsEntity = new TelviDexCurrentHoldingsEntity();
		telviDexCurrentHoldingsEntity.isInAllianceHolding = getBoolean(data,
				"isInAllianceHolding");
		// Every element must be a JSON object; a non-object element makes getAsJsonObject throw
		// and aborts the whole response, not just this group.
		telviDexCurrentHoldingsEntity.provinces = parseNodeArray(data,
				"provinces", new NodeParser<TelviDexCurrentHoldingsEntity.ProvincesItem>() {
					@Override
					public TelviDexCurrentHoldingsEntity.ProvincesItem parse(JsonElement element) {
						JsonObject data = element.getAsJsonObject();
						TelviDexCurrentHoldingsEntity.ProvincesItem provincesItem = new TelviDexCurrentHoldingsEntity.ProvincesItem();
						provincesItem.id = getInt(data, "id");
						// number is kept apart from id; both are read as ints from the same
						// element.
						provincesItem.number = getInt(data, "number");
						// freeGarrisonCount is copied as is, and no totals across holdings or
						// groups are computed here.
						provincesItem.freeGarrisonCount = getInt(data,
								"freeGarrisonCount");
						return provincesItem;
					}
				});
		// Colonies use the same keys as provinces, so renaming a key in the response means editing
		// each of the six callbacks.
		telviDexCurrentHoldingsEntity.colonies = parseNodeArray(data,
				"colonies", new NodeParser<TelviDexCurrentHoldingsEntity.ColoniesItem>() {
					@Override
					public TelviDexCurrentHoldingsEntity.ColoniesItem parse(JsonElement element) {
						JsonObject data = element.getAsJsonObject();
						TelviDexCurrentHoldingsEntity.ColoniesItem coloniesItem = new TelviDexCurrentHoldingsEntity.ColoniesItem();
						coloniesItem.id = getInt(data, "id");
						coloniesItem.number = getInt(data, "number");
						coloniesItem.freeGarrisonCount = getInt(data,
								"freeGarrisonCount");
						return coloniesItem;
					}
				});
		// Military posts repeat the same id, number and freeGarrisonCount mapping into their own
		// item class.
		telviDexCurrentHoldingsEntity.militaryPosts = parseNodeArray(data,
				"militaryPosts", new NodeParser<TelviDexCurrentHoldingsEntity.MilitaryPostsItem>() {
					@Override
					public TelviDexCurrentHoldingsEntity.MilitaryPostsItem parse(JsonElement element) {
						JsonObject data = element.getAsJsonObject();
						TelviDexCurrentHoldingsEntity.MilitaryPostsItem militaryPostsItem = new TelviDexCurrentHoldingsEntity.MilitaryPostsItem();
						militaryPostsItem.id = getInt(data, "id");
						militaryPostsItem.number = getInt(data, "number");
						militaryPostsItem.freeGarrisonCount = getInt(data,
								"freeGarrisonCount");
						return militaryPostsItem;
					}
				});
		// The entity field is plural (tradingPosts) while its item class is TradingPostItem,
		// singular, unlike the other groups.
		telviDexCurrentHoldingsEntity.tradingPosts = parseNodeArray(data,
				"tradingPosts", new NodeParser<TelviDexCurrentHoldingsEntity.TradingPostItem>() {
					@Override
					public TelviDexCurrentHoldingsEntity.TradingPostItem parse(JsonElement element) {
						JsonObject data = element.getAsJsonObject();
						TelviDexCurrentHoldingsEntity.TradingPostItem tradingPostItem = new TelviDexCurrentHoldingsEntity.TradingPostItem();
						tradingPostItem.id = getInt(data, "id");
						tradingPostItem.number = getInt(data, "number");
						tradingPostItem.freeGarrisonCount = getInt(data,
								"freeGarrisonCount");
						return tradingPostItem;
					}
				});
		// Rally points follow the identical three-field mapping; only the key and item class
		// differ.
		telviDexCurrentHoldingsEntity.rallyPoints = parseNodeArray(data,
				"rallyPoints", new NodeParser<TelviDexCurrentHoldingsEntity.RallyPointsItem>() {
					@Override
					public TelviDexCurrentHoldingsEntity.RallyPointsItem parse(JsonElement element) {
						JsonObject data = element.getAsJsonObject();
						TelviDexCurrentHoldingsEntity.RallyPointsItem rallyPointsItem = new TelviDexCurrentHoldingsEntity.RallyPointsItem();
						rallyPointsItem.id = getInt(data, "id");
						rallyPointsItem.number = getInt(data, "number");
						rallyPointsItem.freeGarrisonCount = getInt(data,
								"freeGarrisonCount");
						return rallyPointsItem;
					}
				});
		// The groups do not depend on one another, so their order only matters when a callback
		// throws: the earlier groups are then filled on an entity that is never returned.
		telviDexCurrentHoldingsEntity.castles = parseNodeArray(data, "castles",
				new NodeParser<TelviDexCurrentHoldingsEntity.CastlesItem>() {
					@Override
					public TelviDexCurrentHoldingsEntity.CastlesItem parse(JsonElement element) {
						JsonObject data = element.getAsJsonObject();
						TelviDexCurrentHoldingsEntity.CastlesItem castlesItem = new TelviDexCurrentHoldingsEntity.CastlesItem();
						castlesItem.id = getInt(data, "id");
						castlesItem.number = getInt(data, "number");
						castlesItem.freeGarrisonCount = getInt(data,
								"freeGarrisonCount");
						return castlesItem;
					}
				});
		// Example: a response with two provinces and no other groups gives a two-element provinces
		// array, and each of the other five fields gets whatever parseNodeArray returns for an
		// absent key.
		return telviDexCurrentHoldingsEntity;
	}
}
