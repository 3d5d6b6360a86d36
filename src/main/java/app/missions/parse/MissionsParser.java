/*
 * Builds a MissionsEntity from a response whose missions object holds two attack counters and two
 * arrays. JsonHelper.getArray parses the personal and alliance arrays. For each element it calls
 * back into this parser's package-private item methods, through a PersonalItemParser or an
 * AllianceItemParser that is given this instance.
 */
package app.missions.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class MissionsParser extends EntityDeserializer {

    @Override
    public BaseEntity deserialize(JsonObject json, Type type, JsonDeserializationContext jdc) {
        MissionsEntity e = new MissionsEntity();
        JsonObject missionsJson = JsonHelper.getJsonObject(json, "missions");
        // Stays null when the response has no missions object, so the entity carries null missions
        // rather than an empty one, and readers must handle that.
        MissionsEntity.Missions m = null;
        if (missionsJson != null) {
            m = new MissionsEntity.Missions();
            m.setIncommingAttacks(JsonHelper.getInt(missionsJson, "incommingAttacks"));
            m.setIncommingAllianceAttacks(JsonHelper.getInt(missionsJson, "incommingAllianceAttacks"));
            // These casts succeed only if getArray returns arrays whose runtime type is the item
            // type. A plain Object[] would throw ClassCastException.
            m.setPersonal((MissionsEntity.Missions.PersonalItem[]) JsonHelper.getArray(missionsJson, "personal", new PersonalItemParser(this)));
            m.setAlliance((MissionsEntity.Missions.AllianceItem[]) JsonHelper.getArray(missionsJson, "alliance", new AllianceItemParser(this)));
        }
        e.setMissions(m);
        return e;
    }

    /**
     * Package-private, so PersonalItemParser in the same package can call it. It reads the same
     * fields as parseAllianceItem plus enemyHoldingType and isHoldingDestroyed.
     */
    MissionsEntity.Missions.PersonalItem parsePersonalItem(JsonObject obj) {
        MissionsEntity.Missions.PersonalItem item = new MissionsEntity.Missions.PersonalItem();
        item.setId(JsonHelper.getInt(obj, "id"));
        item.setFrom(JsonHelper.getString(obj, "from"));
        item.setTo(JsonHelper.getString(obj, "to"));
        item.setTimeLeft(JsonHelper.getInt(obj, "timeLeft"));
        item.setType(JsonHelper.getInt(obj, "type"));
        item.setSubType(JsonHelper.getInt(obj, "subType"));
        item.setEnemyHoldingType(JsonHelper.getInt(obj, "enemyHoldingType"));
        item.setTab(JsonHelper.getString(obj, "tab"));
        item.setDirection(JsonHelper.getInt(obj, "direction"));
        // The JSON keys carry an is prefix that the setters drop.
        item.setOwnMission(JsonHelper.getBoolean(obj, "isOwnMission"));
        item.setHoldingDestroyed(JsonHelper.getBoolean(obj, "isHoldingDestroyed"));
        return item;
    }

    /**
     * Alliance items never read enemyHoldingType or isHoldingDestroyed, so those keys are ignored
     * even if present.
     */
    MissionsEntity.Missions.AllianceItem parseAllianceItem(JsonObject obj) {
        MissionsEntity.Missions.AllianceItem item = new MissionsEntity.Missions.AllianceItem();
        item.setId(JsonHelper.getInt(obj, "id"));
        item.setFrom(JsonHelper.getString(obj, "from"));
        item.setTo(JsonHelper.getString(obj, "to"));
        item.setTimeLeft(JsonHelper.getInt(obj, "timeLeft"));
        item.setType(JsonHelper.getInt(obj, "type"));
        item.setSubType(JsonHelper.getInt(obj, "subType"));
        item.setTab(JsonHelper.getString(obj, "tab"));
        item.setDirection(JsonHelper.getInt(obj, "direction"));
        item.setOwnMission(JsonHelper.getBoolean(obj, "isOwnMission"));
        return item;
    }
}
