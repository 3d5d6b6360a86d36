/*
 * Builds a ChallengeFriendEntity for one page of friends. It reads the isLastPage flag, defaulting
 * to false when absent, and converts challengeFriendList items with FriendItemDeserializer.
 */
package viber2;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ChallengeFriendEntity;

public class ChallengeFriendAdapter extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		ChallengeFriendEntity challengeFriendEntity = new ChallengeFriendEntity();
		boolean isLastPage = false;
		JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "isLastPage");
		if (jsonPrimitive != null) {
			isLastPage = jsonPrimitive.getAsBoolean();
		}
		challengeFriendEntity.setLastPage(isLastPage);
		// The cast relies on JsonUtils.getArray producing a FriendItem array from the converter's
		// output.
		challengeFriendEntity.setChallengeFriendList((ChallengeFriendEntity.FriendItem[]) JsonUtils.getArray(jsonObject,
				"challengeFriendList", new FriendItemDeserializer()));
		return challengeFriendEntity;
	}
}
