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

		entity.solbelia = parseNodeArray(data, "solbelia", new BaseParser.NodeParser() {
			@Override
			public Serializable parse(JsonElement element) {
				JsonObject json = element.getAsJsonObject();
				// Despite its name, items holds a single entry; one is built for each array
				// element.
				SolbeliaEntity.SolbeliaItem items = new SolbeliaEntity.SolbeliaItem();
				items.id = getInt(json, "id");
				items.name = getString(json, "name");
				items.hasFullRights = getBoolean(json, "hasFullRights");
				return items;
			}
		});

		// Babysat accounts carry only id and name, with no rights flag like the entries above.
		entity.babysatAccounts = parseNodeArray(data, "babysatAccounts", new BaseParser.NodeParser() {
			@Override
			public Serializable parse(JsonElement element) {
				JsonObject json = element.getAsJsonObject();
				SolbeliaEntity.BabysatAccountsItem items = new SolbeliaEntity.BabysatAccountsItem();
				items.id = getInt(json, "id");
				items.name = getString(json, "name");
				return items;
			}
		});

		return entity;
	}
}
