/*
 * Builds an InviteFriendEntity from one JSON object: the invite list, a last-page flag, optional
 * invite progress and a resource reward. Invite items go through an InviteEntityParser given this
 * deserializer, and progress through an InviteProgressParser. A missing list or reward object
 * yields an empty array or a blank reward, while missing progress stays unset.
 */
package app.viber;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class InviteFriendParser extends EntityDeserializer {

    @Override
    public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        InviteFriendEntity entity = new InviteFriendEntity();

        // Gson returns null here only when the key is absent; a non-array value under the key
        // makes its cast throw.
        JsonArray inviteFriendListArray = json.getAsJsonArray("inviteFriendList");
        InviteFriendEntity.InviteEntity[] inviteEntityArray;
        if (inviteFriendListArray != null) {
            // The cast succeeds only if parseArray builds an array whose runtime type is
            // InviteEntity[].
            inviteEntityArray = (InviteFriendEntity.InviteEntity[]) JsonHelper.parseArray(
                    inviteFriendListArray,
                    new InviteEntityParser(this)
            );
        } else {
            // An absent key gives the entity an empty array rather than null.
            inviteEntityArray = new InviteFriendEntity.InviteEntity[0];
        }
        entity.setInviteFriendList(inviteEntityArray);

        entity.setLastPage(JsonHelper.parseBoolean(json, "isLastPage"));

        // A missing "inviteProgress" object, e.g. on a later page, leaves the progress unset.
        JsonObject inviteProgressObject = json.getAsJsonObject("inviteProgress");
        if (inviteProgressObject != null) {
            entity.setInviteProgress(new InviteProgressParser(0).parseProgress(inviteProgressObject));
        }

        JsonObject invitationRewardObject = json.getAsJsonObject("invitationReward");
        // The reward is set even without the JSON object, keeping the new object's initial values.
        InviteFriendEntity.InvitationReward invitationReward = new InviteFriendEntity.InvitationReward();
        if (invitationRewardObject != null) {
            invitationReward.setWood(JsonHelper.parseLong(invitationRewardObject, "wood"));
            invitationReward.setIron(JsonHelper.parseLong(invitationRewardObject, "iron"));
            invitationReward.setStone(JsonHelper.parseLong(invitationRewardObject, "stone"));
            invitationReward.setGold(JsonHelper.parseLong(invitationRewardObject, "gold"));
        }
        entity.setInvitationReward(invitationReward);

        return entity;
    }
}
