/*
 * Deserializes a profile JSON object into a MyProfileTabEntity through createEntity. That method
 * copies scalar fields with fixed defaults, hands level info, description and avatar to the Gson
 * context, and passes nested arrays to JsonUtils.getArray with small converter objects that are
 * given this parser. The static parse methods each turn one JSON element into a badge, medal,
 * receivement, level info item or digital reward. All of them except parseLevelInfo return null
 * for non-object input. parseDigitalReward also reads the device's display size to choose the
 * image URL that suits the screen.
 */
package ignore;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Type;
import java.util.TreeMap;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileDescriptionEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity$Badge;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity$Badges;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity$Medal;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity$Medals;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity$Receivement;
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.util.SerializablePair;


public class ProfileParser extends EntityParser {
    /**
     * Reads count, progress and countToNext as ints that default to 0, and img as the image URL or
     * null. Receivements are converted by a BadgeReceivementParser built with the given parser.
     */
    public static ProfileBadgesMedalsEntity$Badge parseBadge(ProfileParser profileParser, JsonElement json) {
        String image;
        if (json == null || !(json instanceof JsonObject)) {
            return null;
        }
        JsonObject jo = json.getAsJsonObject();
        ProfileBadgesMedalsEntity$Badge badge = new ProfileBadgesMedalsEntity$Badge();
        JsonPrimitive countElement = JsonUtils.getPrimitive(jo, "count");
        badge.setCount(countElement != null ? countElement.getAsInt() : 0);
        JsonPrimitive progressElement = JsonUtils.getPrimitive(jo, "progress");
        badge.setProgress(progressElement != null ? progressElement.getAsInt() : 0);
        JsonPrimitive countToNextElement = JsonUtils.getPrimitive(jo, "countToNext");
        badge.setCountToNext(countToNextElement != null ? countToNextElement.getAsInt() : 0);
        JsonPrimitive imgElement = JsonUtils.getPrimitive(jo, "img");
        if (imgElement != null) {
            image = imgElement.getAsString();
        } else {
            image = null;
        }
        badge.setImageUrl(image);
        badge.setReceivements((ProfileBadgesMedalsEntity$Receivement[]) JsonUtils.getArray(jo, "receivements", new BadgeReceivementParser(profileParser)));
        return badge;
    }

