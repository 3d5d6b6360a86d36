/*
 * Builds a CommandCenterEntity from a response's data object by overriding ResponseParser's
 * parseData hook. It copies twelve flat fields from the JSON node by key, using the inherited int
 * and boolean getters, with no nesting or checks of its own, and returns the filled entity as a
 * BaseEntity.
 */
package org.pelrirel.android.v6.commandcenter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class CommandCenterParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject node, Type type, JsonDeserializationContext context) {
		// A new entity is made on each call, so no state carries over between responses. What a
		// missing key yields is left to the inherited getters.
		CommandCenterEntity model = new CommandCenterEntity();
		model.holdingType = getInt(node, "holdingType");
		model.hasRights = getBoolean(node, "hasRights");
		model.hasGold = getBoolean(node, "hasGold");
		model.position = getInt(node, "position");
		model.isFortressBroken = getBoolean(node, "isFortressBroken");
		model.isNeededStoneAvailable = getBoolean(node, "isNeededStoneAvailable");
		model.neededStone = getInt(node, "neededStone");
		model.isArmyRetreatOn = getBoolean(node, "isArmyRetreatOn");
		model.canTelviDex = getBoolean(node, "canTelviDex");
		model.moveAndRepair = getBoolean(node, "moveAndRepair");
		model.hasPalace = getBoolean(node, "hasPalace");
		model.isCampaignAvailable = getBoolean(node, "isCampaignAvailable");
		return model;
	}
}
