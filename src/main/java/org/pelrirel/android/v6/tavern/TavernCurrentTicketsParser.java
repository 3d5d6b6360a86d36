/*
 * Converts one page of current tickets into a TavernCurrentTicketsEntity. It copies the isLastPage
 * flag from the response. It then builds one CurrentTicketsItem per element of the
 * "currentTickets" array, each carrying its ticket code, date, price and type. Every key is read
 * without a has() check.
 */
package org.pelrirel.android.v6.tavern;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernCurrentTicketsEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class TavernCurrentTicketsParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject response, Type type,
			JsonDeserializationContext context) {
		TavernCurrentTicketsEntity entity = new TavernCurrentTicketsEntity();
		entity.isLastPage = getBoolean(response, "isLastPage");
		entity.currentTickets = parseNodeArray(response, "currentTickets",
				new NodeParser<TavernCurrentTicketsEntity.CurrentTicketsItem>() {
					@Override
					public TavernCurrentTicketsEntity.CurrentTicketsItem parse(JsonElement element) {
						JsonObject jsonObject = element.getAsJsonObject();
						TavernCurrentTicketsEntity.CurrentTicketsItem item = new TavernCurrentTicketsEntity.CurrentTicketsItem();
						// ticketCode and date are kept as the raw strings from the response; date
						// is not converted to a date type here.
						item.ticketCode = getString(jsonObject, "ticketCode");
						item.date = getString(jsonObject, "date");
						item.price = getInt(jsonObject, "price");
						item.type = getInt(jsonObject, "type");
						return item;
					}
				});
		return entity;
	}
}
