/*
 * Builds a SearchPlayerEntity from the users array alone, with each element converted by
 * SearchPlayerUserParser through JsonUtils.getArray.
 */
package app.search;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;

public class SearchPlayerEntityParser extends EntityParser {
	@Override
	public BaseEntity createEntity(JsonObject jO, Type type, JsonDeserializationContext context) {
		SearchPlayerEntity searchPlayerEntity = new SearchPlayerEntity();
		searchPlayerEntity.setUsers((SearchPlayerEntity.UsersItem[]) JsonUtils.getArray(jO, "users", new SearchPlayerUserParser()));
		return searchPlayerEntity;
	}
}
