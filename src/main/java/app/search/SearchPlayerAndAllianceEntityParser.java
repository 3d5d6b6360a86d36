/*
 * Builds a SearchPlayerAndAllianceEntity from two arrays in the same object. The alliances array
 * goes through SearchPlayerAndAllianceItemParser and the users array through
 * SearchPlayerAndAllianceUserParser. Each array is read on its own, so one can be filled while the
 * other is absent.
 */
package app.search;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerAndAllianceEntity;

public class SearchPlayerAndAllianceEntityParser extends app.json.EntityParser {
	@Override
	public BaseEntity createEntity(JsonObject jO, Type type, JsonDeserializationContext context) {
		SearchPlayerAndAllianceEntity searchPlayerAndAllianceEntity = new SearchPlayerAndAllianceEntity();
		searchPlayerAndAllianceEntity.setAlliances((SearchPlayerAndAllianceEntity.AlliancesItem[]) JsonUtils.getArray(jO, "alliances", new SearchPlayerAndAllianceItemParser()));
		searchPlayerAndAllianceEntity.setUsers((SearchPlayerAndAllianceEntity.UsersItem[]) JsonUtils.getArray(jO, "users", new SearchPlayerAndAllianceUserParser()));
		return searchPlayerAndAllianceEntity;
	}
}
