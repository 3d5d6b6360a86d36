/*
 * Element converter that reads one reward entry object into an OnlineReward, taking its type
 * string and its amount.
 */
package app.reward.parse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineRewardEntity;

class OnlineRewardReader implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // Each element must be a JSON object. A missing type leaves the type null, while the
        // amount comes from JsonUtils.getLong.
        JsonObject jobj = jsonElement.getAsJsonObject();
        OnlineRewardEntity.OnlineReward retValue = new OnlineRewardEntity.OnlineReward();
        JsonPrimitive type = JsonUtils.getPrimitive(jobj, "type");
        retValue.setType(type != null ? type.getAsString() : null);
        retValue.setAmount(JsonUtils.getLong(jobj, "amount"));
        return retValue;
    }
}
