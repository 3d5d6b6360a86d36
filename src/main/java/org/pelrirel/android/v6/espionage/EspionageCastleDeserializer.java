/*
 * Builds an EspionageCastleEntity from four top-level alliance and spy values plus one optional
 * nested "holding" object. The nested object is fetched with getObject and converted only when
 * present.
 */
package org.pelrirel.android.v6.espionage;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class EspionageCastleDeserializer extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context) {
		EspionageCastleEntity entity = new EspionageCastleEntity();
		entity.setAllianceId(getInt(data, "allianceId"));
		entity.setAllianceName(getString(data, "allianceName"));
		entity.setEspionageLevel(getInt(data, "espionageLevel"));
		entity.setSpyCount(getInt(data, "spyCount"));
		{
			JsonObject _data = getObject(data, "holding");
			EspionageCastleEntity.Holding _newItem;
			// When getObject yields null, the entity's holding is set to null rather than to an
			// empty Holding, so readers of getHolding must check for null.
			if (_data == null) _newItem = null;
			else {
				_newItem = new EspionageCastleEntity.Holding();
				_newItem.id = getInt(_data, "id");
				_newItem.name = getString(_data, "name");
				_newItem.distance = getInt(_data, "distance");
				_newItem.number = getInt(_data, "number");
			}
			entity.setHolding(_newItem);
		}
		return entity;
	}
}
