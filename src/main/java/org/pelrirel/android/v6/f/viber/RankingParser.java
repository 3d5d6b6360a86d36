/*
 * Parses one page of a ranking into a RankingEntity, holding the ranked players, a last-page flag
 * and the invite progress. The progress is read from a nested "inviteProgress" object through
 * InviteProgressParser.parseProgress. A missing ranking list yields an empty array.
 */
package org.pelrirel.android.v6.f.viber;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class RankingParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject rootObj, Type type, JsonDeserializationContext jsonDeserializationContext) {
        RankingEntity entity = new RankingEntity();
        JsonArray rankingList = rootObj.getAsJsonArray("rankingList");
        // An absent "rankingList" gives a zero-length array; a present member that is not an array
        // makes getAsJsonArray throw ClassCastException.
        entity.rankingItems = rankingList == null ? new RankingEntity.RankingItem[0] : parseNodes(rankingList, new BaseParser.NodeParser<RankingEntity.RankingItem>() {
            @Override
            public RankingEntity.RankingItem parse(JsonElement node) {
                // Null elements become null entries in rankingItems.
                if (node == null) return null;
                JsonObject rankingJson = node.getAsJsonObject();
                RankingEntity.RankingItem item = new RankingEntity.RankingItem();
                item.rank = getInt(rankingJson, "rank");
                item.name = getString(rankingJson, "name");
                item.ioLevel = getInt(rankingJson, "ioLevel");
                item.avatarUrl = getString(rankingJson, "avatarUrl");
                // playerId is read as an int, unlike the string ids used by the friend list.
                item.playerId = getInt(rankingJson, "playerId");
                return item;
            }
        });

        entity.isLastPage = getBoolean(rootObj, "isLastPage");
        JsonObject progressJson = rootObj.getAsJsonObject("inviteProgress");
        // The nested object goes straight to parseProgress, which dereferences it, so this path
        // needs "inviteProgress" in every ranking response.
        entity.inviteProgress = new InviteProgressParser().parseProgress(progressJson);
        return entity;
    }
}
