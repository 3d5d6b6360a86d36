/*
 * Builds a TaldarelHistoryEntity holding two lists, read from "myCapitulations" and
 * "capitulatedToMe". Both lists use the same three keys, player, end and userId, but map to
 * distinct item classes, so each needs its own NodeParser instance with its own generic type. The
 * two lists are parsed one after the other from the same JsonObject and share no state, so a
 * change to one parser does not affect the other.
 */
package org.pelrirel.android.v6.taldarel;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel.TaldarelHistoryEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class TaldarelHistoryDeserializer extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
        TaldarelHistoryEntity entity = new TaldarelHistoryEntity();
        entity.myCapitulations = parseNodeArray(json, "myCapitulations",
                new BaseParser.NodeParser<TaldarelHistoryEntity.MyCapitulationsItem>() {
                    @Override
                    public final TaldarelHistoryEntity.MyCapitulationsItem parse(JsonElement node) {
                        JsonObject obj = node.getAsJsonObject();
                        TaldarelHistoryEntity.MyCapitulationsItem _myCapitulationsItem = new TaldarelHistoryEntity.MyCapitulationsItem();
                        _myCapitulationsItem.player = getString(obj, "player");
                        // end is kept as the raw String from the JSON; no date parsing happens
                        // here, so any conversion is left to whoever reads the entity.
                        _myCapitulationsItem.end = getString(obj, "end");
                        _myCapitulationsItem.userId = getInt(obj, "userId");
                        return _myCapitulationsItem;
                    }
                });
        entity.capitulatedToMe = parseNodeArray(json, "capitulatedToMe",
                new BaseParser.NodeParser<TaldarelHistoryEntity.CapitulatedToMeItem>() {
                    @Override
                    public final TaldarelHistoryEntity.CapitulatedToMeItem parse(JsonElement node) {
                        // As with myCapitulations, a non-object element makes getAsJsonObject
                        // throw, and this parser does not handle that case.
                        JsonObject obj = node.getAsJsonObject();
                        TaldarelHistoryEntity.CapitulatedToMeItem _capitulatedToMeItem = new TaldarelHistoryEntity.CapitulatedToMeItem();
                        _capitulatedToMeItem.player = getString(obj, "player");
                        _capitulatedToMeItem.end = getString(obj, "end");
                        // userId is the only numeric value in either history item; it is read with
                        // getInt, like the ids in the other deserializers.
                        _capitulatedToMeItem.userId = getInt(obj, "userId");
                        return _capitulatedToMeItem;
                    }
                });
        return entity;
    }
}
