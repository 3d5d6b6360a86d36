/*
 * Builds a TaldarelEntity from a JsonObject. It reads three top-level ints (hoursTaldarelLasts,
 * hoursCantCapitulate and availableDiamonds) and a players list mapped one element at a time
 * through parseNodeArray and an anonymous NodeParser. Each PlayersItem carries an id, a name and
 * an alliance string, plus points, militaryPoints and taldarelPrice.
 */
package org.pelrirel.android.v6.taldarel;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel.TaldarelEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class TaldarelDeserializer extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
        TaldarelEntity entity = new TaldarelEntity();
        entity.hoursTaldarelLasts = getInt(json, "hoursTaldarelLasts");
        entity.hoursCantCapitulate = getInt(json, "hoursCantCapitulate");
        entity.availableDiamonds = getInt(json, "availableDiamonds");
        // Each player entry must be a JSON object. taldarelPrice is read as an int, like
        // points and militaryPoints.
        entity.players = parseNodeArray(json, "players", new BaseParser.NodeParser<TaldarelEntity.PlayersItem>() {
            @Override
            public final TaldarelEntity.PlayersItem parse(JsonElement node) {
                JsonObject obj = node.getAsJsonObject();
                TaldarelEntity.PlayersItem _playersItem = new TaldarelEntity.PlayersItem();
                _playersItem.id = getInt(obj, "id");
                // name and alliance are kept as the Strings found in the JSON, with no lookup or
                // conversion here.
                _playersItem.name = getString(obj, "name");
                _playersItem.alliance = getString(obj, "alliance");
                _playersItem.points = getInt(obj, "points");
                _playersItem.militaryPoints = getInt(obj, "militaryPoints");
                _playersItem.taldarelPrice = getInt(obj, "taldarelPrice");
                return _playersItem;
            }
        });
        // The context parameter is unused, so no player field is handed back to Gson for parsing.
        return entity;
    }
}
