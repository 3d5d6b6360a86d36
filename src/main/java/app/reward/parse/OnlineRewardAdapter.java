/*
 * Parser that reads the onlineReward object of a reply into an OnlineRewardEntity. It sets the id,
 * time left and claim flag, then the list of reward entries, each converted by OnlineRewardReader.
 */
package app.reward.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineRewardEntity;

public class OnlineRewardAdapter extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext deserializationContext) {
        OnlineRewardEntity entity = new OnlineRewardEntity();
        JsonElement element = jsonObject.get("onlineReward");
        JsonObject jobj = element != null ? element.getAsJsonObject() : null;
        // When onlineReward is absent, the new entity is returned with none of its fields set, not
        // null.
        if (jobj == null) return entity;
        JsonPrimitive onlineRewardId = JsonUtils.getPrimitive(jobj, "onlineRewardId");
        // A missing id becomes 0 and, below, a missing canClaim becomes false.
        entity.setOnlineRewardId(onlineRewardId != null ? onlineRewardId.getAsInt() : 0);
        entity.setTimeLeft(JsonUtils.getLong(jobj, "timeLeft"));
        JsonPrimitive canClaim = JsonUtils.getPrimitive(jobj, "canClaim");
        entity.setCanClaim(canClaim != null ? canClaim.getAsBoolean() : false);

        Serializable [] strings = JsonUtils.getArray(jobj, "reward", new OnlineRewardReader());
        // Each entry of the reward array is converted by OnlineRewardReader. The cast needs the
        // returned array to be of type OnlineReward[].
        entity.setRewards((OnlineRewardEntity.OnlineReward [])strings);
        return entity;
    }
}
