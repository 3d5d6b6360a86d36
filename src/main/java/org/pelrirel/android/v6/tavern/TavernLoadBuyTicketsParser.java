/*
 * Fills a TavernLoadBuyTicketsEntity with the reward and soldTickets counts and the "ticketPacks"
 * array as TicketPack entries. It also reads availableGold and availableDiamonds as longs and
 * optionally one ImperialItem. The packs and counters are read field by field. The item is instead
 * handed to Gson's deserialization context, so its mapping comes from whatever adapter that
 * context uses for ImperialItem.
 */
package org.pelrirel.android.v6.tavern;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class TavernLoadBuyTicketsParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject response, Type type,
			JsonDeserializationContext context) {
		TavernLoadBuyTicketsEntity entity = new TavernLoadBuyTicketsEntity();
		entity.reward = getInt(response, "reward");
		entity.soldTickets = getInt(response, "soldTickets");
		entity.ticketPacks = parseNodeArray(response, "ticketPacks",
				new NodeParser<TavernLoadBuyTicketsEntity.TicketPack>() {
					@Override
					public TavernLoadBuyTicketsEntity.TicketPack parse(JsonElement element) {
						JsonObject jsonObject = element.getAsJsonObject();
						// A null object produces a null entry in ticketPacks instead of a pack
						// with zeroed fields.
						TavernLoadBuyTicketsEntity.TicketPack pack = jsonObject == null ? null
								: new TavernLoadBuyTicketsEntity.TicketPack();
						if (pack != null) {
							pack.diamonds = getInt(jsonObject, "diamonds");
							pack.gold = getInt(jsonObject, "gold");
							pack.amount = getInt(jsonObject, "amount");
							// The JSON key ioItemCount is stored in itemCountCost.
							pack.itemCountCost = getInt(jsonObject, "ioItemCount");
						}
						return pack;
					}
				});
		entity.availableGold = getLong(response, "availableGold");
		entity.availableDiamonds = getLong(response, "availableDiamonds");
		// Only the first element of ioItems is used; a missing key, a null array or an empty array
		// leaves entity.ioItems unset.
		if (response.has("ioItems")) {
			JsonArray ioItems = response.getAsJsonArray("ioItems");
			if (ioItems != null && ioItems.size() > 0) {
				entity.ioItems = context.deserialize(ioItems.get(0), ImperialItem.class);
			}
		}
		return entity;
	}
}
