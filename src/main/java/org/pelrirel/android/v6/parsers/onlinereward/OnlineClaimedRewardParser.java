/*
 * Turns a reward-claim response into an OnlineClaimedRewardEntity. It copies the text of the first
 * entry in "messages" into tostMessage and the "success" flag into isSuccessfull.
 */
package org.pelrirel.android.v6.parsers.onlinereward;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineClaimedRewardEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class OnlineClaimedRewardParser extends ResponseParser
{
	@Override
	protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext paramJsonDeserializationContext)
	{
		OnlineClaimedRewardEntity entityReward = new OnlineClaimedRewardEntity();
		JsonArray toastMessage = json.getAsJsonArray("messages");
		// The null and size checks skip a missing or empty "messages" array and leave tostMessage
		// unset. Only element 0 is read, so any later messages are ignored.
		if (toastMessage != null && toastMessage.size() > 0)
		{
		JsonElement toastMessages = toastMessage.get(0);
		JsonObject mm = toastMessages.getAsJsonObject();
		entityReward.tostMessage = getString(mm, "text");
		}
		
		// The success flag is read whether or not a message was found.
		boolean success =getBoolean(json, "success");
		entityReward.isSuccessfull = success;
		return entityReward;
	}
}
