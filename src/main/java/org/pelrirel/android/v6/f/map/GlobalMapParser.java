/*
 * Builds a GlobalMapEntity from a global-map response in three steps: city position and counters,
 * an optional missions part, then map blocks. Missions hold three attack timers from a nested
 * "timers" object, two incoming-attack counts, and lists of personal and alliance missions. Each
 * block carries data items for map entries, with an optional owner card, integer lists for border
 * and statuses, and an optional move between two points. Each nested object is created only when
 * getObject finds it, and otherwise its field stays null.
 */
package org.pelrirel.android.v6.f.map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class GlobalMapParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type dataType, JsonDeserializationContext context) {
		GlobalMapEntity globalMapEntity = new GlobalMapEntity();
		globalMapEntity.unreadMessagesCount = getInt(jsonObject, "unreadMessagesCount");
		globalMapEntity.hasAlliance = getBoolean(jsonObject, "hasAlliance");
		globalMapEntity.cityX = getInt(jsonObject, "cityX");
		globalMapEntity.cityY = getInt(jsonObject, "cityY");

		JsonObject missionsJsonObject = getObject(jsonObject, "missions");
		// When "missions" is absent, the whole missions field stays null and no timer, count or
		// list is read.
		GlobalMapEntity.Missions missions = missionsJsonObject == null ? null : new GlobalMapEntity.Missions();
		if (missions != null) {
			// The three timers are read as longs from the nested "timers" object. ownIncoming
			// feeds incomingAttacksTimer and ownOutgoing feeds personalAttacksTimer.
			JsonObject timersJsonObject = getObject(missionsJsonObject, "timers");
			missions.incomingAttacksTimer = getLong(timersJsonObject, "ownIncoming");
			missions.allianceAttacksTimer = getLong(timersJsonObject, "alliance");
			missions.personalAttacksTimer = getLong(timersJsonObject, "ownOutgoing");

			// These keys keep the server's spelling "incomming", and lookup is by exact key.
			missions.incommingAttacks = getInt(missionsJsonObject, "incommingAttacks");
			missions.incommingAllianceAttacks = getInt(missionsJsonObject, "incommingAllianceAttacks");
			// Personal items carry two fields that alliance items lack, enemyHoldingType and
			// isHoldingDestroyed. The alliance parser below reads neither of them.
			missions.personal = parseNodeArray(missionsJsonObject, "personal", new NodeParser<GlobalMapEntity.Missions.PersonalItem>() {
				@Override
				public GlobalMapEntity.Missions.PersonalItem parse(JsonElement element) {
					JsonObject personalJsonObject = element.getAsJsonObject();
					GlobalMapEntity.Missions.PersonalItem personal = new GlobalMapEntity.Missions.PersonalItem();
					personal.id = getInt(personalJsonObject, "id");
					personal.from = getString(personalJsonObject, "from");
					personal.to = getString(personalJsonObject, "to");
					personal.timeLeft = getInt(personalJsonObject, "timeLeft");
					personal.type = getInt(personalJsonObject, "type");
					personal.subType = getInt(personalJsonObject, "subType");
					personal.tab = getString(personalJsonObject, "tab");
					personal.direction = getInt(personalJsonObject, "direction");
					personal.isOwnMission = getBoolean(personalJsonObject, "isOwnMission");
					personal.enemyHoldingType = getInt(personalJsonObject, "enemyHoldingType");
					personal.isHoldingDestroyed = getBoolean(personalJsonObject, "isHoldingDestroyed");
					return personal;
				}
			});
			missions.alliance = parseNodeArray(missionsJsonObject, "alliance", new NodeParser<GlobalMapEntity.Missions.AllianceItem>() {
				@Override
				public GlobalMapEntity.Missions.AllianceItem parse(JsonElement element) {
					JsonObject allianceJsonObject = element.getAsJsonObject();
					GlobalMapEntity.Missions.AllianceItem alliance = new GlobalMapEntity.Missions.AllianceItem();
					alliance.id = getInt(allianceJsonObject, "id");
					alliance.from = getString(allianceJsonObject, "from");
					alliance.to = getString(allianceJsonObject, "to");
					alliance.timeLeft = getInt(allianceJsonObject, "timeLeft");
					alliance.type = getInt(allianceJsonObject, "type");
					alliance.subType = getInt(allianceJsonObject, "subType");
					alliance.tab = getString(allianceJsonObject, "tab");
					alliance.direction = getInt(allianceJsonObject, "direction");
					alliance.isOwnMission = getBoolean(allianceJsonObject, "isOwnMission");
					return alliance;
				}
			});
		}
		globalMapEntity.missions = missions;

		// Blocks go into a HashSet. Blocks that BlocksItem's equals and hashCode treat as equal
		// are kept only once, and iteration order does not follow the JSON array.
		HashSet<GlobalMapEntity.BlocksItem> blocks = new HashSet<GlobalMapEntity.BlocksItem>();
		// The set created above is passed in here and then assigned to globalMapEntity.blocks, so
		// the entity holds this same set instance.
		fillCollection(jsonObject, "blocks", new NodeParser() {

			@Override
			public Serializable parse(JsonElement element) {
				JsonObject blocksJsonObject = element.getAsJsonObject();

				// Inside this parser the local name blocks hides the outer set and refers to a
				// single BlocksItem.
				GlobalMapEntity.BlocksItem blocks = new GlobalMapEntity.BlocksItem();
				blocks.id = getInt(blocksJsonObject, "id");
				blocks.data = parseNodeArray(blocksJsonObject, "data", new NodeParser<GlobalMapEntity.BlocksItem.DataItem>() {
					@Override
					public GlobalMapEntity.BlocksItem.DataItem parse(JsonElement element) {
						JsonObject dataJsonObject = element.getAsJsonObject();
						GlobalMapEntity.BlocksItem.DataItem data = new GlobalMapEntity.BlocksItem.DataItem();
						// id and subId are strings here, unlike the integer id of the enclosing
						// block.
						data.id = getString(dataJsonObject, "id");
						data.subId = getString(dataJsonObject, "subId");
						data.provinceNumber = getInt(dataJsonObject, "provinceNumber");
						data.w = getInt(dataJsonObject, "w");
						data.h = getInt(dataJsonObject, "h");
						data.isOwn = getBoolean(dataJsonObject, "isOwn");
						data.isOwnAlliance = getBoolean(dataJsonObject, "isOwnAlliance");
						data.type = getInt(dataJsonObject, "type");
						data.subtype = getInt(dataJsonObject, "subtype");
						data.constructionTime = getInt(dataJsonObject, "constructionTime");

						JsonObject cardJsonObject = getObject(dataJsonObject, "card");
						GlobalMapEntity.BlocksItem.DataItem.Card card = cardJsonObject == null ? null
								: new GlobalMapEntity.BlocksItem.DataItem.Card();
						if (card != null) {
							card.userName = getString(cardJsonObject, "userName");
							card.avatarUrl = getString(cardJsonObject, "avatarUrl");
							card.points = getInt(cardJsonObject, "points");
							card.allianceName = getString(cardJsonObject, "allianceName");
						}
						data.card = card;

						// hasExclusive is read as an int, not a boolean.
						data.hasExclusive = getInt(dataJsonObject, "hasExclusive");
						// border and provinceStatuses are both integer lists read with the shared
						// NodeParser.intParser.
						data.border = parseNodeArray(dataJsonObject, "border", NodeParser.intParser);
						data.bColor = getInt(dataJsonObject, "bColor");
						data.box = getInt(dataJsonObject, "box");
						data.provinceStatuses = parseNodeArray(dataJsonObject, "provinceStatuses",
								NodeParser.intParser);
						data.specialResource = getInt(dataJsonObject, "specialResource");
						data.wonderImage = getString(dataJsonObject, "wonderImage");
						data.x = getInt(dataJsonObject, "x");
						data.y = getInt(dataJsonObject, "y");
						JsonObject moveJsonObject = getObject(dataJsonObject, "move");
						GlobalMapEntity.BlocksItem.DataItem.Move move = moveJsonObject == null ? null
								: new GlobalMapEntity.BlocksItem.DataItem.Move();
						// move exists only when there is a "move" object. Its start and end points
						// are each optional as well, so move.start or move.end can be null even
						// when move is not.
						if (move != null) {
							// the move type is taken from the data item itself, not from the move object
							move.moveType = getInt(dataJsonObject, "type");
							move.duration = getInt(moveJsonObject, "duration");
							move.elapsedSeconds = getInt(moveJsonObject, "elapsedSeconds");
							JsonObject startJsonObject = getObject(moveJsonObject, "start");
							GlobalMapEntity.BlocksItem.DataItem.Move.Start start = startJsonObject == null ? null
									: new GlobalMapEntity.BlocksItem.DataItem.Move.Start();
							if (start != null) {
								// Each point carries w as well as x and y, all read from the same
								// nested object. The differing read order between start and end
								// has no effect, since each value goes to its own field.
								start.w = getInt(startJsonObject, "w");
								start.y = getInt(startJsonObject, "y");
								start.x = getInt(startJsonObject, "x");
							}
							move.start = start;

							JsonObject endJsonObject = getObject(moveJsonObject, "end");
							GlobalMapEntity.BlocksItem.DataItem.Move.End end = endJsonObject == null ? null
									: new GlobalMapEntity.BlocksItem.DataItem.Move.End();
							if (end != null) {
								end.w = getInt(endJsonObject, "w");
								end.x = getInt(endJsonObject, "x");
								end.y = getInt(endJsonObject, "y");
							}
							move.end = end;

							move.userType = getString(moveJsonObject, "userType");
							move.expandType = getString(moveJsonObject, "expandType");
						}
						data.move = move;
						return data;
					}
				});
				return blocks;
			}

		}, blocks);
		globalMapEntity.blocks = blocks;

		return globalMapEntity;
	}
}
