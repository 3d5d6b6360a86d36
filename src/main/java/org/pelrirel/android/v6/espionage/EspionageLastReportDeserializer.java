/*
 * Builds an EspionageLastReportEntity from a report's data object: four top-level values and an
 * optional "holding" object. Inside the holding, three optional objects, "general", "resources"
 * and "defensiveFacilities", are converted only when present. The general holds "talents" and
 * "skills" arrays, and the holding holds "garrison" and "fieldArmy" arrays, each turned into items
 * through a NodeParser callback. All values land in public fields, and the finished holding is
 * attached to the entity last.
 */
package org.pelrirel.android.v6.espionage;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageLastReportEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class EspionageLastReportDeserializer extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context) {
		EspionageLastReportEntity entity = new EspionageLastReportEntity();
		entity.isEspionageSuccessfull = getBoolean(data, "isEspionageSuccessfull");
		entity.missionId = getInt(data, "missionId");
		entity.userId = getInt(data, "userId");
		// The user fields sit at the root, beside the holding rather than inside it.
		entity.userName = getString(data, "userName");
		{
			JsonObject _data = getObject(data, "holding");
			EspionageLastReportEntity.Holding _newItem;
			// With no holding object the entity's holding stays null, and none of the nested
			// general, resources, facilities or army data is read.
			if (_data == null) _newItem = null;
			else {
				_newItem = new EspionageLastReportEntity.Holding();
				_newItem.id = getInt(_data, "id");
				_newItem.terrainType = getInt(_data, "terrainType");
				_newItem.population = getInt(_data, "population");
				_newItem.name = getString(_data, "name");
				_newItem.isCapital = getBoolean(_data, "isCapital");
				_newItem.isPillaged = getBoolean(_data, "isPillaged");
				_newItem.isCastleDestroyed = getBoolean(_data, "isCastleDestroyed");
				_newItem.isBoxed = getBoolean(_data, "isBoxed");
				_newItem.fortessLevel = getInt(_data, "fortessLevel");
				// This flag and the general object are read independently, so nothing here makes
				// general non-null when the flag is true or null when it is false.
				_newItem.isGeneralAvailable = getBoolean(_data, "isGeneralAvailable");
				{
					// _data2 is read from the holding object _data, not from the report root, and
					// each block below declares its own _data2 and _newItem2.
					JsonObject _data2 = getObject(_data, "general");
					EspionageLastReportEntity.Holding.General _newItem2;
					if (_data2 == null) _newItem2 = null;
					else {
						_newItem2 = new EspionageLastReportEntity.Holding.General();
						_newItem2.name = getString(_data2, "name");
						_newItem2.gender = getString(_data2, "gender");
						_newItem2.type = getInt(_data2, "type");
						_newItem2.stage = getInt(_data2, "stage");
						_newItem2.level = getInt(_data2, "level");
						// Talents and skills are read from the general object, so they are only
						// parsed when a general is present.
						_newItem2.talents = parseNodeArray(_data2, "talents", new NodeParser<EspionageLastReportEntity.Holding.General.TalentsItem>() {
							@Override
							public final EspionageLastReportEntity.Holding.General.TalentsItem parse(JsonElement dataElm) {
								JsonObject data = dataElm.getAsJsonObject();
								EspionageLastReportEntity.Holding.General.TalentsItem item = new EspionageLastReportEntity.Holding.General.TalentsItem();
								item.id = getInt(data, "id");
								item.name = getString(data, "name");
								item.description = getString(data, "description");
								return item;
							}
						});
						// Skill items are the same as talent items plus a level.
						_newItem2.skills = parseNodeArray(_data2, "skills", new NodeParser<EspionageLastReportEntity.Holding.General.SkillsItem>() {
							@Override
							public final EspionageLastReportEntity.Holding.General.SkillsItem parse(JsonElement dataElm) {
								JsonObject data = dataElm.getAsJsonObject();
								EspionageLastReportEntity.Holding.General.SkillsItem item = new EspionageLastReportEntity.Holding.General.SkillsItem();
								item.id = getInt(data, "id");
								item.level = getInt(data, "level");
								item.name = getString(data, "name");
								item.description = getString(data, "description");
								return item;
							}
						});
					}
					_newItem.general = _newItem2;
				}
				{
					JsonObject _data2 = getObject(_data, "resources");
					EspionageLastReportEntity.Holding.Resources _newItem2;
					// A missing resources object leaves resources null, not all zero, so callers
					// must tell "not reported" apart from empty stocks.
					if (_data2 == null) _newItem2 = null;
					else {
						_newItem2 = new EspionageLastReportEntity.Holding.Resources();
						_newItem2.wood = getInt(_data2, "wood");
						_newItem2.iron = getInt(_data2, "iron");
						_newItem2.stone = getInt(_data2, "stone");
						_newItem2.gold = getInt(_data2, "gold");
					}
					_newItem.resources = _newItem2;
				}
				{
					JsonObject _data2 = getObject(_data, "defensiveFacilities");
					EspionageLastReportEntity.Holding.DefensiveFacilities _newItem2;
					// The three facility levels are read only when this object exists; otherwise
					// the field is null.
					if (_data2 == null) _newItem2 = null;
					else {
						_newItem2 = new EspionageLastReportEntity.Holding.DefensiveFacilities();
						_newItem2.curtainWallLevel = getInt(_data2, "curtainWallLevel");
						_newItem2.moatLevel = getInt(_data2, "moatLevel");
						_newItem2.towersLevel = getInt(_data2, "towersLevel");
					}
					_newItem.defensiveFacilities = _newItem2;
				}
				// Unit type is read as a string in both army arrays, unlike the int type fields
				// used elsewhere in these entities.
				_newItem.garrison = parseNodeArray(_data, "garrison", new NodeParser<EspionageLastReportEntity.Holding.GarrisonItem>() {
					@Override
					public final EspionageLastReportEntity.Holding.GarrisonItem parse(JsonElement dataElm) {
						JsonObject data = dataElm.getAsJsonObject();
						EspionageLastReportEntity.Holding.GarrisonItem item = new EspionageLastReportEntity.Holding.GarrisonItem();
						item.type = getString(data, "type");
						item.count = getInt(data, "count");
						return item;
					}
				});
				// Field army items use the same two keys as garrison items but are stored in a
				// separate list.
				_newItem.fieldArmy = parseNodeArray(_data, "fieldArmy", new NodeParser<EspionageLastReportEntity.Holding.FieldArmyItem>() {
					@Override
					public final EspionageLastReportEntity.Holding.FieldArmyItem parse(JsonElement dataElm) {
						JsonObject data = dataElm.getAsJsonObject();
						EspionageLastReportEntity.Holding.FieldArmyItem item = new EspionageLastReportEntity.Holding.FieldArmyItem();
						item.type = getString(data, "type");
						item.count = getInt(data, "count");
						return item;
					}
				});
			}
			// The holding is attached only after all of its nested parts are filled.
			entity.holding = _newItem;
		}
		return entity;
	}
}
