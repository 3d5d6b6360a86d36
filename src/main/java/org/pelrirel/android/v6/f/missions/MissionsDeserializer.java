/*
 * Turns the missions response into a MissionsEntity. parseData reads the nested "missions" object
 * and copies its two incoming-attack counters. It then maps the "personal" and "alliance" arrays
 * element by element, using anonymous NodeParser callbacks handed to parseNodeArray. When
 * "missions" is absent the entity is still returned, holding a null Missions, so callers must
 * check for null rather than for empty lists.
 */
package org.pelrirel.android.v6.f.missions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MissionsDeserializer extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        MissionsEntity missionsEntity = new MissionsEntity();
        JsonObject missionsJson = getObject(json, "missions");
        // Stays null unless getObject finds a "missions" object; it is stored on the entity after
        // the branch either way.
        MissionsEntity.Missions missions = null;
        if (missionsJson != null) {
            missions = new MissionsEntity.Missions();
            missions.setIncommingAttacks(getInt(missionsJson, "incommingAttacks"));
            missions.setIncommingAllianceAttacks(getInt(missionsJson, "incommingAllianceAttacks"));
            // Each element of "personal" is converted independently by this callback. It reads the
            // same keys as the alliance callback, plus enemyHoldingType and isHoldingDestroyed.
            missions.setPersonal(parseNodeArray(missionsJson, "personal", new NodeParser<MissionsEntity.Missions.PersonalItem>() {
                @Override
                public final MissionsEntity.Missions.PersonalItem parse(JsonElement element) {
                    // Gson's getAsJsonObject throws IllegalStateException when an element is not
                    // an object, which aborts the whole parse instead of skipping that element.
                    JsonObject jsonObject = element.getAsJsonObject();
                    MissionsEntity.Missions.PersonalItem item = new MissionsEntity.Missions.PersonalItem();
                    // getInt and getBoolean are called explicitly on the enclosing deserializer
                    // through MissionsDeserializer.this; from, to and tab are read as strings.
                    item.setId(MissionsDeserializer.this.getInt(jsonObject, "id"));
                    item.setFrom(getString(jsonObject, "from"));
                    item.setTo(getString(jsonObject, "to"));
                    item.setTimeLeft(MissionsDeserializer.this.getInt(jsonObject, "timeLeft"));
                    item.setType(MissionsDeserializer.this.getInt(jsonObject, "type"));
                    item.setSubType(MissionsDeserializer.this.getInt(jsonObject, "subType"));
                    item.setEnemyHoldingType(MissionsDeserializer.this.getInt(jsonObject, "enemyHoldingType"));
                    item.setTab(getString(jsonObject, "tab"));
                    item.setDirection(MissionsDeserializer.this.getInt(jsonObject, "direction"));
                    item.setOwnMission(MissionsDeserializer.this.getBoolean(jsonObject, "isOwnMission"));
                    item.setHoldingDestroyed(MissionsDeserializer.this.getBoolean(jsonObject, "isHoldingDestroyed"));
                    return item;
                }
            }));
            // Alliance items are mapped like personal items, but no enemyHoldingType or
            // isHoldingDestroyed key is read for them, so those values are never set here.
            missions.setAlliance(parseNodeArray(missionsJson, "alliance", new NodeParser<MissionsEntity.Missions.AllianceItem>() {
                @Override
                public final MissionsEntity.Missions.AllianceItem parse(JsonElement element) {
                    JsonObject jsonObject = element.getAsJsonObject();
                    MissionsEntity.Missions.AllianceItem item = new MissionsEntity.Missions.AllianceItem();
                    item.setId(MissionsDeserializer.this.getInt(jsonObject, "id"));
                    item.setFrom(getString(jsonObject, "from"));
                    item.setTo(getString(jsonObject, "to"));
                    item.setTimeLeft(MissionsDeserializer.this.getInt(jsonObject, "timeLeft"));
                    item.setType(MissionsDeserializer.this.getInt(jsonObject, "type"));
                    item.setSubType(MissionsDeserializer.this.getInt(jsonObject, "subType"));
                    item.setTab(getString(jsonObject, "tab"));
                    item.setDirection(MissionsDeserializer.this.getInt(jsonObject, "direction"));
                    item.setOwnMission(MissionsDeserializer.this.getBoolean(jsonObject, "isOwnMission"));
                    return item;
                }
            }));
        }
        // Runs outside the null check, so a response without "missions" still yields a non-null
        // entity whose missions value is null.
        missionsEntity.setMissions(missions);
        return missionsEntity;
    }
}
