/*
 * Maps a list of active wars into a PoliticsActiveWarsEntity. parseNodeArray walks the wars array,
 * and the anonymous NodeParser turns each element into a WarsItem with an optional aggressor, an
 * optional defender and start and end strings. Aggressor and defender are read the same way, each
 * with name, militaryPoints and allianceRelationId.
 */
package org.pelrirel.android.v6.parsers.politics.activewars;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsActiveWarsEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class PoliticsActiveWarsParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject json, Type type,JsonDeserializationContext paramJsonDeserializationContext) {
		PoliticsActiveWarsEntity entity = new PoliticsActiveWarsEntity();
		// The raw NodeParser returns Serializable, so the result of parseNodeArray is cast to
		// WarsItem[]. By Java rules that cast succeeds only if the runtime array's element type is
		// WarsItem or a subtype.
		entity.wars = (PoliticsActiveWarsEntity.WarsItem[]) parseNodeArray(
				json, "wars", new BaseParser.NodeParser() {
					@Override
					public Serializable parse(JsonElement element) {
						JsonObject warsObj = element.getAsJsonObject();
						PoliticsActiveWarsEntity.WarsItem warsItem = new PoliticsActiveWarsEntity.WarsItem();
						JsonObject aggressorObj = getObject(warsObj,
								"aggressor");
						// A missing aggressor object leaves warsItem.aggressor null instead of
						// holding an empty Aggressor, so readers must null-check it; the defender
						// below follows the same rule.
						PoliticsActiveWarsEntity.WarsItem.Aggressor aggressor = (aggressorObj == null) ? null
								: new PoliticsActiveWarsEntity.WarsItem.Aggressor();
						if (aggressor != null) {
							aggressor.name = getString(aggressorObj, "name");
							aggressor.militaryPoints = getInt(aggressorObj,
									"militaryPoints");
							aggressor.allianceRelationId = getInt(aggressorObj,
									"allianceRelationId");
						}
						warsItem.aggressor = aggressor;
						JsonObject defenderObj = getObject(warsObj, "defender");
						PoliticsActiveWarsEntity.WarsItem.Defender defender = (defenderObj == null) ? null
								: new PoliticsActiveWarsEntity.WarsItem.Defender();
						if (defender != null) {
							defender.name = getString(defenderObj, "name");
							defender.militaryPoints = getInt(defenderObj,
									"militaryPoints");
							defender.allianceRelationId = getInt(defenderObj,
									"allianceRelationId");
						}
						warsItem.defender = defender;
						warsItem.start = getString(warsObj, "start");
						warsItem.end = getString(warsObj, "end");
						return warsItem;
					}
				});
		return entity;
	}
}
