/*
 * Turns a reward-claim JSON reply into an OnlineClaimedRewardEntity holding two things: the text
 * of the first message and a success flag. Both are optional in the reply and fall back to
 * defaults when absent.
 */
package app.reward.parse;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineClaimedRewardEntity;

public class OnlineClaimedRewardAdapter extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext deserializationContext) {
        OnlineClaimedRewardEntity entity = new OnlineClaimedRewardEntity();
        // Only the first entry of "messages" is read; with no array or an empty one the message
        // stays null.
        JsonArray messages = jsonObject.getAsJsonArray("messages");
        JsonObject message = messages != null && messages.size() > 0 ? messages.get(0).getAsJsonObject() : null;
        // A message object without "text" also leaves the message null.
        JsonPrimitive smsg = message != null ? JsonUtils.getPrimitive(message, "text") : null;
        entity.setMessage(smsg != null ? smsg.getAsString() : null);
        // When "success" yields no primitive, the claim is recorded as failed, so a reply without
        // the flag never reads as a success.
        JsonPrimitive success = JsonUtils.getPrimitive(jsonObject, "success");
        entity.setSuccess(success != null ? success.getAsBoolean() : false);
        return entity;
    }
}
