/*
 * Reads the result of claiming a barbarian special offer. The "success" key is read into
 * isSuccessful first. The multiplier and the four resource rewards are read only when the nested
 * "rewardData" and "rewardData.resources" objects are present.
 */
package org.pelrirel.android.v6.parser.barbarians;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianSpecialOfferClaimedEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class BarbarianSpecialOfferClaimedParser extends ResponseParser {
	
	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
	    BarbarianSpecialOfferClaimedEntity result = new BarbarianSpecialOfferClaimedEntity();
	    result.isSuccessful = getBoolean(jsonObject, "success");
	    
	    // When "rewardData" is absent, neither the multiplier nor any reward is assigned here, so
	    // they keep whatever value a new entity starts with; the same holds for the four rewards
	    // alone when only "resources" is missing.
	    if (jsonObject.has("rewardData")) {
	        JsonObject subJson = jsonObject.getAsJsonObject("rewardData");
	        result.multiplier = getInt(subJson, "multiplier");
	        if (subJson.has("resources")) {
	            JsonObject subsubJson = subJson.getAsJsonObject("resources");
	            result.woodReward = getLong(subsubJson, "wood");
	            result.ironReward = getLong(subsubJson, "iron");
	            result.stoneReward = getLong(subsubJson, "stone");
	            result.goldReward = getLong(subsubJson, "gold");
	        }
	    }
		return result;
	}
}
