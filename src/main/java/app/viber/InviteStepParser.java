/*
 * Maps one element of the invite steps array to an InviteProgressEntity.Step. It reads the step
 * number, chest type id, reward and the isRewardClaimed flag.
 */
package app.viber;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.viber.InviteProgressEntity;

import app.gson.JsonHelper;

public final class InviteStepParser implements JsonHelper.ArrayItemFactory {

    public final InviteProgressParser owner;

    public InviteStepParser(InviteProgressParser owner) {
        this.owner = owner;
    }

    @Override
    public final Serializable deserialize(JsonElement element) {
        // Only a Java null is caught here. A JsonNull element still reaches getAsJsonObject and
        // throws IllegalStateException.
        if (element == null) {
            return null;
        }

        JsonObject obj = element.getAsJsonObject();

        InviteProgressEntity.Step item = new InviteProgressEntity.Step();
        item.setStep(JsonHelper.parseInt(obj, "step"));
        item.setChestTypeId(JsonHelper.parseInt(obj, "chestTypeId"));
        item.setReward(JsonHelper.parseInt(obj, "reward"));
        // The JSON key isRewardClaimed feeds setRewardClaimed.
        item.setRewardClaimed(JsonHelper.parseBoolean(obj, "isRewardClaimed"));
        return item;
    }
}
