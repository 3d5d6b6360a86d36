/*
 * Builds the block list entity from a response's data object, turning each element of its players
 * array into one item that holds a player id and a player name.
 */
package org.pelrirel.android.v6.f.blocklist;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class BlockListParser extends ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context) {
		BlockListEntity entity = new BlockListEntity();

		// The NodeParser is used without a type argument, so parse is declared to return
		// Serializable; each element must be a JSON object, and the resulting items are handed to
		// parseNodeArray under the players key.
		entity.players = parseNodeArray(data, "players", new BaseParser.NodeParser() {
			@Override
			public Serializable parse(JsonElement element) {
				JsonObject json = element.getAsJsonObject();
				BlockListEntity.PlayersItem items = new BlockListEntity.PlayersItem();
				items.playerId = getInt(json, "playerId");
				items.playerName = getString(json, "playerName");
				return items;
			}
		});

		return entity;
	}

}
