/*
 * Deserializes a ranking page into RankingEntity. It reads the rankingList array through
 * RankingItemParser, then the isLastPage flag, then the embedded inviteProgress through
 * InviteProgressParser.parseProgress. Like InviteFriendParser, it falls back to an empty array
 * when the list is absent.
 */
package app.viber;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class RankingParser extends EntityDeserializer {

    @Override
    public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        RankingEntity entity = new RankingEntity();

        // A missing rankingList key gives null here and selects the zero-length array, so
        // setRankingList never receives null.
        JsonArray rankingListArray = json.getAsJsonArray("rankingList");
        RankingEntity.RankingItem[] rankingItems;
        if (rankingListArray != null) {
            rankingItems = (RankingEntity.RankingItem[]) JsonHelper.parseArray(
                    rankingListArray,
                    new RankingItemParser(this)
            );
        } else {
            rankingItems = new RankingEntity.RankingItem[0];
        }
        entity.setRankingList(rankingItems);

        entity.setLastPage(JsonHelper.parseBoolean(json, "isLastPage"));

        JsonObject inviteProgressObject = json.getAsJsonObject("inviteProgress");
        // inviteProgress must be present, because parseProgress calls getAsJsonArray on the object
        // passed in.
        entity.setInviteProgress(new InviteProgressParser(0).parseProgress(inviteProgressObject));
        return entity;
    }
}
