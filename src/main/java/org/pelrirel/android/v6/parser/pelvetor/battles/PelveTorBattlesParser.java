/*
 * Builds a PelveTorBattlesEntity from one page of battle data. It holds the isLastPage flag and a
 * battles list, and an anonymous NodeParser maps each list element into a BattlesItem.
 */
package org.pelrirel.android.v6.parser.pelvetor.battles;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.battles.PelveTorBattlesEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class PelveTorBattlesParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject node, Type type, JsonDeserializationContext context) {
		PelveTorBattlesEntity entity;

		entity = new PelveTorBattlesEntity();
		entity.isLastPage = getBoolean(node, "isLastPage");

		entity.battles = this.<PelveTorBattlesEntity.BattlesItem>parseNodeArray(node, "battles", new BaseParser.NodeParser() {
			@Override
			public Serializable parse(JsonElement node) {
				// getAsJsonObject throws IllegalStateException when a battles element is not a
				// JSON object, so every element must be an object.
				JsonObject entityNode = node.getAsJsonObject();
				PelveTorBattlesEntity.BattlesItem item = new PelveTorBattlesEntity.BattlesItem();
				item.id = getInt(entityNode, "id");
				item.attacker = getString(entityNode, "attacker");
				item.defender = getString(entityNode, "defender");
				// date is kept as the raw string from the response, and no date parsing happens
				// here.
				item.date = getString(entityNode, "date");
				item.reportId = getInt(entityNode, "reportId");
				// isAttackerWinner is a single boolean for each battle and is read alongside the
				// attacker and defender strings.
				item.isAttackerWinner = getBoolean(entityNode, "isAttackerWinner");
				return item;
			}
		});

		return entity;
	}
}
