/*
 * Builds a RankingEntity for one page of rankings. It converts rankingList with
 * RankingItemDeserializer, reads the isLastPage flag, and parses the nested inviteProgress with
 * InviteProgressAdapter.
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
import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;

public class RankingAdapter extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		RankingEntity rankingEntity = new RankingEntity();
		// A missing rankingList makes Gson return null, which is replaced by an empty array.
		JsonArray jsonArray = jsonObject.getAsJsonArray("rankingList");
		rankingEntity.rankingItems = jsonArray == null ? new RankingEntity.RankingItem[0] :
				(RankingEntity.RankingItem[]) JsonUtils.convertArray(jsonArray, new RankingItemDeserializer());
		// isLastPage stays false when absent, so a response without the flag is treated as having
		// more pages.
		boolean isLastPage = false;
		JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "isLastPage");
		if (jsonPrimitive != null) {
			isLastPage = jsonPrimitive.getAsBoolean();
		}
		rankingEntity.setLastPage(isLastPage);
		// Uses the same progress parsing as InviteFriendAdapter.
		JsonObject progressObject = jsonObject.getAsJsonObject("inviteProgress");
		InviteProgressAdapter progressAdapter = new InviteProgressAdapter();
		rankingEntity.setInviteProgress(progressAdapter.parseProgress(progressObject));
		return rankingEntity;
	}
}
