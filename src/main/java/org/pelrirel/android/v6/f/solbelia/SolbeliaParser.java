/*
 * Two parseNodeArray passes over the same data object, each with its own typed callback, feed the
 * entity's setters. The first pass produces items with an id, a name and a full-rights flag, and
 * the second produces items with only an id and a name. Neither callback reads the other's output.
 */
package org.pelrirel.android.v6.f.solbelia;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Fills both lists of the babysitter entity from the "solbelia" and "babysatAccounts" arrays of
 * the response data.
 */
public final class SolbeliaParser extends ResponseParser {
	@Override
	protected BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context) {
		SolbeliaEntity entity = new SolbeliaEntity();

		entity.setSolbelia(parseNodeArray(data, "solbelia", new BaseParser.NodeParser<SolbeliaEntity.SolbeliaItem>() {
			@Override
			public SolbeliaEntity.SolbeliaItem parse(JsonElement element) {
				// Each solbelia element must be a JSON object; hasFullRights is read as a boolean.
				JsonObject json = element.getAsJsonObject();
				SolbeliaEntity.SolbeliaItem items = new SolbeliaEntity.SolbeliaItem();
				items.setId(getInt(json, "id"));
				items.setName(getString(json, "name"));
				items.setHasFullRights(getBoolean(json, "hasFullRights"));
				return items;
			}
		}));

		entity.setBabysatAccounts(parseNodeArray(data, "babysatAccounts", new BaseParser.NodeParser<SolbeliaEntity.BabysatAccountsItem>() {
			@Override
			public SolbeliaEntity.BabysatAccountsItem parse(JsonElement element) {
				// Babysat account entries carry no rights flag, only the id and name that
				// SolbeliaItem also has.
				JsonObject json = element.getAsJsonObject();
				SolbeliaEntity.BabysatAccountsItem items = new SolbeliaEntity.BabysatAccountsItem();
				items.setId(getInt(json, "id"));
				items.setName(getString(json, "name"));
				return items;
			}
		}));

		return entity;
	}
}
