/*
 * Builds a MyProfileTabEntity from a JSON object, reading each scalar profile value by key with
 * inherited parseBoolean, parseString and parseInt and passing it to the matching setter. Two
 * array properties go through parseArray with anonymous NodeParser callbacks. Each callback turns
 * one element into a JSON object and hands it to a private helper, which builds a
 * BattlesOfTheDayItem or a MedalsItem the same way. All property names come from the constants at
 * the end of the class, and the item helpers read their keys relative to each array element, not
 * to the outer object.
 */
package org.pelrirel.android.v6.gson.profile;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;

public class MyProfileTabEntityParser extends AbstractEntityParser<MyProfileTabEntity> {

	/**
	 * Fills the entity in one pass with one read and one setter call per property. The type and
	 * context arguments are not used, and nested values are read by hand rather than delegated to
	 * the context.
	 */
	@Override
	protected MyProfileTabEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext dcontext) {
		MyProfileTabEntity myProfileEntity = new MyProfileTabEntity();
		boolean isOwnProfile = parseBoolean(json, MYPROFILEENTITY_ISOWNPROFILE);
		myProfileEntity.setOwnProfile(isOwnProfile);
		String realm = parseString(json, MYPROFILEENTITY_REALM);
		myProfileEntity.setRealm(realm);
		int userId = parseInt(json, MYPROFILEENTITY_USERID);
		myProfileEntity.setUserId(userId);
		String userName = parseString(json, MYPROFILEENTITY_USERNAME);
		myProfileEntity.setUserName(userName);
		int allianceId = parseInt(json, MYPROFILEENTITY_ALLIANCEID);
		myProfileEntity.setAllianceId(allianceId);
		String allianceName = parseString(json, MYPROFILEENTITY_ALLIANCENAME);
		myProfileEntity.setAllianceName(allianceName);
		boolean canInvite = parseBoolean(json, MYPROFILEENTITY_CANINVITE);
		myProfileEntity.setCanInvite(canInvite);
		int posX = parseInt(json, MYPROFILEENTITY_POSX);
		myProfileEntity.setPosX(posX);
		int posY = parseInt(json, MYPROFILEENTITY_POSY);
		myProfileEntity.setPosY(posY);
		boolean isMyAlly = parseBoolean(json, MYPROFILEENTITY_ISMYALLY);
		myProfileEntity.setMyAlly(isMyAlly);
		int points = parseInt(json, MYPROFILEENTITY_POINTS);
		myProfileEntity.setPoints(points);
		int ranking = parseInt(json, MYPROFILEENTITY_RANKING);
		myProfileEntity.setRanking(ranking);
		int betterThan = parseInt(json, MYPROFILEENTITY_BETTERTHAN);
		myProfileEntity.setBetterThan(betterThan);
		int honor = parseInt(json, MYPROFILEENTITY_HONOR);
		myProfileEntity.setHonor(honor);
		// The count is read as its own property and is not taken from the length of the
		// battlesOfTheDay array. The two values can therefore disagree, and code that needs the
		// number of items shown should use the array.
		int battlesOfTheDayCount = parseInt(json, MYPROFILEENTITY_BATTLESOFTHEDAYCOUNT);
		myProfileEntity.setBattlesOfTheDayCount(battlesOfTheDayCount);
		// The callback parses one array element. What parseArray does when the property is absent
		// or empty is left to the base parser.
		MyProfileTabEntity.BattlesOfTheDayItem[] battlesOfTheDay = parseArray(json, MYPROFILEENTITY_BATTLESOFTHEDAY, 
                new BaseParser.NodeParser<MyProfileTabEntity.BattlesOfTheDayItem>() {
                        @Override
                        public MyProfileTabEntity.BattlesOfTheDayItem parseNode(JsonElement e) {
                                // Gson's getAsJsonObject throws IllegalStateException when the
                                // element is not a JSON object, so an array of numbers or strings
                                // fails here. This local json shadows the outer parameter and
                                // refers only to the current element.
                                JsonObject json = e.getAsJsonObject();
                                // The anonymous class can call this private method of the
                                // enclosing parser, so all item parsing stays inside this class.
                                return parseBattlesOfTheDayItem(json);
                        }
                });
		myProfileEntity.setBattlesOfTheDay(battlesOfTheDay);
		MyProfileTabEntity.MedalsItem[] medals = parseArray(json, MYPROFILEENTITY_MEDALS, 
                new BaseParser.NodeParser<MyProfileTabEntity.MedalsItem>() {
                        @Override
                        public MyProfileTabEntity.MedalsItem parseNode(JsonElement e) {
                                // As above, each medal element must be a JSON object, or Gson
                                // throws IllegalStateException.
                                JsonObject json = e.getAsJsonObject();
                                return parseMedalsItem(json);
                        }
                });
		myProfileEntity.setMedals(medals);
		int status = parseInt(json, MYPROFILEENTITY_STATUS);
		myProfileEntity.setStatus(status);
		int militaryPoints = parseInt(json, MYPROFILEENTITY_MILITARYPOINTS);
		myProfileEntity.setMilitaryPoints(militaryPoints);
		// The rank is kept as text even though the points beside it are read as an int.
		String militaryRank = parseString(json, MYPROFILEENTITY_MILITARYRANK);
		myProfileEntity.setMilitaryRank(militaryRank);
		int defensiveVictories = parseInt(json, MYPROFILEENTITY_DEFENSIVEVICTORIES);
		myProfileEntity.setDefensiveVictories(defensiveVictories);
		int defensiveDefeats = parseInt(json, MYPROFILEENTITY_DEFENSIVEDEFEATS);
		myProfileEntity.setDefensiveDefeats(defensiveDefeats);
		int offensiveVictories = parseInt(json, MYPROFILEENTITY_OFFENSIVEVICTORIES);
		myProfileEntity.setOffensiveVictories(offensiveVictories);
		int offensiveDefeats = parseInt(json, MYPROFILEENTITY_OFFENSIVEDEFEATS);
		myProfileEntity.setOffensiveDefeats(offensiveDefeats);
		int soldiersKilled = parseInt(json, MYPROFILEENTITY_SOLDIERSKILLED);
		myProfileEntity.setSoldiersKilled(soldiersKilled);
		int soldiersLost = parseInt(json, MYPROFILEENTITY_SOLDIERSLOST);
		myProfileEntity.setSoldiersLost(soldiersLost);
		// Read with parseString rather than parseInt, so the entity keeps whatever text the
		// payload holds for this value.
		String pillagedPopulation = parseString(json, MYPROFILEENTITY_PILLAGEDPOPULATION);
		myProfileEntity.setPillagedPopulation(pillagedPopulation);
		boolean hasPalace = parseBoolean(json, MYPROFILEENTITY_HASPALACE);
		myProfileEntity.setHasPalace(hasPalace);
		return myProfileEntity;
	}
	
	/**
	 * Builds one battle entry from a single element of the battlesOfTheDay array, reading enemy,
	 * date and points from that element.
	 */
	private MyProfileTabEntity.BattlesOfTheDayItem parseBattlesOfTheDayItem(JsonObject json) {
		MyProfileTabEntity.BattlesOfTheDayItem battlesOfTheDayItem = new MyProfileTabEntity.BattlesOfTheDayItem();
		String enemy = parseString(json, BATTLESOFTHEDAYITEM_ENEMY);
		battlesOfTheDayItem.setEnemy(enemy);
		// The date is stored as the raw string, and no date parsing or validation is done here.
		String date = parseString(json, BATTLESOFTHEDAYITEM_DATE);
		battlesOfTheDayItem.setDate(date);
		int points = parseInt(json, BATTLESOFTHEDAYITEM_POINTS);
		battlesOfTheDayItem.setPoints(points);
		return battlesOfTheDayItem;
	}
	
	/**
	 * Builds one medal entry from a single element of the medals array, with its id, description
	 * text and medalType code.
	 */
	private MyProfileTabEntity.MedalsItem parseMedalsItem(JsonObject json) {
		MyProfileTabEntity.MedalsItem medalsItem = new MyProfileTabEntity.MedalsItem();
		int id = parseInt(json, MEDALSITEM_ID);
		medalsItem.setId(id);
		String description = parseString(json, MEDALSITEM_DESCRIPTION);
		medalsItem.setDescription(description);
		int medalType = parseInt(json, MEDALSITEM_MEDALTYPE);
		medalsItem.setMedalType(medalType);
		return medalsItem;
	}

	/*
	 * JSON Fields
	 */
	private static final String MYPROFILEENTITY_ISOWNPROFILE = "isOwnProfile";
	private static final String MYPROFILEENTITY_REALM = "realm";
	private static final String MYPROFILEENTITY_USERID = "userId";
	private static final String MYPROFILEENTITY_USERNAME = "userName";
	private static final String MYPROFILEENTITY_ALLIANCEID = "allianceId";
	private static final String MYPROFILEENTITY_ALLIANCENAME = "allianceName";
	private static final String MYPROFILEENTITY_CANINVITE = "canInvite";
	private static final String MYPROFILEENTITY_POSX = "posX";
	private static final String MYPROFILEENTITY_POSY = "posY";
	private static final String MYPROFILEENTITY_ISMYALLY = "isMyAlly";
	/**
	 * The same "points" key is also used by BATTLESOFTHEDAYITEM_POINTS. There is no clash, because
	 * that constant is only looked up inside each battle element.
	 */
	private static final String MYPROFILEENTITY_POINTS = "points";
	private static final String MYPROFILEENTITY_RANKING = "ranking";
	private static final String MYPROFILEENTITY_BETTERTHAN = "betterThan";
	private static final String MYPROFILEENTITY_HONOR = "honor";
	private static final String MYPROFILEENTITY_BATTLESOFTHEDAYCOUNT = "battlesOfTheDayCount";
	private static final String MYPROFILEENTITY_BATTLESOFTHEDAY = "battlesOfTheDay";
	private static final String MYPROFILEENTITY_MEDALS = "medals";
	private static final String MYPROFILEENTITY_STATUS = "status";
	private static final String MYPROFILEENTITY_MILITARYPOINTS = "militaryPoints";
	private static final String MYPROFILEENTITY_MILITARYRANK = "militaryRank";
	private static final String MYPROFILEENTITY_DEFENSIVEVICTORIES = "defensiveVictories";
	private static final String MYPROFILEENTITY_DEFENSIVEDEFEATS = "defensiveDefeats";
	private static final String MYPROFILEENTITY_OFFENSIVEVICTORIES = "offensiveVictories";
	private static final String MYPROFILEENTITY_OFFENSIVEDEFEATS = "offensiveDefeats";
	private static final String MYPROFILEENTITY_SOLDIERSKILLED = "soldiersKilled";
	private static final String MYPROFILEENTITY_SOLDIERSLOST = "soldiersLost";
	private static final String MYPROFILEENTITY_PILLAGEDPOPULATION = "pillagedPopulation";
	private static final String MYPROFILEENTITY_HASPALACE = "hasPalace";
	/**
	 * These keys and the MEDALSITEM keys below apply only to objects inside the two arrays.
	 */
	private static final String BATTLESOFTHEDAYITEM_ENEMY = "enemy";
	private static final String BATTLESOFTHEDAYITEM_DATE = "date";
	private static final String BATTLESOFTHEDAYITEM_POINTS = "points";
	/**
	 * "id" and "description" are read from each medal object. The top-level profile object has no
	 * such key read here.
	 */
	private static final String MEDALSITEM_ID = "id";
	private static final String MEDALSITEM_DESCRIPTION = "description";
	private static final String MEDALSITEM_MEDALTYPE = "medalType";
	
}
