/*
 * Converts a JSON object into a TavernLoadBuyTicketsEntity: two top-level integers plus a nested
 * "ticketPacks" object. That object holds two arrays, "diamonds" and "gold", and the inherited
 * parseArray helper walks each one, handing every element to an anonymous NodeParser. Each
 * callback casts its element to an object and builds one item from "id", "quantity" and "price". A
 * null from getJsonObject for "ticketPacks" leaves the pack holder null while reward and
 * soldTickets are still set.
 */
package org.pelrirel.android.v6.gson.tavern;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity;

/**
 * Keeps only key constants, so it can be reused across responses.
 */
public class TavernLoadBuyTicketsEntityParser extends AbstractEntityParser<TavernLoadBuyTicketsEntity> {
    // TavernEntity
    private static final String TAVERNENTITY_REWARD = "reward";
    private static final String TAVERNENTITY_SOLDTICKETS = "soldTickets";
    private static final String TAVERNENTITY_TICKETPACKS = "ticketPacks";

    // TicketPacks
    private static final String TICKETPACKS_DIAMONDS = "diamonds";
    private static final String TICKETPACKS_GOLD = "gold";

    // DiamondsItem
    private static final String DIAMONDSITEM_ID = "id";
    private static final String DIAMONDSITEM_QUANTITY = "quantity";
    private static final String DIAMONDSITEM_PRICE = "price";

    // GoldItem
    private static final String GOLDITEM_ID = "id";
    private static final String GOLDITEM_QUANTITY = "quantity";
    private static final String GOLDITEM_PRICE = "price";

    /**
     * Fills the two integers first, then the nested packs; the entity is returned even when the
     * packs come back null.
     */
    @Override
    protected TavernLoadBuyTicketsEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
        TavernLoadBuyTicketsEntity tavernEntity = new TavernLoadBuyTicketsEntity();

        int reward = parseInt(json, TAVERNENTITY_REWARD);
        tavernEntity.setReward(reward);

        int soldTickets = parseInt(json, TAVERNENTITY_SOLDTICKETS);
        tavernEntity.setSoldTickets(soldTickets);

        TavernLoadBuyTicketsEntity.TicketPacks ticketPacks = parseTicketPacks(json, TAVERNENTITY_TICKETPACKS);
        tavernEntity.setTicketPacks(ticketPacks);

        return tavernEntity;
    }

    /**
     * Builds the TicketPacks holder, or returns null when getJsonObject yields null for
     * propertyName.
     */
    private TavernLoadBuyTicketsEntity.TicketPacks parseTicketPacks(JsonObject obj, String propertyName) {
        JsonObject json = getJsonObject(obj, propertyName);
        TavernLoadBuyTicketsEntity.TicketPacks ticketPacks;
        if (json == null) {
            ticketPacks = null;
        } else {
            ticketPacks = new TavernLoadBuyTicketsEntity.TicketPacks();

            // parseArray hands each array element to parseNode, and the results fill a
            // DiamondsItem array.
            TavernLoadBuyTicketsEntity.TicketPacks.DiamondsItem[] diamonds = parseArray(json, TICKETPACKS_DIAMONDS, new BaseParser.NodeParser<TavernLoadBuyTicketsEntity.TicketPacks.DiamondsItem>() {
                @Override
                public TavernLoadBuyTicketsEntity.TicketPacks.DiamondsItem parseNode(JsonElement node) {
                    // This local shadows the enclosing json and holds one array element;
                    // getAsJsonObject throws IllegalStateException if the element is not an
                    // object.
                    JsonObject json = node.getAsJsonObject();
                    return parseDiamondsItem(json);
                }
            });
            ticketPacks.setDiamonds(diamonds);

            // Same callback shape as for diamonds, producing GoldItem entries from the "gold"
            // array.
            TavernLoadBuyTicketsEntity.TicketPacks.GoldItem[] gold = parseArray(json, TICKETPACKS_GOLD, new BaseParser.NodeParser<TavernLoadBuyTicketsEntity.TicketPacks.GoldItem>() {
                @Override
                public TavernLoadBuyTicketsEntity.TicketPacks.GoldItem parseNode(JsonElement node) {
                    JsonObject json = node.getAsJsonObject();
                    return parseGoldItem(json);
                }
            });
            ticketPacks.setGold(gold);
        }
        return ticketPacks;
    }

    /**
     * Reads one diamond pack from an element, for example {"id":1,"quantity":10,"price":50} gives
     * id 1, quantity 10, price 50.
     */
    private TavernLoadBuyTicketsEntity.TicketPacks.DiamondsItem parseDiamondsItem(JsonObject json) {
        TavernLoadBuyTicketsEntity.TicketPacks.DiamondsItem diamondsItem = new TavernLoadBuyTicketsEntity.TicketPacks.DiamondsItem();

        int id = parseInt(json, DIAMONDSITEM_ID);
        diamondsItem.setId(id);

        int quantity = parseInt(json, DIAMONDSITEM_QUANTITY);
        diamondsItem.setQuantity(quantity);

        int price = parseInt(json, DIAMONDSITEM_PRICE);
        diamondsItem.setPrice(price);

        return diamondsItem;
    }

    /**
     * Mirrors parseDiamondsItem for gold packs, with the same three integer keys.
     */
    private TavernLoadBuyTicketsEntity.TicketPacks.GoldItem parseGoldItem(JsonObject json) {
        TavernLoadBuyTicketsEntity.TicketPacks.GoldItem goldItem = new TavernLoadBuyTicketsEntity.TicketPacks.GoldItem();

        int id = parseInt(json, GOLDITEM_ID);
        goldItem.setId(id);

        int quantity = parseInt(json, GOLDITEM_QUANTITY);
        goldItem.setQuantity(quantity);

        int price = parseInt(json, GOLDITEM_PRICE);
        goldItem.setPrice(price);

        return goldItem;
    }
}
