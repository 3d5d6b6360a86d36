/*
 * Converts one page of past tickets into a TavernOldTicketsEntity. It copies the isLastPage flag
 * and builds one OldTicketsItem per element of the "oldTickets" array, carrying code, date, win
 * flag, type and price. The flow matches TavernCurrentTicketsParser except for the array key and
 * the extra isWinning field. All keys are read without has() checks.
 */
package org.pelrirel.android.v6.tavern;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernOldTicketsEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class TavernOldTicketsParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject response, Type type,
			JsonDeserializationContext context) {
		TavernOldTicketsEntity entity = new TavernOldTicketsEntity();
		entity.isLastPage = getBoolean(response, "isLastPage");
		entity.oldTickets = parseNodeArray(response, "oldTickets",
				new NodeParser<TavernOldTicketsEntity.OldTicketsItem>() {
					@Override
					public TavernOldTicketsEntity.OldTicketsItem parse(JsonElement element) {
						JsonObject jsonObject = element.getAsJsonObject();
						TavernOldTicketsEntity.OldTicketsItem item = new TavernOldTicketsEntity.OldTicketsItem();
						item.ticketCode = getString(jsonObject, "ticketCode");
						item.date = getString(jsonObject, "date");
						// isWinning is the one field old tickets carry that current tickets do
						// not.
						item.isWinning = getBoolean(jsonObject, "isWinning");
						item.type = getInt(jsonObject, "type");
						item.price = getInt(jsonObject, "price");
						return item;
					}
				});
		return entity;
	}

}
