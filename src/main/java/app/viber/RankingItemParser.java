/*
 * Turns one rankingList element into a RankingEntity.RankingItem. It reads rank, ioLevel and
 * playerId as ints, and name and avatarUrl as strings.
 */
package app.viber;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;

import app.gson.JsonHelper;

public final class RankingItemParser implements JsonHelper.ArrayItemFactory {

    public final RankingParser owner;

    public RankingItemParser(RankingParser owner) {
        this.owner = owner;
    }

    @Override
    public final Serializable deserialize(JsonElement element) {
        // A null element maps to null instead of throwing.
        if (element == null) {
            return null;
        }

        JsonObject obj = element.getAsJsonObject();
        RankingEntity.RankingItem item = new RankingEntity.RankingItem();
        item.setRank(JsonHelper.parseInt(obj, "rank"));
        item.setName(JsonHelper.parseString(obj, "name"));
        // ioLevel is numeric here, while ChallengeFriendItemParser stores the same key as a
        // string.
        item.setIoLevel(JsonHelper.parseInt(obj, "ioLevel"));
        item.setAvatarUrl(JsonHelper.parseString(obj, "avatarUrl"));
        item.setPlayerId(JsonHelper.parseInt(obj, "playerId"));
        return item;
    }
}
