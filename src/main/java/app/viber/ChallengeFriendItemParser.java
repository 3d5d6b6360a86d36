/*
 * Builds one ChallengeFriendEntity.FriendItem from a JSON object, reading friendId, name, ioLevel
 * and avatarUrl as strings. ChallengeFriendParser applies it to each array element.
 */
package app.viber;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.viber.ChallengeFriendEntity;

import app.gson.JsonHelper;

public final class ChallengeFriendItemParser implements JsonHelper.ArrayItemFactory {

    public final ChallengeFriendParser owner;

    public ChallengeFriendItemParser(ChallengeFriendParser owner) {
        this.owner = owner;
    }

    @Override
    public final Serializable deserialize(JsonElement element) {
        // There is no null check. A null element throws NullPointerException, and a non-object
        // element throws IllegalStateException.
        JsonObject obj = element.getAsJsonObject();

        ChallengeFriendEntity.FriendItem item = new ChallengeFriendEntity.FriendItem();
        item.setFriendId(JsonHelper.parseString(obj, "friendId"));
        item.setName(JsonHelper.parseString(obj, "name"));
        // ioLevel is read as a string here, while RankingItemParser reads the same key as an int.
        item.setIoLevel(JsonHelper.parseString(obj, "ioLevel"));
        item.setAvatarUrl(JsonHelper.parseString(obj, "avatarUrl"));
        return item;
    }
}
