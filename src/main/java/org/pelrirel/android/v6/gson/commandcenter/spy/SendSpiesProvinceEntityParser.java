/*
 * Builds a SendSpiesProvinceEntity from a JSON object that holds a nested user object, the
 * espionageLevel and spyCount integers, and a holdings array. deserializeEntity passes the nested
 * object to parseUser and each array element to parseHoldingsItem through an anonymous NodeParser.
 * It then stores the results on the entity. The helpers only read the JSON they are given, so the
 * steps share no state beyond the entity being filled.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesProvinceEntity;

public class SendSpiesProvinceEntityParser extends AbstractEntityParser<SendSpiesProvinceEntity> {
	/**
	 * Keys read from the outer object given to deserializeEntity.
	 */
	private static final String SPYPLAYERENTITY_ESPIONAGELEVEL = "espionageLevel";
	private static final String SPYPLAYERENTITY_SPYCOUNT = "spyCount";
	private static final String SPYPLAYERENTITY_HOLDINGS = "holdings";
	private static final String SPYPLAYERENTITY_USER = "user";

	/**
	 * Keys read inside the nested user object by parseUser.
	 */
	private static final String USER_POINTS = "points";
	private static final String USER_DISTANCE = "distance";
	private static final String USER_NAME = "name";
	private static final String USER_ID = "id";

	/**
	 * Keys read inside each holdings element by parseHoldingsItem; three are booleans and the rest
	 * integers.
	 */
	private static final String HOLDINGSITEM_NUMBER = "number";
	private static final String HOLDINGSITEM_ISBOXED = "isBoxed";
	private static final String HOLDINGSITEM_ISFORTRESSBROKEN = "isFortressBroken";
	private static final String HOLDINGSITEM_ISPILLAGED = "isPillaged";
	private static final String HOLDINGSITEM_POPULATION = "population";
	private static final String HOLDINGSITEM_TERRAINTYPE = "terrainType";

	private static final String HOLDINGSITEM_ID = "id";

	@Override
	protected SendSpiesProvinceEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		SendSpiesProvinceEntity spyPlayerEntity = new SendSpiesProvinceEntity();
		// The value set here is null when no object is found under the user key, so code reading
		// the user back must allow for that.
		spyPlayerEntity.setUser(parseUser(json, SPYPLAYERENTITY_USER));
		int espionageLevel = parseInt(json, SPYPLAYERENTITY_ESPIONAGELEVEL);
		spyPlayerEntity.setEspionageLevel(espionageLevel);
		int spyCount = parseInt(json, SPYPLAYERENTITY_SPYCOUNT);
		spyPlayerEntity.setSpyCount(spyCount);
		SendSpiesProvinceEntity.HoldingsItem[] holdings = parseArray(json, SPYPLAYERENTITY_HOLDINGS, new BaseParser.NodeParser<SendSpiesProvinceEntity.HoldingsItem>() {
			@Override
			public SendSpiesProvinceEntity.HoldingsItem parseNode(JsonElement node) {
				// Shadows the outer json with the array element; Gson throws IllegalStateException
				// here if a holdings entry is not a JSON object.
				JsonObject json = node.getAsJsonObject();
				return parseHoldingsItem(json);
			}
		});
		spyPlayerEntity.setHoldings(holdings);
		return spyPlayerEntity;
	}

	/**
	 * When getJsonObject yields null for propertyName, this returns null rather than an empty
	 * User. That keeps a missing user apart from one whose fields were read. Otherwise it copies
	 * points, id, name and distance from the nested object.
	 */
	private SendSpiesProvinceEntity.User parseUser(JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		SendSpiesProvinceEntity.User user;
		if (json == null) {
			user = null;
		} else {
			user = new SendSpiesProvinceEntity.User();
			int points = parseInt(json, USER_POINTS);
			user.points = points;
			int id = parseInt(json, USER_ID);
			user.id = id;
			String name = parseString(json, USER_NAME);
			user.name = name;
			int distance = parseInt(json, USER_DISTANCE);
			user.distance = distance;
		}
		return user;
	}

	/**
	 * Copies seven flat fields of one holdings element into a new item; each call builds its own
	 * object, so the returned array shares no items.
	 */
	private SendSpiesProvinceEntity.HoldingsItem parseHoldingsItem(JsonObject json) {
		SendSpiesProvinceEntity.HoldingsItem holdingsItem = new SendSpiesProvinceEntity.HoldingsItem();
		int number = parseInt(json, HOLDINGSITEM_NUMBER);
		holdingsItem.number = number;
		boolean isBoxed = parseBoolean(json, HOLDINGSITEM_ISBOXED);
		holdingsItem.isBoxed = isBoxed;
		boolean isFortressBroken = parseBoolean(json, HOLDINGSITEM_ISFORTRESSBROKEN);
		holdingsItem.isFortressBroken = isFortressBroken;
		boolean isPillaged = parseBoolean(json, HOLDINGSITEM_ISPILLAGED);
		holdingsItem.isPillaged = isPillaged;
		int population = parseInt(json, HOLDINGSITEM_POPULATION);
		holdingsItem.population = population;
		int terrainType = parseInt(json, HOLDINGSITEM_TERRAINTYPE);
		holdingsItem.terrainType = terrainType;
		int id = parseInt(json, HOLDINGSITEM_ID);
		holdingsItem.id = id;
		return holdingsItem;
	}
}
