/*
 * Maps a list of wars with winners and losers into a PoliticsCallaLioEntity. parseNodeArray walks
 * the wars array, and the anonymous NodeParser builds one WarsItem per element with an optional
 * winner, an optional loser and start and end strings.
 */
package org.pelrirel.android.v6.parsers.politics.callalio;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsCallaLioEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class PoliticsCallaLioParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject json, Type type,
			JsonDeserializationContext paramJsonDeserializationContext) {
		PoliticsCallaLioEntity enty = new PoliticsCallaLioEntity();
		// parseNodeArray is given a raw NodeParser that returns Serializable, so its result is
		// cast to WarsItem[]. The cast holds only when the runtime array has that element type.
		enty.wars = (PoliticsCallaLioEntity.WarsItem[]) parseNodeArray(json,
				"wars", new BaseParser.NodeParser() {
					@Override
					public Serializable parse(JsonElement element) {
                        JsonObject warsObj = element.getAsJsonObject();
						PoliticsCallaLioEntity.WarsItem warsItem = new PoliticsCallaLioEntity.WarsItem();
                        JsonObject objWinner = getObject(warsObj, "winner");
						// Winner and Loser are separate types with the same three fields. Each
						// stays null when its JSON object is missing, so anything that reads a
						// WarsItem must check both.
						PoliticsCallaLioEntity.Winner winner = (objWinner == null) ? null
								: new PoliticsCallaLioEntity.Winner();
						if (winner != null) {
							winner.name = getString(objWinner, "name");
							winner.warPoints = getInt(objWinner, "warPoints");
							winner.allianceRelationId = getInt(objWinner,
									"allianceRelationId");
						}
						warsItem.winner = winner;
                        JsonObject objLoser = getObject(warsObj, "loser");
						PoliticsCallaLioEntity.Loser loser = (objLoser == null) ? null
								: new PoliticsCallaLioEntity.Loser();
						if (loser != null) {
							loser.name = getString(objLoser, "name");
							loser.warPoints = getInt(objLoser, "warPoints");
							loser.allianceRelationId = getInt(objLoser,
									"allianceRelationId");
						}
						warsItem.loser = loser;
						warsItem.start = getString(warsObj, "star");
						warsItem.end = getString(warsObj, "end");
						return warsItem;
					}
				});
		return enty;
	}
}
