/*
 * Maps a response into a FyberEntity: five top-level values plus an optional Reward built from the
 * nested "rewardInfo" object.
 */
package org.pelrirel.android.v6.parse.fyber;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.fyber.FyberEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class FyberParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        FyberEntity.Reward reward;
        FyberEntity fyberEntity = new FyberEntity();
        fyberEntity.canView = getBoolean(jsonObject, "canView");
        fyberEntity.preloadTime = getLong(jsonObject, "preloadTime");
        fyberEntity.userId = getString(jsonObject, "userId");
        fyberEntity.realmId = getInt(jsonObject, "realmId");
        fyberEntity.deviceType = getString(jsonObject, "deviceType");
        JsonObject rewardObject = getObject(jsonObject, "rewardInfo");
        // When getObject yields null, reward stays null rather than becoming an empty Reward, so
        // users of fyberEntity.reward must check for null; otherwise the four resource amounts are
        // read from the nested object, not from the top level.
        if (rewardObject == null) {
            reward = null;
        } else {
            reward = new FyberEntity.Reward();
            reward.wood = getInt(rewardObject, "wood");
            reward.stone = getInt(rewardObject, "stone");
            reward.iron = getInt(rewardObject, "iron");
            reward.gold = getInt(rewardObject, "gold");
        }
        fyberEntity.reward = reward;
        return fyberEntity;
    }
}
