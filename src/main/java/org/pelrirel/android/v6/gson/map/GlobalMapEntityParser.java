/*
 * Converts a world-map JSON payload into a GlobalMapEntity tree with two top-level branches: a
 * "missions" object and a "blocks" array. parseMissions reads two counters and two arrays, whose
 * elements become PersonalItem and AllianceItem. Each block becomes a BlocksItem whose "data"
 * array yields DataItem objects, and each DataItem may carry a nested card and a move holding
 * start and end points. Arrays are walked by parseArray with anonymous NodeParser callbacks, and
 * optional nested objects are fetched with getJsonObject and become null when absent.
 */
package org.pelrirel.android.v6.gson.map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;

/**
 * <p>
 * Gson deserializer for {@link GlobalMapEntity}.
 * </p>
 * <p>
 * See {@link GlobalMapEntity} for the source of json schema.
 * </p>
 * 
 * @see GlobalMapEntity
 */
public class GlobalMapEntityParser extends
		AbstractEntityParser<GlobalMapEntity> {

	// Fields
	private static final String GLOBALMAPENTITY_MISSIONS = "missions";
	/**
	 * Keys are matched character for character and case-sensitively, so "incommingAttacks" and
	 * "incommingAllianceAttacks" are read exactly as spelled here and must match the payload's
	 * spelling.
	 */
	private static final String MISSIONS_INCOMMINGATTACKS = "incommingAttacks";
	private static final String MISSIONS_INCOMMINGALLIANCEATTACKS = "incommingAllianceAttacks";
	private static final String MISSIONS_PERSONAL = "personal";
	/**
	 * Several constants share a string such as "id", "from", "x" or "w"; they never clash because
	 * each one is read from a different JSON object (a mission item, a block, a data item or a
	 * move point).
	 */
	private static final String PERSONALITEM_ID = "id";
	private static final String PERSONALITEM_FROM = "from";
	private static final String PERSONALITEM_TO = "to";
	private static final String PERSONALITEM_TIMELEFT = "timeLeft";
	private static final String PERSONALITEM_TYPE = "type";
	private static final String PERSONALITEM_SUBTYPE = "subType";
	private static final String PERSONALITEM_TAB = "tab";
	private static final String PERSONALITEM_DIRECTION = "direction";
	private static final String PERSONALITEM_ISOWNMISSION = "isOwnMission";
	private static final String PERSONALITEM_ENEMYHOLDINGTYPE = "enemyHoldingType";
	private static final String PERSONALITEM_ISHOLDINGDESTROYED = "isHoldingDestroyed";
	private static final String MISSIONS_ALLIANCE = "alliance";
	/**
	 * Alliance mission keys repeat the first nine personal item keys, without the enemy-holding
	 * and holding-destroyed members, because parseAllianceItem reads only those nine.
	 */
	private static final String ALIANCEITEM_ID = "id";
	private static final String ALLIANCEITEM_FROM = "from";
	private static final String ALLIANCEITEM_TO = "to";
	private static final String ALLIANCEITEM_TIMELEFT = "timeLeft";
	private static final String ALLIANCEITEM_TYPE = "type";
	private static final String ALLIANCEITEM_SUBTYPE = "subType";
	private static final String ALLIANCEITEM_TAB = "tab";
	private static final String ALLIANCEITEM_DIRECTION = "direction";
	private static final String ALLIANCEITEM_ISOWNMISSION = "isOwnMission";
	private static final String GLOBALMAPENTITY_BLOCKS = "blocks";
	private static final String BLOCKSITEM_ID = "id";
	private static final String BLOCKSITEM_DATA = "data";
	private static final String DATAITEM_ID = "id";
	private static final String DATAITEM_SUBID = "subId";
	private static final String DATAITEM_PROVINCENUMBER = "provinceNumber";
	private static final String DATAITEM_W = "w";
	private static final String DATAITEM_H = "h";
	private static final String DATAITEM_ISOWN = "isOwn";
	private static final String DATAITEM_ISOWNALLIANCE = "isOwnAlliance";
	private static final String DATAITEM_TYPE = "type";
	/**
	 * This key is "subtype" in lower case, while the mission items use "subType"; because lookups
	 * are case-sensitive, each holder reads the spelling its own objects carry.
	 */
	private static final String DATAITEM_SUBTYPE = "subtype";
	private static final String DATAITEM_CONSTRUCTIONTIME = "constructionTime";
	/**
	 * Card keys are read from a data item's nested "card" object, not from the data item itself.
	 */
	private static final String CARD_USERNAME = "userName";
	private static final String CARD_AVATARURL = "avatarUrl";
	private static final String CARD_POINTS = "points";
	private static final String CARD_ALLIANCENAME = "allianceName";
	private static final String DATAITEM_CARD = "card";
	private static final String DATAITEM_HASEXCLUSIVE = "hasExclusive";
	private static final String DATAITEM_BORDER = "border";
	private static final String DATAITEM_BCOLOR = "bColor";
	private static final String DATAITEM_BOX = "box";
	private static final String DATAITEM_PROVINCESTATUSES = "provinceStatuses";
	private static final String DATAITEM_SPECIALRESOURCE = "specialResource";
	private static final String DATAITEM_WONDERIMAGE = "wonderImage";
	private static final String DATAITEM_X = "x";
	private static final String DATAITEM_Y = "y";
	private static final String DATAITEM_MOVE = "move";
	/**
	 * Move keys are read from a data item's "move" object, and the START_ and END_ keys are read
	 * one level deeper, from its "start" and "end" objects.
	 */
	private static final String MOVE_ELAPSEDSECONDS = "elapsedSeconds";
	private static final String MOVE_DURATION = "duration";
	private static final String MOVE_START = "start";
	private static final String START_Y = "y";
	private static final String START_X = "x";
	private static final String START_W = "w";
	private static final String MOVE_END = "end";
	private static final String END_W = "w";
	private static final String END_X = "x";
	private static final String END_Y = "y";

	// Methods

	@Override
	protected GlobalMapEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {

		GlobalMapEntity valueObject = new GlobalMapEntity();
		// If the payload has no usable "missions" object, the entity's missions field stays null,
		// so code reading its counters or arrays has to check for null first.
		GlobalMapEntity.Missions valueObjectMissions = parseMissions(json,
				GLOBALMAPENTITY_MISSIONS);
		valueObject.missions = valueObjectMissions;
		// Blocks are parsed independently of missions, so these two branches could be read in
		// either order.
		GlobalMapEntity.BlocksItem[] blocks = parseArray(json,
				GLOBALMAPENTITY_BLOCKS,
				new BaseParser.NodeParser<GlobalMapEntity.BlocksItem>() {
					@Override
					public GlobalMapEntity.BlocksItem parseNode(
							JsonElement element) {
						// getAsJsonObject throws IllegalStateException when a block element is not
						// a JSON object, so one malformed block fails the whole map instead of
						// being skipped.
						final JsonObject json = element.getAsJsonObject();
						return parseBlocksItem(json);
					}
				});
		valueObject.setBlocks(blocks);
		return valueObject;
	}

	/**
	 * Parser methods for each data holder embedded in the entity.
	 */

	private GlobalMapEntity.Missions parseMissions(JsonObject parent,
			String fieldName) {
		// A null from getJsonObject makes the method return null without creating an empty
		// Missions holder.
		final JsonObject json = getJsonObject(parent, fieldName);
		if (json == null) {
			return null;
		}

		GlobalMapEntity.Missions valueObjectMissions = new GlobalMapEntity.Missions();
		int intIncommingAttacks = parseInt(json, MISSIONS_INCOMMINGATTACKS);
		valueObjectMissions.incommingAttacks = intIncommingAttacks;
		int intIncommingAllianceAttacks = parseInt(json,
				MISSIONS_INCOMMINGALLIANCEATTACKS);
		valueObjectMissions
				.setIncommingAllianceAttacks(intIncommingAllianceAttacks);
		// Each of the personal and alliance arrays gets its own callback, so elements of a similar
		// JSON shape end up as distinct holder types, and PersonalItem keeps its two extra
		// members.
		GlobalMapEntity.Missions.PersonalItem[] personal = parseArray(json,
				MISSIONS_PERSONAL,
				new BaseParser.NodeParser<GlobalMapEntity.Missions.PersonalItem>() {
					@Override
					public GlobalMapEntity.Missions.PersonalItem parseNode(
							JsonElement element) {
						final JsonObject json = element.getAsJsonObject();
						return parsePersonalItem(json);
					}
				});
		valueObjectMissions.personal = personal;
		GlobalMapEntity.Missions.AllianceItem[] alliance = parseArray(json,
				MISSIONS_ALLIANCE,
				new BaseParser.NodeParser<GlobalMapEntity.Missions.AllianceItem>() {
					@Override
					public GlobalMapEntity.Missions.AllianceItem parseNode(
							JsonElement element) {
						final JsonObject json = element.getAsJsonObject();
						return parseAllianceItem(json);
					}
				});
		valueObjectMissions.alliance = alliance;
		return valueObjectMissions;
	}

	/**
	 * Reads eleven members from each personal mission element. timeLeft goes through setTimeLeft,
	 * while the others are assigned straight to fields.
	 */
	private GlobalMapEntity.Missions.PersonalItem parsePersonalItem(
			JsonObject json) {
		GlobalMapEntity.Missions.PersonalItem valueObject = new GlobalMapEntity.Missions.PersonalItem();
		int intId = parseInt(json, PERSONALITEM_ID);
		valueObject.id = intId;
		String stringFrom = parseString(json, PERSONALITEM_FROM);
		valueObject.from = stringFrom;
		String stringTo = parseString(json, PERSONALITEM_TO);
		valueObject.to = stringTo;
		int intTimeLeft = parseInt(json, PERSONALITEM_TIMELEFT);
		valueObject.setTimeLeft(intTimeLeft);
		int intType = parseInt(json, PERSONALITEM_TYPE);
		valueObject.type = intType;
		int intSubType = parseInt(json, PERSONALITEM_SUBTYPE);
		valueObject.subType = intSubType;
		String stringTab = parseString(json, PERSONALITEM_TAB);
		valueObject.tab = stringTab;
		int intDirection = parseInt(json, PERSONALITEM_DIRECTION);
		valueObject.direction = intDirection;
		boolean booleanIsOwnMission = parseBoolean(json,
				PERSONALITEM_ISOWNMISSION);
		valueObject.isOwnMission = booleanIsOwnMission;
		int intEnemyHoldingType = parseInt(json, PERSONALITEM_ENEMYHOLDINGTYPE);
		valueObject.enemyHoldingType = intEnemyHoldingType;
		boolean booleanIsHoldingDestroyed = parseBoolean(json,
				PERSONALITEM_ISHOLDINGDESTROYED);
		valueObject.isHoldingDestroyed = booleanIsHoldingDestroyed;
		return valueObject;
	}

	/**
	 * Reads the same first nine members as parsePersonalItem, using its own constants so the two
	 * item kinds can change separately without affecting each other.
	 */
	private GlobalMapEntity.Missions.AllianceItem parseAllianceItem(
			JsonObject json) {
		GlobalMapEntity.Missions.AllianceItem valueObject = new GlobalMapEntity.Missions.AllianceItem();
		int intId = parseInt(json, ALIANCEITEM_ID);
		valueObject.id = intId;
		String stringFrom = parseString(json, ALLIANCEITEM_FROM);
		valueObject.from = stringFrom;
		String stringTo = parseString(json, ALLIANCEITEM_TO);
		valueObject.to = stringTo;
		int intTimeLeft = parseInt(json, ALLIANCEITEM_TIMELEFT);
		valueObject.setTimeLeft(intTimeLeft);
		int intType = parseInt(json, ALLIANCEITEM_TYPE);
		valueObject.type = intType;
		int intSubType = parseInt(json, ALLIANCEITEM_SUBTYPE);
		valueObject.subType = intSubType;
		String stringTab = parseString(json, ALLIANCEITEM_TAB);
		valueObject.tab = stringTab;
		int intDirection = parseInt(json, ALLIANCEITEM_DIRECTION);
		valueObject.direction = intDirection;
		boolean booleanIsOwnMission = parseBoolean(json,
				ALLIANCEITEM_ISOWNMISSION);
		valueObject.isOwnMission = booleanIsOwnMission;
		return valueObject;
	}

	/**
	 * A block holds an int id plus its data array, and each data element is delegated to
	 * parseDataItem through a callback created on each call.
	 */
	private GlobalMapEntity.BlocksItem parseBlocksItem(JsonObject json) {
		GlobalMapEntity.BlocksItem valueObject = new GlobalMapEntity.BlocksItem();
		int intId = parseInt(json, BLOCKSITEM_ID);
		valueObject.id = intId;
		GlobalMapEntity.BlocksItem.DataItem[] data = parseArray(json,
				BLOCKSITEM_DATA,
				new BaseParser.NodeParser<GlobalMapEntity.BlocksItem.DataItem>() {
					@Override
					public GlobalMapEntity.BlocksItem.DataItem parseNode(
							JsonElement element) {
						final JsonObject json = element.getAsJsonObject();
						return parseDataItem(json);
					}
				});
		valueObject.data = data;
		return valueObject;
	}

	private GlobalMapEntity.BlocksItem.DataItem parseDataItem(
			JsonObject json) {
		GlobalMapEntity.BlocksItem.DataItem valueObject = new GlobalMapEntity.BlocksItem.DataItem();
		// The data item's id and subId are read with parseString, unlike the block id, which uses
		// parseInt.
		String stringId = parseString(json, DATAITEM_ID);
		valueObject.id = stringId;
		String stringSubId = parseString(json, DATAITEM_SUBID);
		valueObject.subId = stringSubId;
		int intProvinceNumber = parseInt(json, DATAITEM_PROVINCENUMBER);
		valueObject.provinceNumber = intProvinceNumber;
		int intW = parseInt(json, DATAITEM_W);
		valueObject.w = intW;
		int intH = parseInt(json, DATAITEM_H);
		valueObject.h = intH;
		boolean booleanIsOwn = parseBoolean(json, DATAITEM_ISOWN);
		valueObject.isOwn = booleanIsOwn;
		boolean booleanIsOwnAlliance = parseBoolean(json, DATAITEM_ISOWNALLIANCE);
		valueObject.isOwnAlliance = booleanIsOwnAlliance;
		int intType = parseInt(json, DATAITEM_TYPE);
		valueObject.type = intType;
		int intSubType = parseInt(json, DATAITEM_SUBTYPE);
		valueObject.subtype = intSubType;
		int intConstructionTime = parseInt(json, DATAITEM_CONSTRUCTIONTIME);
		valueObject.constructionTime = intConstructionTime;
		// card is optional; parseCard returns null when the data item has no "card" object, so the
		// field can be null.
		GlobalMapEntity.BlocksItem.DataItem.Card valueObjectCard = parseCard(json,
				DATAITEM_CARD);
		valueObject.card = valueObjectCard;
		// hasExclusive is read with parseInt rather than parseBoolean, so the member is handled as
		// a number.
		int intHasExclusive = parseInt(json, DATAITEM_HASEXCLUSIVE);
		valueObject.hasExclusive = intHasExclusive;
		// border and provinceStatuses both use the shared INT_NODE_PARSER, so each arrives as an
		// Integer[] of boxed values rather than an int[].
		Integer[] border = parseArray(json, DATAITEM_BORDER,
				BaseParser.NodeParser.INT_NODE_PARSER);
		valueObject.border = border;
		int intBColor = parseInt(json, DATAITEM_BCOLOR);
		valueObject.bColor = intBColor;
		int intBox = parseInt(json, DATAITEM_BOX);
		valueObject.box = intBox;
		Integer[] provinceStatuses = parseArray(json, DATAITEM_PROVINCESTATUSES,
				BaseParser.NodeParser.INT_NODE_PARSER);
		valueObject.provinceStatuses = provinceStatuses;
		int intSpecialResource = parseInt(json, DATAITEM_SPECIALRESOURCE);
		valueObject.specialResource = intSpecialResource;
		String stringWonderImage = parseString(json, DATAITEM_WONDERIMAGE);
		valueObject.wonderImage = stringWonderImage;
		int intX = parseInt(json, DATAITEM_X);
		valueObject.x = intX;
		int intY = parseInt(json, DATAITEM_Y);
		valueObject.y = intY;
		// move is optional like card, and inside a present move the start and end can each be null
		// on their own.
		GlobalMapEntity.BlocksItem.DataItem.Move valueObjectMove = parseMove(json, DATAITEM_MOVE);
		valueObject.move = valueObjectMove;
		return valueObject;
	}

	private GlobalMapEntity.BlocksItem.DataItem.Card parseCard(
			JsonObject parent, String fieldName) {
		// Returns null without building a Card when the data item has no usable "card" object.
		final JsonObject json = getJsonObject(parent, fieldName);
		if (json == null) {
			return null;
		}

		GlobalMapEntity.BlocksItem.DataItem.Card valueObject = new GlobalMapEntity.BlocksItem.DataItem.Card();
		String stringUserName = parseString(json, CARD_USERNAME);
		valueObject.userName = stringUserName;
		String stringAvatarUrl = parseString(json, CARD_AVATARURL);
		valueObject.avatarUrl = stringAvatarUrl;
		int intPoints = parseInt(json, CARD_POINTS);
		valueObject.points = intPoints;
		String stringAllianceName = parseString(json, CARD_ALLIANCENAME);
		valueObject.allianceName = stringAllianceName;
		return valueObject;
	}

	private GlobalMapEntity.BlocksItem.DataItem.Move parseMove(
			JsonObject parent, String fieldName) {
		// Returns null without building a Move when the data item has no usable "move" object.
		final JsonObject json = getJsonObject(parent, fieldName);
		if (json == null) {
			return null;
		}

		GlobalMapEntity.BlocksItem.DataItem.Move valueObject = new GlobalMapEntity.BlocksItem.DataItem.Move();
		// duration and elapsedSeconds are both read from the move object itself, and their order
		// has no effect because the two reads are independent.
		int intDuration = parseInt(json, MOVE_DURATION);
		valueObject.duration = intDuration;
		int intElapsedSeconds = parseInt(json, MOVE_ELAPSEDSECONDS);
		valueObject.elapsedSeconds = intElapsedSeconds;
		GlobalMapEntity.BlocksItem.DataItem.Move.Start valueObjectStart = parseStart(json,
				MOVE_START);
		valueObject.start = valueObjectStart;
		GlobalMapEntity.BlocksItem.DataItem.Move.End valueObjectEnd = parseEnd(json,
				MOVE_END);
		valueObject.end = valueObjectEnd;
		return valueObject;
	}

	private GlobalMapEntity.BlocksItem.DataItem.Move.Start parseStart(
			JsonObject parent, String fieldName) {
		// start and end are parsed by separate methods into separate holder types even though both
		// read w, x and y; because each read is independent, the differing read orders give the
		// same result.
		final JsonObject json = getJsonObject(parent, fieldName);
		if (json == null) {
			return null;
		}

		GlobalMapEntity.BlocksItem.DataItem.Move.Start valueObject = new GlobalMapEntity.BlocksItem.DataItem.Move.Start();
		int intW = parseInt(json, START_W);
		valueObject.w = intW;
		int intY = parseInt(json, START_Y);
		valueObject.y = intY;
		int intX = parseInt(json, START_X);
		valueObject.x = intX;
		return valueObject;
	}

	private GlobalMapEntity.BlocksItem.DataItem.Move.End parseEnd(
			JsonObject parent, String fieldName) {
		final JsonObject json = getJsonObject(parent, fieldName);
		if (json == null) {
			return null;
		}

		GlobalMapEntity.BlocksItem.DataItem.Move.End valueObject = new GlobalMapEntity.BlocksItem.DataItem.Move.End();
		int intW = parseInt(json, END_W);
		valueObject.w = intW;
		int intX = parseInt(json, END_X);
		valueObject.x = intX;
		int intY = parseInt(json, END_Y);
		valueObject.y = intY;
		return valueObject;
	}

}
