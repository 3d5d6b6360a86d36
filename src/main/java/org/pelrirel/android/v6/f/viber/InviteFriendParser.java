/*
 * Converts an invite-friend page response into an InviteFriendEntity. It reads the friend list, a
 * last-page flag, optional invite progress and the invitation reward amounts. Progress parsing is
 * handed to InviteProgressParser.parseProgress so this parser and RankingParser share one format.
 * A missing list gives an empty array, and a missing reward object still yields a reward instance.
 */
package org.pelrirel.android.v6.f.viber;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class InviteFriendParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject rootObj, Type type, JsonDeserializationContext jsonDeserializationContext) {
        InviteFriendEntity entity = new InviteFriendEntity();
        // Gson's getAsJsonArray returns null when the key is absent and throws ClassCastException
        // when the member is not an array.
        JsonArray inviteFriendList = rootObj.getAsJsonArray("inviteFriendList");
        // A missing list becomes a zero-length array, so inviteEntities is non-null whenever this
        // method returns.
        entity.inviteEntities = inviteFriendList == null ? new InviteFriendEntity.InviteEntity[0] : parseNodes(inviteFriendList, new BaseParser.NodeParser<InviteFriendEntity.InviteEntity>() {
            @Override
            public InviteFriendEntity.InviteEntity parse(JsonElement node) {
                // A null element maps to a null entry rather than a parse failure.
                if (node == null) return null;
                JsonObject friendJson = node.getAsJsonObject();
                InviteFriendEntity.InviteEntity item = new InviteFriendEntity.InviteEntity();
                // The server key "friendId" is stored in viberId.
                item.viberId = getString(friendJson, "friendId");
                item.name = getString(friendJson, "name");
                item.avatarUrl = getString(friendJson, "avatarUrl");
                return item;
            }
        });
        entity.isLastPage = getBoolean(rootObj, "isLastPage");
        JsonObject progressJson = rootObj.getAsJsonObject("inviteProgress");
        // Without an "inviteProgress" object, entity.inviteProgress is left unassigned;
        // parseProgress is reachable because it is protected and both parsers share a package.
        if (progressJson != null) {
            entity.inviteProgress = new InviteProgressParser().parseProgress(progressJson);
        }
        JsonObject rewardJson = rootObj.getAsJsonObject("invitationReward");
        // The reward is created before the null check so invitationReward is always set; when
        // "invitationReward" is absent its four amounts keep the class's initial values.
        InviteFriendEntity.InvitationReward reward = new InviteFriendEntity.InvitationReward();
        if (rewardJson != null) {
            reward.wood = getLong(rewardJson, "wood");
            reward.iron = getLong(rewardJson, "iron");
            reward.stone = getLong(rewardJson, "stone");
            reward.gold = getLong(rewardJson, "gold");
        }
        entity.invitationReward = reward;
        return entity;
    }
}
