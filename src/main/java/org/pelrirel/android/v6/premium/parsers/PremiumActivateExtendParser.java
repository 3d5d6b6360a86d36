/*
 * Builds a PremiumActivateExtendEntity from the response root. The scalar premium status fields
 * are read first. Two lists follow, each parsed by parseNodeArray with an anonymous NodeParser
 * callback: one for the "premium" elements and one for the "bonus" elements. Each callback
 * receives a single array element and returns a freshly built item.
 */
package org.pelrirel.android.v6.premium.parsers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class PremiumActivateExtendParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject rootObj, Type type, JsonDeserializationContext context) {
        PremiumActivateExtendEntity entity = new PremiumActivateExtendEntity();
        entity.setHasPremium(getBoolean(rootObj, "hasPremium"));
        entity.setAvailableDiamonds(getInt(rootObj, "availableDiamonds"));
        entity.setTimeLeft(getInt(rootObj, "timeLeft"));
        entity.setExpireDate(getString(rootObj, "expireDate"));
        // Each element of the "premium" array must be a JSON object, because Gson's
        // getAsJsonObject throws IllegalStateException for any other element kind, such as a bare
        // string.
        entity.setPremium(parseNodeArray(rootObj, "premium", new BaseParser.NodeParser<PremiumActivateExtendEntity.PremiumItem>() {
            @Override
            public PremiumActivateExtendEntity.PremiumItem parse(JsonElement node) {
                JsonObject obj = node.getAsJsonObject();
                PremiumActivateExtendEntity.PremiumItem item = new PremiumActivateExtendEntity.PremiumItem();
                item.setPeriod(getString(obj, "period"));
                item.setPrice(getInt(obj, "price"));
                item.setType(getString(obj, "type"));
                return item;
            }
        }));
        // Only the description is read from each bonus element, so each BonusItem ends up with a
        // single field set.
        entity.setBonus(parseNodeArray(rootObj, "bonus", new BaseParser.NodeParser<PremiumActivateExtendEntity.BonusItem>() {
            @Override
            public PremiumActivateExtendEntity.BonusItem parse(JsonElement node) {
                JsonObject obj = node.getAsJsonObject();
                PremiumActivateExtendEntity.BonusItem item = new PremiumActivateExtendEntity.BonusItem();
                item.setDescription(getString(obj, "description"));
                return item;
            }
        }));
        return entity;
    }
}