    /**
     * Builds a reward from name, notAvailable and url. The url may be a single string, which is
     * used as is. It may instead be an array of per-resolution URLs: one of them is chosen for
     * this screen, and the first 1080x1920 entry becomes the HD URL and supplies the reward name.
     */
    public static MyProfileTabEntity.DigitalReward parseDigitalReward(ProfileParser profileParser, JsonElement json) {
        String hdUrl;
        String hdName = null;
        String imageUrl = null;
        if (json == null || !(json instanceof JsonObject)) {
            return null;
        }
        MyProfileTabEntity.DigitalReward digitalReward = new MyProfileTabEntity.DigitalReward();
        JsonObject rootObject = json.getAsJsonObject();
        JsonPrimitive nameElement = JsonUtils.getPrimitive(rootObject, "name");
        digitalReward.setName(nameElement != null ? nameElement.getAsString() : null);
        JsonPrimitive notAvailableElement = JsonUtils.getPrimitive(rootObject, "notAvailable");
        digitalReward.setNotAvailable(notAvailableElement != null ? notAvailableElement.getAsString() : null);
        JsonElement url = rootObject.get("url");
        // Calling getClass dereferences url, so a reward object without a url member throws
        // NullPointerException here instead of going on.
        url.getClass();
        if (url instanceof JsonArray) {
            String[] urls = (String[]) JsonUtils.convertArray(url.getAsJsonArray(), new StringArrayParser());
            // Gets the default display from the window service to learn the screen size in pixels.
            Display display = ((WindowManager) PelriRelV6App.instance.getSystemService("window")).getDefaultDisplay();
            new DisplayMetrics();
            Point deviceSize = new Point();
            display.getSize(deviceSize);
            // Formats the size as width x height, for example 1080x1920, for a plain substring
            // match against each URL.
            String defaultResolution = deviceSize.x + "x" + deviceSize.y;
            int i = 0;
            // The first non-null URL that contains the size text wins; i follows the loop
            // position, so urls[i] is that same candidate.
            for (String candidate : urls) {
                if (candidate != null && candidate.contains(defaultResolution)) {
                    imageUrl = urls[i];
                    break;
                }
                i++;
            }
            // No exact match: pick the closest of the available resolutions
            if (imageUrl == null) {
                PointComparator pointComparator = new PointComparator();
                // Keys are ordered by PointComparator, that is by x minus y, so two sizes with the
                // same x minus y count as one key and the later put replaces the earlier URL.
                TreeMap<Point, String> ts = new TreeMap<>(pointComparator);
                for (String s : urls) {
                    if (s != null) {
                        // The file name between the last slash and the last dot is read as WxH, so
                        // .../720x1280.png gives Point(720, 1280). A name without an x, or with
                        // non-numeric parts, makes this parsing throw.
                        String[] point = s.substring(s.lastIndexOf("/") + 1, s.lastIndexOf(".")).split("x");
                        ts.put(new Point(Integer.valueOf(point[0]).intValue(), Integer.valueOf(point[1]).intValue()), s);
                    }
                }
                // floorKey returns the greatest key at or below the device size in x minus y
                // order, and ceilingKey the least at or above it. Either may be null, and a lone
                // non-null one is used directly.
                Point upperPoint = ts.floorKey(deviceSize);
                Point lowerPoint = ts.ceilingKey(deviceSize);
                if (upperPoint == null) {
                    upperPoint = lowerPoint;
                } else if (lowerPoint != null) {
                    // When both neighbours exist, the one whose x minus y lies nearer the device's
                    // wins, and ties go to the ceiling key. Example: a 1080x2160 device (−1080)
                    // with floor 1440x2960 (−1520) and ceiling 1080x1920 (−840) gives distances
                    // 440 and 240, so 1080x1920 is chosen.
                    upperPoint = Math.abs(pointComparator.compare(deviceSize, upperPoint)) >= Math.abs(pointComparator.compare(deviceSize, lowerPoint)) ? lowerPoint : upperPoint;
                }
                imageUrl = ts.get(upperPoint);
            }
            int length = urls.length;
            int hdIndex = 0;
            // Looks for the first URL that contains 1080x1920. hdUrl is set back to null when none
            // matches, because otherwise it would still hold the last entry examined.
            while (true) {
                if (hdIndex >= length) {
                    hdUrl = null;
                    break;
                }
                hdUrl = urls[hdIndex];
                if (hdUrl != null && hdUrl.contains("1080x1920")) {
                    String[] split = hdUrl.split("/");
                    int index = hdUrl.lastIndexOf(".");
                    // The name is the second-to-last path segment joined with the file extension.
                    // For .../wallpaper1/1080x1920.jpg that is wallpaper1 and .jpg, both passed to
                    // ConcatAndColorHelpers.concat.
                    String name = split[split.length - 2];
                    hdName = androidx.concurrent.futures.ConcatAndColorHelpers.concat(name, hdUrl.substring(index));
                    break;
                }
                hdIndex++;
            }
            // Replaces the "name" read from the JSON. When no entry contains "1080x1920", that
            // name is kept and hdUrl is null.
            if (hdName != null) {
                digitalReward.setName(hdName);
            }
            digitalReward.setHdUrl(hdUrl);
        } else {
            // A non-array url is read with getAsString, so the name from the JSON stays and no HD
            // URL is set.
            imageUrl = url.getAsString();
        }
        digitalReward.setUrl(imageUrl);
        return digitalReward;
    }

    /**
     * Works like parseBadge but has no progress or countToNext. count defaults to 0, img to null,
     * and receivements go through a MedalReceivementParser built with the given parser.
     */
    public static ProfileBadgesMedalsEntity$Medal parseMedal(ProfileParser profileParser, JsonElement json) {
        String image;
        if (json == null || !(json instanceof JsonObject)) {
            return null;
        }
        JsonObject jo = json.getAsJsonObject();
        ProfileBadgesMedalsEntity$Medal medal = new ProfileBadgesMedalsEntity$Medal();
        JsonPrimitive countElement = JsonUtils.getPrimitive(jo, "count");
        medal.setCount(countElement != null ? countElement.getAsInt() : 0);
        JsonPrimitive imgElement = JsonUtils.getPrimitive(jo, "img");
        if (imgElement != null) {
            image = imgElement.getAsString();
        } else {
            image = null;
        }
        medal.setImageUrl(image);
        medal.setReceivements((ProfileBadgesMedalsEntity$Receivement[]) JsonUtils.getArray(jo, "receivements", new MedalReceivementParser(profileParser)));
        return medal;
    }

