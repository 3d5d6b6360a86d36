/*
 * Maps a JSON object holding a single "ticketCode" string onto a new TavernBuyTicketsEntity.
 */
package org.pelrirel.android.v6.gson.tavern;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernBuyTicketsEntity;

/**
 * Holds no state, so one instance can be shared across calls.
 */
public class TavernBuyTicketsEntityParser extends AbstractEntityParser<TavernBuyTicketsEntity> {
    // Tavern Buy Tickets Entity
    private static final String TAVERNBUYTICKETSENTITY_TICKETCODE = "ticketCode";

    @Override
    protected TavernBuyTicketsEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
        TavernBuyTicketsEntity tavernBuyTicketsEntity = new TavernBuyTicketsEntity();

        // Stored as returned by parseString, with no check on the code's content.
        String ticketCode = parseString(json, TAVERNBUYTICKETSENTITY_TICKETCODE);
        tavernBuyTicketsEntity.setTicketCode(ticketCode);

        return tavernBuyTicketsEntity;
    }
}
