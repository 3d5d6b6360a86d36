/*
 * Turns a help-section response into an AskPlayerQuestionsEntity that holds the current page, a
 * last-page flag, a list of tickets and a list of form options. parseData overrides the
 * ResponseParser hook. It reads the scalar fields with the inherited getters and hands each JSON
 * array to parseNodeArray along with an anonymous NodeParser that maps one element to one entity.
 */
package org.pelrirel.android.v6.help.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.entity.help.FormOptionEntity;
import org.pelrirel.android.v6.mvc.entity.help.TicketEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AskPlayerQuestionsParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject response, Type type, JsonDeserializationContext context) {
		AskPlayerQuestionsEntity model = new AskPlayerQuestionsEntity();
		model.setCurrentPage(getInt(response, "currentPage"));
		model.setLastPage(getBoolean(response, "isLastPage"));
		// Each "tickets" element must be a JSON object, because Gson's getAsJsonObject throws on
		// any other element type. repliesCount is stored as a string, not a number.
		model.setTickets(parseNodeArray(response, "tickets", new BaseParser.NodeParser<TicketEntity>() {
			@Override
			public TicketEntity parse(JsonElement element) {
				JsonObject json = element.getAsJsonObject();
				TicketEntity item = new TicketEntity();
				item.tickedId = getString(json, "ticketId");
				item.subject = getString(json, "subject");
				item.message = getString(json, "message");
				item.date = getString(json, "date");
				item.repliesCount = getString(json, "repliesCount");
				return item;
			}
		}));
		// Each form option carries a numeric id plus display text read from the "translation" key.
		model.setFormOptions(parseNodeArray(response, "formOptions",
				new BaseParser.NodeParser<FormOptionEntity>() {
					@Override
					public FormOptionEntity parse(JsonElement element) {
						JsonObject json = element.getAsJsonObject();
						FormOptionEntity item = new FormOptionEntity();
						item.id = getInt(json, "id");
						item.translation = getString(json, "translation");
						return item;
					}
				}));
		return model;
	}
}
