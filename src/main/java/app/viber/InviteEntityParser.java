/*
 * Converts one inviteFriendList element into an InviteFriendEntity.InviteEntity holding friendId,
 * name and avatarUrl. InviteFriendParser hands it to JsonHelper.parseArray.
 */
package app.viber;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;

import app.gson.JsonHelper;

public final class InviteEntityParser implements JsonHelper.ArrayItemFactory {

    public final InviteFriendParser owner;

    public InviteEntityParser(InviteFriendParser owner) {
        this.owner = owner;
    }

    @Override
    public final Serializable deserialize(JsonElement element) {
        // A Java null element returns null instead of throwing.
        if (element == null) {
            return null;
        }

        // A JsonNull or non-object element passes the null check and then makes getAsJsonObject
        // throw IllegalStateException.
        JsonObject obj = element.getAsJsonObject();
        InviteFriendEntity.InviteEntity item = new InviteFriendEntity.InviteEntity();
        item.setFriendId(JsonHelper.parseString(obj, "friendId"));
        item.setName(JsonHelper.parseString(obj, "name"));
        item.setAvatarUrl(JsonHelper.parseString(obj, "avatarUrl"));
        return item;
    }
}
