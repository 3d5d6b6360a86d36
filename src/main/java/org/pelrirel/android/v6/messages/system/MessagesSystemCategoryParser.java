/*
 * Turns one page of a system-message category response into a MessagesSystemCategoryEntity: the
 * isLast flag plus a list of items. Each item carries its header fields, an optional data object
 * and a derived messageType. The anonymous NodeParser builds each item, filling data field by
 * field and nesting an optional resources object and two holding objects read through
 * getPrimitive. The messageType is chosen only after data is built, from templateId and, for ids
 * 201 and 202, from fields of data, so data must be filled before that choice.
 */
package org.pelrirel.android.v6.messages.system;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MessagesSystemCategoryParser extends ResponseParser {
	/**
	 * Reads isLast from the top level and hands the items array to parseNodeArray with a
	 * NodeParser that maps each JSON element to one ItemsItem.
	 */
	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		MessagesSystemCategoryEntity entity = new MessagesSystemCategoryEntity();
		entity.isLast = getBoolean(jsonObject, "isLast");
		entity.items = parseNodeArray(jsonObject, "items", new BaseParser.NodeParser<MessagesSystemCategoryEntity.ItemsItem>() {
			@Override
			public final MessagesSystemCategoryEntity.ItemsItem parse(JsonElement jsonElement) {
				// Gson's getAsJsonObject throws IllegalStateException when an element of items is
				// not a JSON object, so each element must be an object.
				JsonObject itemsItemObj = jsonElement.getAsJsonObject();
				MessagesSystemCategoryEntity.ItemsItem itemsItemItem = new MessagesSystemCategoryEntity.ItemsItem();
				// templateId is kept in a local because the messageType choice at the end of this
				// method tests it again.
				int templateId = getInt(itemsItemObj, "templateId");
				itemsItemItem.templateId = templateId;
				itemsItemItem.time = getString(itemsItemObj, "time");
				itemsItemItem.messageId = getInt(itemsItemObj, "messageId");
				itemsItemItem.isRead = getBoolean(itemsItemObj, "isRead");
				// data is optional: when getObject yields null, dataItem stays null, none of its
				// fields are read, and the item carries a null data.
				JsonObject dataItemObj = getObject(itemsItemObj, "data");
				MessagesSystemCategoryEntity.ItemsItem.Data dataItem = null;
				if (dataItemObj != null) {
					dataItem = new MessagesSystemCategoryEntity.ItemsItem.Data();
					dataItem.userId = getInt(dataItemObj, "userId");
					dataItem.userName = getString(dataItemObj, "userName");
					dataItem.inviterPosition = getString(dataItemObj,
							"inviterPosition");
					dataItem.countryName = getString(dataItemObj, "countryName");
					dataItem.text = getString(dataItemObj, "text");
					dataItem.ticketNumber = getString(dataItemObj,
							"ticketNumber");
					dataItem.realmName = getString(dataItemObj, "realmName");
					dataItem.locationName = getString(dataItemObj,
							"locationName");
					dataItem.allianceName = getString(dataItemObj,
							"allianceName");
					dataItem.alliedAllianceName = getString(dataItemObj,
							"alliedAllianceName");
					dataItem.emperorName = getString(dataItemObj, "emperorName");
					dataItem.newEmperorName = getString(dataItemObj,
							"newEmperorName");
					// Unlike its neighbours, newHeirName is stored through a setter rather than
					// assigned to a field.
					dataItem.setNewHeirName(getString(dataItemObj, "newHeirName"));
					dataItem.greatPersonId = getInt(dataItemObj, "greatPersonId");
					dataItem.greatPersonName = getString(dataItemObj,
							"greatPersonName");
					dataItem.greatPersonGender = getString(dataItemObj,
							"greatPersonGender");
					dataItem.attackerName = getString(dataItemObj,
							"attackerName");
					dataItem.defenderName = getString(dataItemObj,
							"defenderName");
					dataItem.winnerName = getString(dataItemObj, "winnerName");
					dataItem.npcType = getString(dataItemObj, "npcType");
					dataItem.reportId = getInt(dataItemObj, "reportId");
					dataItem.standings = getInt(dataItemObj, "standings");
					dataItem.provinceTypeId =
							getInt(dataItemObj, "provinceTypeId");
					dataItem.fatherName = getString(dataItemObj, "fatherName");
					dataItem.motherName = getString(dataItemObj, "motherName");
					dataItem.babyName = getString(dataItemObj, "babyName");
					dataItem.babyGender = getString(dataItemObj,
							"babyGender");
					dataItem.messageKey = getString(dataItemObj,
							"messageKey");
					dataItem.hasDynastyMarriage = getBoolean(dataItemObj,
							"hasDynastyMarriage");
					dataItem.isAlive = getBoolean(dataItemObj, "isAlive");
					dataItem.stillActive = getBoolean(dataItemObj, "stillActive");
					dataItem.defenderProvinceType = getInt(dataItemObj, "defenderProvinceType");
					dataItem.allianceId = getInt(dataItemObj, "allianceId");
					dataItem.diamonds = getInt(dataItemObj, "diamonds");
					dataItem.date = getString(dataItemObj, "date");
					dataItem.inviteId = getInt(dataItemObj, "inviteId");
					dataItem.battleType = getString(dataItemObj, "battleType");
					dataItem.enemyName = getString(dataItemObj, "enemyName");
					dataItem.isWinner = getBoolean(dataItemObj, "isWinner");
					dataItem.isOutgoing = getBoolean(dataItemObj, "isOutgoing");
					// It is an object.
					JsonObject resources_dataItemObj = getObject(dataItemObj, "resources");
					MessagesSystemCategoryEntity.ItemsItem.Data.Resources resources_dataItem = null;
					if (resources_dataItemObj != null) {
						resources_dataItem = new MessagesSystemCategoryEntity.ItemsItem.Data.Resources();
						resources_dataItem.wood = getLong(
								resources_dataItemObj, "wood");
						resources_dataItem.iron = getLong(
								resources_dataItemObj, "iron");
						resources_dataItem.stone = getLong(
								resources_dataItemObj, "stone");
						resources_dataItem.gold = getLong(
								resources_dataItemObj, "gold");
						resources_dataItem.population = getLong(
								resources_dataItemObj, "population");
					}
					dataItem.resources = resources_dataItem;
					// Both holdings are nested objects read by getPrimitive, which gives null when
					// there is no object and otherwise a Holding with type and number.
					dataItem.attackerHolding =
							getPrimitive(dataItemObj, "attackerHolding");
					dataItem.defenderHolding =
							getPrimitive(dataItemObj, "defenderHolding");
					dataItem.chestCategoryId = getInt(dataItemObj, "chestCategoryId");
					dataItem.lostPopulation = getInt(dataItemObj, "lostPopulation");
					dataItem.militaryPoints = getInt(dataItemObj, "militaryPoints");
					dataItem.points = getInt(dataItemObj, "points");
				}
				itemsItemItem.data = dataItem;
				// messageType is decided in a fixed order: any templateId other than 201 or 202
				// gives DEFAULT without touching data; otherwise a battle that is not outgoing
				// with battleType "pillage" gives PILLAGE_AND_POINTS; otherwise a defenderHolding
				// of type 8 gives CHEST_AND_POINTS when isWinner and ONLY_POINTS when not;
				// anything else gives RESOURCES_AND_POINTS. For 201 and 202 the expression reads
				// data, battleType and defenderHolding with no null checks, so such items are
				// expected to carry all three. Example: templateId 202, isOutgoing true,
				// defenderHolding.type 8, isWinner false gives ONLY_POINTS.
				itemsItemItem.messageType = templateId != 201 && templateId != 202 ? MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.DEFAULT :
					!dataItem.isOutgoing && dataItem.battleType.equals("pillage") ? MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.PILLAGE_AND_POINTS :
						dataItem.defenderHolding.type == 8 ? dataItem.isWinner ? MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.CHEST_AND_POINTS :
							MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.ONLY_POINTS : MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.RESOURCES_AND_POINTS;
				return itemsItemItem;
			}
		});
		return entity;
	}

	/**
	 * Builds a Holding from the nested object under memberName, reading its integer type and
	 * number; for defenderHolding, the type feeds the test that selects messageType.
	 */
	final MessagesSystemCategoryEntity.ItemsItem.Data.Holding getPrimitive(
			JsonObject jsonObject, String memberName) {
		JsonObject jsonPrimitive = getObject(jsonObject, memberName);
		MessagesSystemCategoryEntity.ItemsItem.Data.Holding holding;
		// When getObject yields null the method returns null rather than an empty Holding.
		if (jsonPrimitive == null) {
			holding = null;
		} else {
			holding = new MessagesSystemCategoryEntity.ItemsItem.Data.Holding();
			int type = getInt(jsonPrimitive, "type");
			holding.type = type;
			int number = getInt(jsonPrimitive, "number");
			holding.number = number;
		}
		return holding;
	}
}