    /**
     * Copies title, description and dateReceived as strings, each null when absent. The date is
     * kept as raw text and is not parsed.
     */
    public static ProfileBadgesMedalsEntity$Receivement parseReceivement(ProfileParser profileParser, JsonElement json) {
        String dateReceived;
        if (json == null || !(json instanceof JsonObject)) {
            return null;
        }
        JsonObject jo = json.getAsJsonObject();
        ProfileBadgesMedalsEntity$Receivement receivement = new ProfileBadgesMedalsEntity$Receivement();
        JsonPrimitive titleElement = JsonUtils.getPrimitive(jo, "title");
        receivement.setTitle(titleElement != null ? titleElement.getAsString() : null);
        JsonPrimitive descriptionElement = JsonUtils.getPrimitive(jo, "description");
        receivement.setDescription(descriptionElement != null ? descriptionElement.getAsString() : null);
        JsonPrimitive dateReceivedElement = JsonUtils.getPrimitive(jo, "dateReceived");
        if (dateReceivedElement != null) {
            dateReceived = dateReceivedElement.getAsString();
        } else {
            dateReceived = null;
        }
        receivement.setDateReceived(dateReceived);
        return receivement;
    }

    /**
     * Fills the given LevelBonusInfoItem in place, or a new LevelInfoItem when it is null, so
     * bonus items share the id, title and description reading. The target is returned unchanged
     * when json is not an object.
     */
    public static MyProfileTabEntity.LevelInfoItem parseLevelInfo(MyProfileTabEntity.LevelBonusInfoItem levelBonusInfoItem, JsonElement json) {
        MyProfileTabEntity.LevelInfoItem levelInfoItem;
        if (levelBonusInfoItem == null) {
            levelInfoItem = new MyProfileTabEntity.LevelInfoItem();
        } else {
            levelInfoItem = levelBonusInfoItem;
        }
        if (json == null || !(json instanceof JsonObject)) {
            return levelInfoItem;
        }
        JsonObject jo = json.getAsJsonObject();
        JsonPrimitive primitive = JsonUtils.getPrimitive(jo, "id");
        levelInfoItem.setId(primitive != null ? primitive.getAsString() : null);
        JsonPrimitive titlePrimitive = JsonUtils.getPrimitive(jo, "title");
        levelInfoItem.setTitle(titlePrimitive != null ? titlePrimitive.getAsString() : null);
        JsonPrimitive descriptionPrimitive = JsonUtils.getPrimitive(jo, "description");
        levelInfoItem.setDescription(descriptionPrimitive != null ? descriptionPrimitive.getAsString() : null);
        return levelInfoItem;
    }

