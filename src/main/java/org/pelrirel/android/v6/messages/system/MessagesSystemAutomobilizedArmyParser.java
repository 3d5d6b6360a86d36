/*
 * Parses an automobilized-army system message into a MessagesSystemAutomobilizedArmyEntity by
 * nesting two NodeParsers. The outer one maps each element of the locations array to a
 * LocationsItem. For each location, the inner one maps that location's own army array to
 * LocationsItem.ArmyItem entries holding only type, name, descriptionArray and count. The result
 * is a list of locations, each with its own unit list.
 */
package org.pelrirel.android.v6.messages.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MessagesSystemAutomobilizedArmyParser extends
		ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject jsonData, Type typeOfT,
			JsonDeserializationContext context) {
		MessagesSystemAutomobilizedArmyEntity entity = new MessagesSystemAutomobilizedArmyEntity();

		entity.locations = parseNodeArray(jsonData, "locations",
				new NodeParser<MessagesSystemAutomobilizedArmyEntity.LocationsItem>() {

					@Override
					public MessagesSystemAutomobilizedArmyEntity.LocationsItem parse(JsonElement element) {
						JsonObject object = element.getAsJsonObject();

						MessagesSystemAutomobilizedArmyEntity.LocationsItem item = new MessagesSystemAutomobilizedArmyEntity.LocationsItem();

						item.name = getString(object, "name");
						// parseNodeArray is called on the location's object, not on jsonData, so
						// each army list comes from inside its own location. Two locations mean
						// two separate calls, each building an independent list.
						item.army = parseNodeArray(object, "army",
								new NodeParser<MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem>() {

									@Override
									public MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem parse(
											JsonElement element) {
										// These locals shadow the outer object and item only
										// inside the inner parse method, so the outer item is
										// still the one returned below.
										JsonObject object = element
												.getAsJsonObject();

										MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem item = new MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem();

										item.type = getString(object, "type");
										item.name = getString(object, "name");
										item.descriptionArray = getString(
												object, "descriptionArray");
										item.count = getInt(object, "count");

										return item;
									}
								});

						return item;
					}
				});

		return entity;
	}

}
