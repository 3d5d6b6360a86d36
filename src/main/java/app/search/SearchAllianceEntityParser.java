/*
 * Builds a SearchAllianceEntity whose only field is the alliances array, with each element
 * converted by SearchAllianceItemParser through JsonUtils.getArray.
 */
package app.search;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchAllianceEntity;

public class SearchAllianceEntityParser extends app.json.EntityParser {
	@Override
	public BaseEntity createEntity(JsonObject jO, Type type, JsonDeserializationContext context) {
		SearchAllianceEntity searchAllianceEntity = new SearchAllianceEntity();
		// The array cast needs getArray to return a real AlliancesItem[] at runtime; a plain
		// Object[] would throw ClassCastException here.
		searchAllianceEntity.setAlliances((SearchAllianceEntity.AlliancesItem[]) JsonUtils.getArray(jO, "alliances", new SearchAllianceItemParser()));
		return searchAllianceEntity;
	}
}
