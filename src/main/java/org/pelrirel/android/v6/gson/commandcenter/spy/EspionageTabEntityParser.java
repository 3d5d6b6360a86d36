/*
 * Turns one JSON object of the espionage tab into an EspionageAllTabEntity. deserializeEntity
 * reads the users, alliances and independentCities arrays and the isLastPage flag. It hands each
 * array element to a helper for that kind of item through an anonymous NodeParser. Each helper
 * builds a new item from flat fields of its own element and shares no state with the others, so
 * the four reads do not depend on one another. The key constants are grouped by the JSON object
 * they are looked up in. Keys such as id, distance and spyCount recur across groups because each
 * kind of item carries them.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllTabEntity;

public class EspionageTabEntityParser extends AbstractEntityParser<EspionageAllTabEntity> {
	/**
	 * Keys read directly from the top-level object passed to deserializeEntity.
	 */
	private static final String ESPIONAGEHOMEENTITY_USERS = "users";
	private static final String ESPIONAGEHOMEENTITY_IS_LAST_PAGE = "isLastPage";
	private static final String ESPIONAGEHOMEENTITY_ALLIANCES = "alliances";
	private static final String ESPIONAGEHOMEENTITY_INDEPENDENTCITIES = "independentCities";

	/**
	 * Keys read inside each element of the users array by parseUsersItem.
	 */
	private static final String USERSITEM_ISABANDONEDEMPIRE = "isAbandonedEmpire";
	private static final String USERSITEM_SPYCOUNT = "spyCount";
	private static final String USERSITEM_POINTS = "points";
	private static final String USERSITEM_DISTANCE = "distance";
	private static final String USERSITEM_NAME = "name";
	private static final String USERSITEM_ID = "id";

	/**
	 * Keys read inside each element of the alliances array; unlike users, there is no points or
	 * isAbandonedEmpire key.
	 */
	private static final String ALLIANCESITEM_SPYCOUNT = "spyCount";
	private static final String ALLIANCESITEM_DISTANCE = "distance";
	private static final String ALLIANCESITEM_NAME = "name";
	private static final String ALLIANCESITEM_ID = "id";

	/**
	 * Keys read inside each independent city element; these carry a level instead of a name.
	 */
	private static final String INDEPENDENTCITIESITEM_SPYCOUNT = "spyCount";
	private static final String INDEPENDENTCITIESITEM_DISTANCE = "distance";
	private static final String INDEPENDENTCITIESITEM_LEVEL = "level";
	private static final String INDEPENDENTCITIESITEM_ID = "id";

	/**
	 * The JSON object arrives from AbstractEntityParser; type and context are not used by this
	 * parser.
	 */
	@Override
	protected EspionageAllTabEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		EspionageAllTabEntity espionageHomeEntity = new EspionageAllTabEntity();
		// parseArray walks the users array and applies the NodeParser to every element; the
		// resulting array is stored on the entity as returned.
		EspionageAllTabEntity.UsersItem[] users = parseArray(json, ESPIONAGEHOMEENTITY_USERS, new BaseParser.NodeParser<EspionageAllTabEntity.UsersItem>() {

			@Override
			public EspionageAllTabEntity.UsersItem parseNode(JsonElement node) {
				// The local json shadows the method parameter, so inside the callback it means the
				// array element. Gson's getAsJsonObject throws IllegalStateException if the
				// element is not a JSON object, for example a bare number in the array.
				JsonObject json = node.getAsJsonObject();
				return parseUsersItem(json);
			}
		});
		espionageHomeEntity.setUsers(users);
		boolean isLastPage = parseBoolean(json, ESPIONAGEHOMEENTITY_IS_LAST_PAGE);
		espionageHomeEntity.setLastPage(isLastPage);
		EspionageAllTabEntity.AlliancesItem[] alliances = parseArray(json, ESPIONAGEHOMEENTITY_ALLIANCES, new BaseParser.NodeParser<EspionageAllTabEntity.AlliancesItem>() {

			@Override
			public EspionageAllTabEntity.AlliancesItem parseNode(JsonElement node) {
				JsonObject json = node.getAsJsonObject();
				return parseAlliancesItem(json);
			}
		});
		espionageHomeEntity.setAlliances(alliances);
		EspionageAllTabEntity.IndependentCitiesItem[] independentCities = parseArray(json, ESPIONAGEHOMEENTITY_INDEPENDENTCITIES, new BaseParser.NodeParser<EspionageAllTabEntity.IndependentCitiesItem>() {

			@Override
			public EspionageAllTabEntity.IndependentCitiesItem parseNode(JsonElement node) {
				JsonObject json = node.getAsJsonObject();
				return parseIndependentCitiesItem(json);
			}
		});
		espionageHomeEntity.setIndependentCities(independentCities);
		return espionageHomeEntity;
	}

	/**
	 * Reads six fields of one user element, each looked up in that element only, so an id here
	 * never mixes with alliance or city ids.
	 */
	private EspionageAllTabEntity.UsersItem parseUsersItem(JsonObject json) {
		EspionageAllTabEntity.UsersItem usersItem = new EspionageAllTabEntity.UsersItem();
		int id = parseInt(json, USERSITEM_ID);
		usersItem.setId(id);
		String name = parseString(json, USERSITEM_NAME);
		usersItem.setName(name);
		int distance = parseInt(json, USERSITEM_DISTANCE);
		usersItem.setDistance(distance);
		int points = parseInt(json, USERSITEM_POINTS);
		usersItem.setPoints(points);
		int spyCount = parseInt(json, USERSITEM_SPYCOUNT);
		usersItem.setSpyCount(spyCount);
		boolean isAbandonedEmpire = parseBoolean(json, USERSITEM_ISABANDONEDEMPIRE);
		usersItem.setAbandonedEmpire(isAbandonedEmpire);
		return usersItem;
	}

	/**
	 * Same pattern as parseUsersItem, limited to id, name, distance and spyCount.
	 */
	private EspionageAllTabEntity.AlliancesItem parseAlliancesItem(JsonObject json) {
		EspionageAllTabEntity.AlliancesItem alliancesItem = new EspionageAllTabEntity.AlliancesItem();
		int id = parseInt(json, ALLIANCESITEM_ID);
		alliancesItem.setId(id);
		String name = parseString(json, ALLIANCESITEM_NAME);
		alliancesItem.setName(name);
		int distance = parseInt(json, ALLIANCESITEM_DISTANCE);
		alliancesItem.setDistance(distance);
		int spyCount = parseInt(json, ALLIANCESITEM_SPYCOUNT);
		alliancesItem.setSpyCount(spyCount);
		return alliancesItem;
	}

	/**
	 * Same pattern again, reading level in place of a name.
	 */
	private EspionageAllTabEntity.IndependentCitiesItem parseIndependentCitiesItem(JsonObject json) {
		EspionageAllTabEntity.IndependentCitiesItem independentCitiesItem = new EspionageAllTabEntity.IndependentCitiesItem();
		int id = parseInt(json, INDEPENDENTCITIESITEM_ID);
		independentCitiesItem.setId(id);
		int level = parseInt(json, INDEPENDENTCITIESITEM_LEVEL);
		independentCitiesItem.setLevel(level);
		int distance = parseInt(json, INDEPENDENTCITIESITEM_DISTANCE);
		independentCitiesItem.setDistance(distance);
		int spyCount = parseInt(json, INDEPENDENTCITIESITEM_SPYCOUNT);
		independentCitiesItem.setSpyCount(spyCount);
		return independentCitiesItem;
	}
}
