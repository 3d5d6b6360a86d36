/*
 * Builds an AllianceMemberBattlesEntity from one list of battles and an isLastPage flag read after
 * the list. Each battle element becomes a BattlesItem with a winner flag, an id, both side names
 * and a date.
 */
package org.pelrirel.android.v6.alliance.members;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AllianceMemberBattlesParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject node, Type type,
			JsonDeserializationContext context) {

		AllianceMemberBattlesEntity entity = new AllianceMemberBattlesEntity();

		entity.battles = parseNodeArray(node, "battles", new BaseParser.NodeParser<AllianceMemberBattlesEntity.BattlesItem>() {
			@Override
			public AllianceMemberBattlesEntity.BattlesItem parse(JsonElement jsonElement) {
				JsonObject node = jsonElement.getAsJsonObject();

				AllianceMemberBattlesEntity.BattlesItem item = new AllianceMemberBattlesEntity.BattlesItem();

				item.isAttackerWinner = getBoolean(node, "isAttackerWinner");

				// The battle id is read as a string, not an int, so the item keeps it as text.
				item.id = getString(node, "id");

				item.attackerName = getString(node, "attackerName");

				item.defenderName = getString(node, "defenderName");

				item.date = getString(node, "date");

				return item;
			}
		});

		// isLastPage is read from the root node, outside the element parser.
		entity.isLastPage = getBoolean(node, "isLastPage");

		return entity;
	}
}
