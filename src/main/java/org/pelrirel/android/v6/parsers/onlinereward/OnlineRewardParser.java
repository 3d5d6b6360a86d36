/*
 * Builds an OnlineRewardEntity from a response whose onlineReward object carries the reward id,
 * the time left, the canClaim flag and a reward array of type and amount pairs. Each element of
 * that array is mapped by an anonymous NodeParser handed to parseNodeArray.
 */
package org.pelrirel.android.v6.parsers.onlinereward;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineRewardEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class OnlineRewardParser extends ResponseParser
{

	@Override
	protected final  BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext paramJsonDeserializationContext) 
	{
		OnlineRewardEntity enty = new OnlineRewardEntity();
		
		JsonObject rewardObject = getObject(json, "onlineReward");

		// When onlineReward is absent, the entity is returned with none of these fields set, not
		// as an error.
		if (rewardObject != null)
		{
			int onlineRewardId = getInt(rewardObject, "onlineRewardId");
			enty.onlineRewardId = onlineRewardId;
			long timeLeft = getLong(rewardObject, "timeLeft");
			enty.timeLeft = timeLeft;
			boolean canClaim = getBoolean(rewardObject, "canClaim");
			enty.canCalim = canClaim;

			enty.obviRia =  parseNodeArray(rewardObject, "reward", new BaseParser.NodeParser<OnlineRewardEntity.OnlineReward>()
			{
				@Override
				public OnlineRewardEntity.OnlineReward parse(JsonElement element)
				{
					// This local shadows the outer rewardObject and holds the current array
					// element, which must be a JSON object or getAsJsonObject throws.
					JsonObject rewardObject = element.getAsJsonObject();
					OnlineRewardEntity.OnlineReward onlineReward = new OnlineRewardEntity.OnlineReward();
					
					String type = getString(rewardObject, "type");
					onlineReward.type = type;
					
					long amount = getLong(rewardObject, "amount");
					onlineReward.amount = amount;
					return onlineReward;
				}
			});
		}
		return enty;
	}
}
