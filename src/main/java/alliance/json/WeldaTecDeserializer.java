/*
 * Builds a WeldaTecEntity from a JSON object: alliance-level fields, then two arrays of
 * MembersItem. Each scalar falls back to 0, null or false whenever JsonUtils.getPrimitive returns
 * null for its key. createEntity hands every element of "members" and "inactivePlayers" to
 * parseMembersItem through one of two converter classes, which differ only in the flag they pass.
 * parseMembersItem is public and static, so it fills a single member without any entity.
 */
package alliance.json;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity.MembersItem;

public class WeldaTecDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {

		// create and populate the entity that will be returned
		WeldaTecEntity entity = new WeldaTecEntity();
		JsonPrimitive primitive;

		// fill the entity
		primitive = JsonUtils.getPrimitive(json, "allianceId");
		// A missing key yields 0, but a present non-numeric string makes Gson's getAsInt throw
		// NumberFormatException, which aborts the whole parse.
		int allianceId = primitive != null ? primitive.getAsInt() : 0;
		entity.allianceId = allianceId;

		primitive = JsonUtils.getPrimitive(json, "allianceName");
		String allianceName = primitive != null ? primitive.getAsString()
				: null;
		entity.allianceName = allianceName;

		primitive = JsonUtils.getPrimitive(json, "isMyAlliance");
		boolean isMyAlliance = primitive != null ? primitive.getAsBoolean()
				: false;
		entity.isMyAlliance = isMyAlliance;

		// game members
		MembersItem[] members = (MembersItem[]) JsonUtils.getArray(json,
				"members", new PlainJsonDeserializer());
		entity.members = members;
		// The leave dialog tells a last member apart: otherMembers is true when more remain.
		if (members != null) {
			// The value depends only on the array length, so every element gets the same answer:
			// one member gives false, three give true for all three.
			for (MembersItem member : members) {
				member.otherMembers = members.length > 1;
			}
		}

		// inactive players
		MembersItem[] inactivePlayers = (MembersItem[]) JsonUtils.getArray(
				json, "inactivePlayers", new FlaggedJsonDeserializer());
		// Inactive players go through FlaggedJsonDeserializer, so each gets setMyAlliance(true),
		// while ordinary members get false. Neither list uses the isMyAlliance value read above.
		entity.setInactivePlayers(inactivePlayers);

		primitive = JsonUtils.getPrimitive(json, "membersCount");
		// Taken from the JSON as sent, not counted from the members array, so the two can
		// disagree.
		int membersCount = primitive != null ? primitive.getAsInt() : 0;
		entity.membersCount = membersCount;

		primitive = JsonUtils.getPrimitive(json, "maxMembers");
		int maxMembers = primitive != null ? primitive.getAsInt() : 0;
		entity.maxMembers = maxMembers;

		primitive = JsonUtils.getPrimitive(json, "canApplyToAlliance");
		boolean canApplyToAlliance = primitive != null ? primitive
				.getAsBoolean() : false;
		entity.canApplyToAlliance = canApplyToAlliance;

		primitive = JsonUtils.getPrimitive(json, "canJoinAlliance");
		boolean canJoinAlliance = primitive != null ? primitive
				.getAsBoolean() : false;
		entity.canJoinAlliance = canJoinAlliance;

