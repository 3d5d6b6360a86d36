/*
 * Reads one candidate's summary (points, rank, user id and name) into a CandidateLogEntity, then
 * converts each element of the history array into a CandidateLogEntity.History holding an alliance
 * id and name, an event code, a date range and a position.
 */
package org.pelrirel.android.v6.alliance.apply;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidateLogEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class CandidateLogParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject object, Type type, JsonDeserializationContext context) {
		CandidateLogEntity entity = new CandidateLogEntity();
		entity.points = getLong(object, "points");
		entity.rank = getInt(object, "rank");
		entity.userId = getLong(object,"userId");
		entity.userName = getString(object, "userName");
		// The JSON key is history while the entity field is histories, so renaming either side on
		// its own breaks the mapping; null elements become null entries.
		entity.histories = parseNodeArray(object, "history", new NodeParser<CandidateLogEntity.History>() {
			@Override
			public CandidateLogEntity.History parse(JsonElement element) {
				if (element == null) {
					return null;
				}
				JsonObject object = element.getAsJsonObject();
				CandidateLogEntity.History history=new CandidateLogEntity.History();
				history.allianceId = getLong(object,"allianceId");
				history.allianceName = getString(object,"allianceName");
				history.event = getInt(object,"event");
				// Both dates are kept as the raw strings from the response, with no parsing or
				// format check here, so whoever reads them must interpret them.
				history.fromDate = getString(object,"fromDate");
				history.toDate = getString(object,"toDate");
				history.position=getString(object,"position");
				return history;
			}
		});
		return entity;
	}
}
