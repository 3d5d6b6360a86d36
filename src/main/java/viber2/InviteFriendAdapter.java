/*
 * Builds an InviteFriendEntity from one page of JSON, reading the friend entries, the last-page
 * flag, an optional progress object and a reward of wood, iron, stone and gold amounts. Absent
 * fields fall back to an empty array, false, unset progress, and a reward object whose setters are
 * not called.
 */
package viber2;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;

public class InviteFriendAdapter extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		InviteFriendEntity inviteFriendEntity = new InviteFriendEntity();
		JsonArray jsonArray = jsonObject.getAsJsonArray("inviteFriendList");
		// A missing "inviteFriendList" yields a zero-length array instead of null; the cast relies
		// on convertArray building an InviteEntity array from this deserializer.
		inviteFriendEntity.inviteEntities = jsonArray == null ? new InviteFriendEntity.InviteEntity[0] :
				(InviteFriendEntity.InviteEntity[]) JsonUtils.convertArray(jsonArray, new InviteEntityDeserializer());
		// When "isLastPage" is absent the page reads as not the last one.
		boolean isLastPage = false;
		JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "isLastPage");
		if (jsonPrimitive != null) {
			isLastPage = jsonPrimitive.getAsBoolean();
		}
		inviteFriendEntity.setLastPage(isLastPage);
		// A missing "inviteProgress" object, e.g. on a later page, leaves the progress unset.
		JsonObject progressObject = jsonObject.getAsJsonObject("inviteProgress");
		if (progressObject != null) {
			InviteProgressAdapter progressAdapter = new InviteProgressAdapter();
			inviteFriendEntity.setInviteProgress(progressAdapter.parseProgress(progressObject));
		}
		JsonObject rewardObject = jsonObject.getAsJsonObject("invitationReward");
		// The reward is created before the null check, so setInvitationReward never receives null.
		InviteFriendEntity.InvitationReward invitationReward = new InviteFriendEntity.InvitationReward();
		if (rewardObject != null) {
			invitationReward.setWood(JsonUtils.getLong(rewardObject, "wood"));
			invitationReward.setIron(JsonUtils.getLong(rewardObject, "iron"));
			invitationReward.setStone(JsonUtils.getLong(rewardObject, "stone"));
			invitationReward.setGold(JsonUtils.getLong(rewardObject, "gold"));
		}
		inviteFriendEntity.setInvitationReward(invitationReward);
		return inviteFriendEntity;
	}
}