		return entity;
	}

	public static MembersItem parseMembersItem(JsonObject json,
			boolean isMyAlliance) {
		MembersItem member = new MembersItem();
		JsonPrimitive primitive;
		primitive = JsonUtils.getPrimitive(json, "id");
		String id = primitive != null ? primitive.getAsString() : null;
		member.id = id;

		primitive = JsonUtils.getPrimitive(json, "name");
		String name = primitive != null ? primitive.getAsString() : null;
		member.name = name;

		primitive = JsonUtils.getPrimitive(json, "positionId");
		String positionId = primitive != null ? primitive.getAsString() : null;
		member.positionId = positionId;

		primitive = JsonUtils.getPrimitive(json, "position");
		String position = primitive != null ? primitive.getAsString() : null;
		member.position = position;

		// Read through getLong rather than the null-checked primitive pattern used for the other
		// fields; it is the only 64-bit value here.
		long points = JsonUtils.getLong(json, "points");
		member.points = points;

		primitive = JsonUtils.getPrimitive(json, "militaryPoints");
		int militaryPoints = primitive != null ? primitive.getAsInt() : 0;
		member.militaryPoints = militaryPoints;

		primitive = JsonUtils.getPrimitive(json, "isOnline");
		boolean isOnline = primitive != null ? primitive.getAsBoolean() : false;
		member.isOnline = isOnline;

		primitive = JsonUtils.getPrimitive(json, "honor");
		int honor = primitive != null ? primitive.getAsInt() : 0;
		member.honor = honor;

		primitive = JsonUtils.getPrimitive(json, "distance");
		int distance = primitive != null ? primitive.getAsInt() : 0;
		member.distance = distance;

		primitive = JsonUtils.getPrimitive(json, "rankLevel");
		int rankLevel = primitive != null ? primitive.getAsInt() : 0;
		member.rankLevel = rankLevel;

		primitive = JsonUtils.getPrimitive(json, "militaryRank");
		member.militaryRank = primitive != null ? primitive.getAsInt() : 0;

		primitive = JsonUtils.getPrimitive(json, "status");
		int status = primitive != null ? primitive.getAsInt() : 0;
		member.status = status;

		// Each element is converted by integerConverter; a missing "actions" key leaves whatever
		// getArray returns, possibly null.
		Integer[] actions = (Integer[]) JsonUtils.getArray(json, "actions",
				JsonUtils.ElementConverter.integerConverter);
		member.actions = actions;

		primitive = JsonUtils.getPrimitive(json, "canJoinAllianceAgain");
		boolean canJoinAllianceAgain = primitive != null ? primitive
				.getAsBoolean() : false;
		member.canJoinAllianceAgain = canJoinAllianceAgain;

		// flag
		member.setMyAlliance(isMyAlliance);
		
		primitive = JsonUtils.getPrimitive(json, "countryFlag");
		String countryFlag = primitive != null ? primitive.getAsString() : null;
		member.countryFlag = countryFlag;
		
		primitive = JsonUtils.getPrimitive(json, "ioLevel");
		int ioLevel = primitive != null ? primitive.getAsInt() : 0;
		member.ioLevel = ioLevel;
		
		// -1 when the key is absent altogether
		int positionIcon = -1;
		// positionIcon has three outcomes: the key is absent, giving -1 as above; the key is
		// present but getPrimitive returns null, giving 0; or the key holds a number. For example,
		// {} gives -1 and {"positionIcon": 4} gives 4, so callers can tell "absent" from zero.
		if (json.has("positionIcon")) {
			primitive = JsonUtils.getPrimitive(json, "positionIcon");
			positionIcon = primitive != null ? primitive.getAsInt() : 0;
		}
		member.setPositionIcon(positionIcon);

		// Stored through a setter, like the two fields around it, rather than by direct field
		// assignment.
		primitive = JsonUtils.getPrimitive(json, "governmentId");
		int governmentId = primitive != null ? primitive.getAsInt() : 0;
		member.setGovernmentId(governmentId);
		
		primitive = JsonUtils.getPrimitive(json, "daysInThisPosition");
		int daysInThisPosition = primitive != null ? primitive.getAsInt() : 0;
		member.setDaysInThisPosition(daysInThisPosition);
		
		return member;
	}

	/**
	 * Every array element must be a JSON object, because Gson's getAsJsonObject throws
	 * IllegalStateException otherwise. The member is parsed with the flag set to false.
	 */
	private static class PlainJsonDeserializer implements
			JsonUtils.ElementConverter {

		@Override
		public Serializable convert(JsonElement element) {
			JsonObject json = element.getAsJsonObject();
			return parseMembersItem(json, false);
		}
	}

	/**
	 * Same as PlainJsonDeserializer except that it passes true, which marks each inactive player
	 * through setMyAlliance.
	 */
	private static class FlaggedJsonDeserializer implements
			JsonUtils.ElementConverter {

		@Override
		public Serializable convert(JsonElement element) {
			JsonObject json = element.getAsJsonObject();
			return parseMembersItem(json, true);
		}
	}
}
