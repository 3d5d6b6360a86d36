/*
 * Builds a MyProfileTabEntity from a profile-tab response object. parseData copies the flat fields
 * first. It then hands each list to parseNodeArray with an anonymous NodeParser that turns one
 * element into an entity item, nesting parsers for bonus levels and level history. The level-bonus
 * block and the digital-reward block run only when their own JSON objects are present. Reward URLs
 * are narrowed to the variant that best fits the device display, and pictures are paired with
 * music by index. fillLevelInfoItem is shared by the bonus parser and the history-info parser, so
 * id, title and description are read the same way in both.
 */
package org.pelrirel.android.v6.f.profile;

import android.graphics.Point;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Comparator;
import java.util.TreeMap;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileDescriptionEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity.DigitalReward;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity.LevelBonusInfoItem;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity.LevelBonusInfoItem.LevelItem;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity.LevelHistoryItem;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity.LevelInfoItem;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity.NewbornBonus;
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.SerializablePair;

public final class MyProfileTabParser extends ResponseParser {

	/**
	 * Returns the filled tab entity; members are read in the order listed, and the parse stops at
	 * the first element that throws.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected BaseEntity parseData(JsonObject response, Type type, JsonDeserializationContext context) {
		MyProfileTabEntity tab = new MyProfileTabEntity();
		tab.setOwnProfile(getBoolean(response, "isOwnProfile"));
		tab.setRealm(getString(response, "realm"));
		tab.setUserId(getInt(response, "userId"));
		tab.setUserName(getString(response, "userName"));
		tab.setAllianceId(getInt(response, "allianceId"));
		tab.setAllianceName(getString(response, "allianceName"));
		tab.setCanInvite(getBoolean(response, "canInvite"));
		tab.setPosX(getInt(response, "posX"));
		tab.setPosY(getInt(response, "posY"));
		tab.setMyAlly(getBoolean(response, "isMyAlly"));
		tab.setPoints(getInt(response, "points"));
		tab.setRanking(getInt(response, "ranking"));
		tab.setBetterThan(getInt(response, "betterThan"));
		tab.setHonor(getInt(response, "honor"));
		// The count is read as its own field and is not derived from the length of the
		// battlesOfTheDay array.
		tab.battlesOfTheDayCount = getInt(response, "battlesOfTheDayCount");
		tab.battlesOfTheDay = parseNodeArray(response, "battlesOfTheDay", new BaseParser.NodeParser() {
            @Override
            public Serializable parse(JsonElement json) {


                // Elements here are not type-checked as in the level parsers below; a non-object
                // element makes Gson's getAsJsonObject throw.
                JsonObject jsonObject = json.getAsJsonObject();
                MyProfileTabEntity.BattlesOfTheDayItem item = new MyProfileTabEntity.BattlesOfTheDayItem();
                item.enemy = getString(jsonObject, "enemy");
                item.date = getString(jsonObject, "date");
                item.points = getInt(jsonObject, "points");
                return item;
            }
        });
		tab.setMedals(parseNodeArray(response, "medals", new BaseParser.NodeParser() {
            @Override
            public Serializable parse(JsonElement json) {
                // Medal elements are likewise assumed to be objects.
                JsonObject jsonObject = json.getAsJsonObject();
                MyProfileTabEntity.MedalsItem item = new MyProfileTabEntity.MedalsItem();
                item.id = getInt(jsonObject, "id");
                item.description = getString(jsonObject, "description");
                item.medalType = getInt(jsonObject, "medalType");
                return item;
            }
        }));

		tab.setStatus(getInt(response, "status"));
		tab.setMilitaryPoints(getInt(response, "militaryPoints"));
		tab.setMilitaryRank(getString(response, "militaryRank"));
		tab.setDefensiveVictories(getInt(response, "defensiveVictories"));
		tab.setDefensiveDefeats(getInt(response, "defensiveDefeats"));
		tab.setOffensiveVictories(getInt(response, "offensiveVictories"));
		tab.setOffensiveDefeats(getInt(response, "offensiveDefeats"));
		tab.setSoldiersKilled(getInt(response, "soldiersKilled"));
		tab.setSoldiersLost(getInt(response, "soldiersLost"));
		tab.setPillagedPopulation(getString(response, "pillagedPopulation"));
		tab.setHasPalace(getBoolean(response, "hasPalace"));
        // These two members go through the Gson context, so whatever adapters that context has for
        // LevelInfo and MyProfileDescriptionEntity do the mapping rather than field-by-field
        // reads.
        tab.setLevelInfo(context.deserialize(response.get("ioLevelInfo"), LevelInfo.class));
        tab.setDescription(context.deserialize(response.get("descriptionInfo"), MyProfileDescriptionEntity.class));
        // Gson returns null here when the member is absent, in which case bonuses, level history
        // and the newborn bonus are never set on the tab.
        JsonObject bonusesJson = response.getAsJsonObject("ioLevelBonuses");
        if (null != bonusesJson) {
            tab.setLevelBonuses(parseNodeArray(bonusesJson, "bonusList", new BaseParser.NodeParser<LevelBonusInfoItem>() {

                @Override
                public LevelBonusInfoItem parse(JsonElement json) {
                    LevelBonusInfoItem item = null;
                    // A null or non-object element yields a null item instead of throwing.
                    if (json != null && json instanceof JsonObject) {
                        JsonObject bonus = json.getAsJsonObject();
                        item = new LevelBonusInfoItem();
                        // The bonus item is passed in so its id, title and description are filled
                        // in place before the bonus-specific fields.
                        fillLevelInfoItem(item, json);
                        item.setCurrentLevel(getInt(bonus, "currentLevel"));
                        // Each bonus carries its own levels array, parsed with the same
                        // null-for-non-object rule.
                        item.setLevelItems(parseNodeArray(bonus, "levels", new BaseParser.NodeParser<LevelItem>() {

                            @Override
                            public LevelItem parse(JsonElement levelJson) {

                                LevelItem item = null;
                                if (levelJson != null && levelJson instanceof JsonObject) {
                                    JsonObject level = levelJson.getAsJsonObject();
                                    item = new LevelItem();
                                    item.setLevel(getInt(level, "level"));
                                    item.setText(getString(level, "text"));
                                    item.setValue(getString(level, "value"));
                                }
                                return item;
                            }
                        }));

                    }
                    return item;
                }
            }));
            tab.setLevelHistoryItems(parseNodeArray(bonusesJson, "levelHistory", new BaseParser.NodeParser<LevelHistoryItem>() {

                @Override
                public LevelHistoryItem parse(JsonElement historyJson) {
                    LevelHistoryItem item = null;
                    if (historyJson != null && historyJson instanceof JsonObject) {
                        JsonObject history = historyJson.getAsJsonObject();
                        item = new LevelHistoryItem();
                        item.setLevel(getInt(history, "level"));
                        // Experience is read as a long, unlike the int fields around it.
                        item.setExperience(getLong(history, "experience"));
                        item.setLocked(getBoolean(history, "isLocked"));
                        item.setInfoItems(parseNodeArray(history, "info", new BaseParser.NodeParser<LevelInfoItem>() {

                            @Override
                            public LevelInfoItem parse(JsonElement infoJson) {

                                // Passing null makes the helper create a fresh item, so a
                                // non-object info element gives an empty item rather than null.
                                return fillLevelInfoItem(null, infoJson);
                            }
                        }));
                    }
                    return item;
                }
            }));

            JsonElement newbornBonusJson = bonusesJson.get("newChildBornBonus");
            NewbornBonus newbornBonus;
            // A missing or non-object bonus is stored as an explicit null.
            if (null != newbornBonusJson && newbornBonusJson instanceof JsonObject) {
                JsonObject json = newbornBonusJson.getAsJsonObject();
                newbornBonus = new NewbornBonus();
                newbornBonus.setDescription(getString(json, "description"));
                newbornBonus.setTimeLeft(getLong(json, "timeLeft"));
            } else {
                newbornBonus = null;
            }
            tab.setNewbornBonus(newbornBonus);
        }

        // When this object is absent, digital rewards are left unset on the tab.
        JsonObject digitalRewardsJson = response.getAsJsonObject("ioLevelDigitalRewards");

        if(null != digitalRewardsJson){
        	// One parser instance serves both the pic and music arrays.
        	BaseParser.NodeParser digitalRewardParser = new BaseParser.NodeParser() {

				@Override
				public Serializable parse(JsonElement json) {
					DigitalReward digitalReward = null;
					if (json != null && json instanceof JsonObject) {
						digitalReward = new DigitalReward();
						JsonObject jsonObject = json.getAsJsonObject();
						digitalReward.setName(getString(jsonObject, "name"));
    					digitalReward.setNotAvailable(getString(jsonObject, "notAvailable"));
    					JsonElement link = jsonObject.get("url");
    					// url is either an array of per-resolution variants or a single string,
    					// which is stored as-is in the else branch.
    					if(link instanceof JsonArray){
    						final String[] urls = parseNodes(link.getAsJsonArray(), new BaseParser.NodeParser<String>() {
                                @Override
                                public String parse(JsonElement json) {
                                    return json.getAsString();
                                }
                            });
                            final Point point = DisplayUtils.getDisplaySize(PelriRelV6App.getInstance());
                            // The display size becomes a WIDTHxHEIGHT token, for example
                            // "1080x1920", to look for inside each URL.
                            final String match = point.x + "x" + point.y;
                            String urlToReturn = null;
                            for(String url : urls){
                                // The first URL containing the token wins, since contains also
                                // matches it inside a longer path.
                                if(url != null && url.contains(match)){
                                    urlToReturn = url;
                                    break;
                                }
                            }
                            // With no exact match, the URL whose size sorts nearest to the display
                            // is chosen.
                            if(null == urlToReturn){
                                //Use point comparator
                                final Comparator<Point> pointComparator = new Comparator<Point>() {
                                    @Override
                                    public int compare(Point lhs, Point rhs) {
                                        // Points are ordered by x minus y. Sizes with the same
                                        // difference compare equal, so in the TreeMap a later URL
                                        // replaces an earlier one with that key.
                                        return (lhs.x - rhs.x) - (lhs.y - rhs.y);
                                    }
                                };
                                TreeMap<Point, String> treeMap = new TreeMap<Point, String>(pointComparator);
                                for(String url : urls){
                                    if(url != null){
                                        // Each non-null URL must end in WIDTHxHEIGHT.ext:
                                        // ".../720x1280.png" gives "720x1280", which split on "x"
                                        // gives 720 and 1280. A file name of any other form makes
                                        // this parsing throw.
                                        String sizeString = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
                                        String[] size = sizeString.split("x");
                                        Integer x = Integer.valueOf(size[0]);
                                        Integer y = Integer.valueOf(size[1]);
                                        Point urlPoint = new Point(x.intValue(), y.intValue());
                                        treeMap.put(urlPoint, url);
                                    }
                                }
                                // floorKey is the largest offered size sorting at or below the
                                // display, and ceilingKey is the smallest sorting at or above it.
                                Point lessThenZero = treeMap.floorKey(point);
                                Point equalOrGreaterThen = treeMap.ceilingKey(point);
                                Point equalToReturn;
                                if (lessThenZero == null || equalOrGreaterThen == null) {
                                    // The display size sorts outside all offered sizes, so only one neighbour exists
                                    equalToReturn = lessThenZero != null ? lessThenZero : equalOrGreaterThen;
                                } else {
                                    // On a tie the ceiling key wins. For a 1080x1920 display (key
                                    // -840) with 1440x2560 (-1120) and 720x1280 (-560) offered,
                                    // both distances are 280, so 720x1280 is picked.
                                    equalToReturn = (Math.abs(pointComparator.compare(point, lessThenZero)) >= Math.abs(pointComparator.compare(point, equalOrGreaterThen))) ? equalOrGreaterThen : lessThenZero;
                                }
                                // If the map is empty, both neighbours are null and the url set
                                // below is null.
                                urlToReturn = treeMap.get(equalToReturn);
                            }

							digitalReward.setUrl(urlToReturn);
							// The 1080x1920 variant serves as the sample. Its second-to-last path
							// segment plus the extension forms the name, so
							// ".../sunset/1080x1920.png" gives "sunset.png". Without such a URL,
							// sampleUrl stays null and the "name" read earlier is kept.
							String sampleName = null;
							String sampleUrl = null;
							for(String url : urls){
								// Unlike the lookups above, this loop calls contains without a
								// null check on url.
								if(url.contains("1080x1920")){
									String[] splitByDash = url.split("/");
									String endPart = splitByDash[splitByDash.length - 2];
									String extension = url.substring(url.lastIndexOf("."));
									sampleName = endPart+extension;
									sampleUrl = url;
									break;
								}
							}
							if (null != sampleName) {
								digitalReward.setName(sampleName);
							}
							digitalReward.setSampleUrl(sampleUrl);
						} else
    						digitalReward.setUrl(link.getAsString());
					}
					return digitalReward;
				}
			};

        	// Pictures and music are read from sibling arrays of the same object.
        	DigitalReward[] pictures = parseNodeArray(digitalRewardsJson, "pic", digitalRewardParser);

        	DigitalReward[] music = parseNodeArray(digitalRewardsJson, "music", digitalRewardParser);

        	// The result has one pair per picture, and the picture at index i is paired with
        	// music[i], so music is read only up to pictures.length.
        	SerializablePair[] rewards = new SerializablePair[pictures.length];

			for (int i = 0; i < rewards.length; i++) {
				rewards[i] = new SerializablePair<>(pictures[i], music[i]);
			}

			tab.setDigitalRewards(rewards);
        }


		return tab;
	}

    /**
     * Fills the given item or, when it is null, a new one. The item is returned unchanged when the
     * element is not a JSON object, so this never returns null.
     */
    private LevelInfoItem fillLevelInfoItem(LevelInfoItem item, JsonElement jsonElement) {
        if (null == item) {
            item = new LevelInfoItem();
        }
        if (null != jsonElement && jsonElement instanceof JsonObject) {
            JsonObject e = jsonElement.getAsJsonObject();
            item.setId(getString(e, "id"));
            item.setTitle(getString(e, "title"));
            item.setDescription(getString(e, "description"));
        }
        return item;
    }

}
