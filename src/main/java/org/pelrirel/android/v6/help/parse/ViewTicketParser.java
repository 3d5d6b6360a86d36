/*
 * Builds a ViewTicketEntity from a single-ticket response made of two nested objects, "userRights"
 * and "ticketData". parseData looks up each object with getObject and fills a matching nested
 * model only when the lookup is non-null. Otherwise the entity gets null for that part, so callers
 * must check both before use. The ticket's answers sit inside "ticketData" and are mapped one
 * element at a time by an anonymous NodeParser.
 */
package org.pelrirel.android.v6.help.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.AnswerEntity;
import org.pelrirel.android.v6.mvc.entity.help.ViewTicketEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class ViewTicketParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject response, Type type, JsonDeserializationContext context) {
		ViewTicketEntity model = new ViewTicketEntity();

		JsonObject userRights = getObject(response, "userRights");
		ViewTicketEntity.UserRights userRightsModel;
		if (userRights == null) {
			userRightsModel = null;
		} else {
			userRightsModel = new ViewTicketEntity.UserRights();
			// This key is snake case, unlike every other key read here, so it has to match
			// "users_id" in the response exactly.
			userRightsModel.setUserId(getString(userRights, "users_id"));
			userRightsModel.setAdmin(getBoolean(userRights, "admin"));
			userRightsModel.setGm(getBoolean(userRights, "gm"));
		}
		model.setUserRights(userRightsModel);

		JsonObject ticketData = getObject(response, "ticketData");
		ViewTicketEntity.TicketData ticketDataModel;
		if (ticketData == null) {
			ticketDataModel = null;
		} else {
			ticketDataModel = new ViewTicketEntity.TicketData();
			ticketDataModel.setTicketId(getString(ticketData, "ticketId"));
			ticketDataModel.setSubject(getString(ticketData, "subject"));
			ticketDataModel.setMessage(getString(ticketData, "message"));
			ticketDataModel.setUserId(getString(ticketData, "userId"));
			ticketDataModel.setUserName(getString(ticketData, "userName"));
			ticketDataModel.setDate(getString(ticketData, "date"));
			ticketDataModel.setCanAnswer(getBoolean(ticketData, "canAnswer"));
			// Answers are read only when ticketData exists, and each array element must be a JSON
			// object. rating is read as an int next to the canRate flag, while the ids and dates
			// stay strings.
			ticketDataModel.setAnswers(parseNodeArray(ticketData, "answers",
					new BaseParser.NodeParser<AnswerEntity>() {
						@Override
						public AnswerEntity parse(JsonElement element) {
							JsonObject json = element.getAsJsonObject();
							AnswerEntity answerEntity = new AnswerEntity();
							answerEntity.answerId = getString(json, "answerId");
							answerEntity.message = getString(json, "message");
							answerEntity.date = getString(json, "date");
							answerEntity.canRate = getBoolean(json, "canRate");
							answerEntity.rating = getInt(json, "rating");
							answerEntity.userName = getString(json, "userName");
							return answerEntity;
						}
					}));

		}
		model.setTicketData(ticketDataModel);
		return model;
	}
}