    /**
     * Fills a new profile in a fixed order: scalar fields first, then the context-deserialized
     * level info, description and avatar, then the ioLevelBonuses, ioLevelDigitalRewards, badges
     * and medals sections, each skipped when that member is absent, and isNomadsInvasion last.
     * Missing int fields become 0, booleans false and strings null.
     */
    @Override
    public final BaseEntity createEntity(JsonObject rootObject, Type typeOfT, JsonDeserializationContext context) {
        MyProfileTabEntity.DigitalReward[] music;
        MyProfileTabEntity profile = new MyProfileTabEntity();
        JsonPrimitive isOwnProfileElement = JsonUtils.getPrimitive(rootObject, "isOwnProfile");
        profile.setOwnProfile(isOwnProfileElement != null ? isOwnProfileElement.getAsBoolean() : false);
        JsonPrimitive realmElement = JsonUtils.getPrimitive(rootObject, "realm");
        profile.setRealm(realmElement != null ? realmElement.getAsString() : null);
        JsonPrimitive userIdElement = JsonUtils.getPrimitive(rootObject, "userId");
        profile.setUserId(userIdElement != null ? userIdElement.getAsInt() : 0);
        JsonPrimitive userNameElement = JsonUtils.getPrimitive(rootObject, "userName");
        profile.setUserName(userNameElement != null ? userNameElement.getAsString() : null);
        JsonPrimitive allianceIdElement = JsonUtils.getPrimitive(rootObject, "allianceId");
        profile.setAllianceId(allianceIdElement != null ? allianceIdElement.getAsInt() : 0);
        JsonPrimitive allianceNameElement = JsonUtils.getPrimitive(rootObject, "allianceName");
        profile.setAllianceName(allianceNameElement != null ? allianceNameElement.getAsString() : null);
        JsonPrimitive canInviteElement = JsonUtils.getPrimitive(rootObject, "canInvite");
        profile.setCanInvite(canInviteElement != null ? canInviteElement.getAsBoolean() : false);
        JsonPrimitive posXElement = JsonUtils.getPrimitive(rootObject, "posX");
        profile.setPosX(posXElement != null ? posXElement.getAsInt() : 0);
        JsonPrimitive posYElement = JsonUtils.getPrimitive(rootObject, "posY");
        profile.setPosY(posYElement != null ? posYElement.getAsInt() : 0);
        JsonPrimitive isMyAllyElement = JsonUtils.getPrimitive(rootObject, "isMyAlly");
        profile.setMyAlly(isMyAllyElement != null ? isMyAllyElement.getAsBoolean() : false);
        profile.setPoints(JsonUtils.getLong(rootObject, "points"));
        JsonPrimitive rankingElement = JsonUtils.getPrimitive(rootObject, "ranking");
        profile.setRanking(rankingElement != null ? rankingElement.getAsInt() : 0);
        JsonPrimitive betterThanElement = JsonUtils.getPrimitive(rootObject, "betterThan");
        profile.setBetterThan(betterThanElement != null ? betterThanElement.getAsInt() : 0);
        JsonPrimitive honorElement = JsonUtils.getPrimitive(rootObject, "honor");
        profile.setHonor(honorElement != null ? honorElement.getAsInt() : 0);
        JsonPrimitive statusElement = JsonUtils.getPrimitive(rootObject, "status");
        profile.setStatus(statusElement != null ? statusElement.getAsInt() : 0);
        JsonPrimitive militaryPointsElement = JsonUtils.getPrimitive(rootObject, "militaryPoints");
        profile.setMilitaryPoints(militaryPointsElement != null ? militaryPointsElement.getAsInt() : 0);
        JsonPrimitive militaryRankElement = JsonUtils.getPrimitive(rootObject, "militaryRank");
        profile.setMilitaryRank(militaryRankElement != null ? militaryRankElement.getAsString() : null);
        JsonPrimitive defensiveVictoriesElement = JsonUtils.getPrimitive(rootObject, "defensiveVictories");
        profile.setDefensiveVictories(defensiveVictoriesElement != null ? defensiveVictoriesElement.getAsInt() : 0);
        JsonPrimitive defensiveDefeatsElement = JsonUtils.getPrimitive(rootObject, "defensiveDefeats");
        profile.setDefensiveDefeats(defensiveDefeatsElement != null ? defensiveDefeatsElement.getAsInt() : 0);
        JsonPrimitive offensiveVictoriesElement = JsonUtils.getPrimitive(rootObject, "offensiveVictories");
        profile.setOffensiveVictories(offensiveVictoriesElement != null ? offensiveVictoriesElement.getAsInt() : 0);
        JsonPrimitive offensiveDefeatsElement = JsonUtils.getPrimitive(rootObject, "offensiveDefeats");
        profile.setOffensiveDefeats(offensiveDefeatsElement != null ? offensiveDefeatsElement.getAsInt() : 0);
        JsonPrimitive soldiersKilledElement = JsonUtils.getPrimitive(rootObject, "soldiersKilled");
        profile.setSoldiersKilled(soldiersKilledElement != null ? soldiersKilledElement.getAsInt() : 0);
        JsonPrimitive soldiersLostElement = JsonUtils.getPrimitive(rootObject, "soldiersLost");
        profile.setSoldiersLost(soldiersLostElement != null ? soldiersLostElement.getAsInt() : 0);
        JsonPrimitive pillagedPopulationElement = JsonUtils.getPrimitive(rootObject, "pillagedPopulation");
        // pillagedPopulation is kept as a string, unlike the numeric combat counters around it.
        profile.setPillagedPopulation(pillagedPopulationElement != null ? pillagedPopulationElement.getAsString() : null);
        JsonPrimitive hasPalaceElement = JsonUtils.getPrimitive(rootObject, "hasPalace");
        profile.setHasPalace(hasPalaceElement != null ? hasPalaceElement.getAsBoolean() : false);
        JsonElement ioLevelInfoElement = rootObject.get("ioLevelInfo");
        // A missing member passes a null element, and Gson's deserialize returns null for that, so
        // the field is simply left null.
        profile.setLevelInfo((LevelInfo) context.deserialize(ioLevelInfoElement, LevelInfo.class));
        profile.setDescription((MyProfileDescriptionEntity) context.deserialize(rootObject.get("descriptionInfo"), MyProfileDescriptionEntity.class));
        profile.setAvatar((MyProfileTabEntity.Avatar) context.deserialize(rootObject.get("avatar"), MyProfileTabEntity.Avatar.class));
        JsonObject levelBonusObj = rootObject.getAsJsonObject("ioLevelBonuses");
        if (levelBonusObj != null) {
            // Both converters receive this parser, and the arrays come from inside ioLevelBonuses,
            // not from the root object.
            profile.setLevelBonuses((MyProfileTabEntity.LevelBonusInfoItem[]) JsonUtils.getArray(levelBonusObj, "bonusList", new LevelBonusParser(this)));
            profile.setLevelHistory((MyProfileTabEntity.LevelHistoryItem[]) JsonUtils.getArray(levelBonusObj, "levelHistory", new LevelHistoryParser(this)));
            JsonElement newbornBonusObj = levelBonusObj.get("newChildBornBonus");
            MyProfileTabEntity.NewbornBonus newbornBonus = null;
            // newChildBornBonus must be a JSON object. Anything else, or its absence, stores a
            // null newborn bonus.
            if (newbornBonusObj != null && (newbornBonusObj instanceof JsonObject)) {
                JsonObject newbornBonusJO = newbornBonusObj.getAsJsonObject();
                MyProfileTabEntity.NewbornBonus newbornBonus2 = new MyProfileTabEntity.NewbornBonus();
                JsonPrimitive descriptionElement = JsonUtils.getPrimitive(newbornBonusJO, "description");
                newbornBonus2.setDescription(descriptionElement != null ? descriptionElement.getAsString() : null);
                // timeLeft is read as a long through JsonUtils.getLong together with the bonus
                // description.
                newbornBonus2.setTimeLeft(JsonUtils.getLong(newbornBonusJO, "timeLeft"));
                newbornBonus = newbornBonus2;
            }
            profile.setNewbornBonus(newbornBonus);
        }
        JsonObject digitalReards = rootObject.getAsJsonObject("ioLevelDigitalRewards");
        if (digitalReards != null) {
            MyProfileTabEntity.DigitalReward[] pics = (MyProfileTabEntity.DigitalReward[]) JsonUtils.getArray(digitalReards, "pic", new PicRewardParser(this));
            // Without a music member, an array of nulls the size of pics is created, so each
            // picture is paired with null music.
            if (digitalReards.has("music")) {
                music = (MyProfileTabEntity.DigitalReward[]) JsonUtils.getArray(digitalReards, "music", new MusicRewardParser(this));
            } else {
                music = new MyProfileTabEntity.DigitalReward[pics.length];
            }
            // Pairs are built by index over pics. A present music array must have at least as many
            // entries as pics or indexing throws, and any extra music entries are dropped.
            // Example: 3 pics and 5 music give 3 pairs.
            int currentReward = pics.length;
            SerializablePair<MyProfileTabEntity.DigitalReward, MyProfileTabEntity.DigitalReward>[] rewardPairs = new SerializablePair[currentReward];
            for (int index = 0; index < currentReward; index++) {
                rewardPairs[index] = new SerializablePair<>(pics[index], music[index]);
            }
            profile.setDigitalRewards(rewardPairs);
        }
        JsonObject badgesJO = rootObject.getAsJsonObject("badges");
        if (badgesJO != null) {
            ProfileBadgesMedalsEntity$Badges badges = new ProfileBadgesMedalsEntity$Badges();
            // Each badge tier has its own converter class, and all of them are given this parser.
            badges.setBronzeBadges((ProfileBadgesMedalsEntity$Badge[]) JsonUtils.getArray(badgesJO, "bronzeBadges", new BronzeBadgeParser(this)));
            badges.setSilverBadges((ProfileBadgesMedalsEntity$Badge[]) JsonUtils.getArray(badgesJO, "silverBadges", new SilverBadgeParser(this)));
            badges.setGoldBadges((ProfileBadgesMedalsEntity$Badge[]) JsonUtils.getArray(badgesJO, "goldBadges", new GoldBadgeParser(this)));
            profile.setBadges(badges);
        }
        JsonObject medalsJO = rootObject.getAsJsonObject("medals");
        if (medalsJO != null) {
            ProfileBadgesMedalsEntity$Medals medals = new ProfileBadgesMedalsEntity$Medals();
            // Realm, event and tournament medals are converted the same way, with per-kind
            // converters that are given this parser.
            medals.setRealmMedals((ProfileBadgesMedalsEntity$Medal[]) JsonUtils.getArray(medalsJO, "realmMedals", new RealmMedalParser(this)));
            medals.setEventMedals((ProfileBadgesMedalsEntity$Medal[]) JsonUtils.getArray(medalsJO, "eventMedals", new EventMedalParser(this)));
            medals.setTournamentMedals((ProfileBadgesMedalsEntity$Medal[]) JsonUtils.getArray(medalsJO, "tournamentMedals", new TournamentMedalParser(this)));
            profile.setMedals(medals);
        }
        JsonPrimitive primitive = JsonUtils.getPrimitive(rootObject, "isNomadsInvasion");
        // isNomadsInvasion defaults to false when absent, like the other boolean flags.
        profile.setNomadsInvasion(primitive != null ? primitive.getAsBoolean() : false);
        return profile;
    }
}
