/*
 * Reads one page of past tavern tickets into a TavernOldTicketsEntity: a top-level "isLastPage"
 * flag and an "oldTickets" array. The inherited parseArray helper passes each array element to an
 * anonymous NodeParser, which casts it to an object and builds an OldTicketsItem from its four
 * values.
 */
package org.pelrirel.android.v6.gson.tavern;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernOldTicketsEntity;

public class TavernOldTicketsEntityParser extends AbstractEntityParser<TavernOldTicketsEntity> {
    // Tavern Old Tickets Entity
    private static final String TAVERNOLDTICKETSENTITY_ISLASTPAGE = "isLastPage";
    private static final String TAVERNOLDTICKETSENTITY_OLDTICKETS = "oldTickets";

    // OldTickets Item
    private static final String OLDTICKETSITEM_TICKETCODE = "ticketCode";
    private static final String OLDTICKETSITEM_DATE = "date";
    private static final String OLDTICKETSITEM_ISWINNING = "isWinning";
    private static final String OLDTICKETSITEM_TYPE = "type";

    /**
     * Sets the page flag, then the ticket array; the two values are read independently.
     */
    @Override
    protected TavernOldTicketsEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
        TavernOldTicketsEntity tavernOldTicketsEntity = new TavernOldTicketsEntity();

        // Written straight to the field rather than through a setter.
        boolean isLastPage = parseBoolean(json, TAVERNOLDTICKETSENTITY_ISLASTPAGE);
        tavernOldTicketsEntity.isLastPage = isLastPage;

        TavernOldTicketsEntity.OldTicketsItem[] oldTickets = parseArray(json, TAVERNOLDTICKETSENTITY_OLDTICKETS, new BaseParser.NodeParser<TavernOldTicketsEntity.OldTicketsItem>() {
            @Override
            public TavernOldTicketsEntity.OldTicketsItem parseNode(JsonElement node) {
                // Shadows the outer json with the current element; getAsJsonObject throws
                // IllegalStateException if the element is not an object.
                JsonObject json = node.getAsJsonObject();
                return parseOldTicketsItem(json);
            }
        });
        tavernOldTicketsEntity.setOldTickets(oldTickets);

        return tavernOldTicketsEntity;
    }

    /**
     * Builds one ticket; "date" is kept as the raw string from parseString, not parsed into a date
     * type.
     */
    private TavernOldTicketsEntity.OldTicketsItem parseOldTicketsItem(JsonObject json) {
        TavernOldTicketsEntity.OldTicketsItem oldTicketsItem = new TavernOldTicketsEntity.OldTicketsItem();

        String ticketCode = parseString(json, OLDTICKETSITEM_TICKETCODE);
        oldTicketsItem.setTicketCode(ticketCode);

        String date = parseString(json, OLDTICKETSITEM_DATE);
        oldTicketsItem.setDate(date);

        boolean isWinning = parseBoolean(json, OLDTICKETSITEM_ISWINNING);
        oldTicketsItem.isWinning = isWinning;

        // The local named type shadows nothing here but differs from the unused Type parameter of
        // deserializeEntity; it is the ticket's integer kind.
        int type = parseInt(json, OLDTICKETSITEM_TYPE);
        oldTicketsItem.setType(type);

        return oldTicketsItem;
    }
}
