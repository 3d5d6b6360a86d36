/*
 * Builds a SendSpiesRallyPointEntity from a JSON object under Gson, copying four top-level number
 * and text fields and an optional nested holding. The base parser's parseInt, parseString and
 * getJsonObject helpers read each key. deserializeEntity fills the outer entity and hands the
 * holding to parseHolding, which returns null when there is no holding object.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;

public class SendSpiesRallyPointEntityParser extends AbstractEntityParser<SendSpiesRallyPointEntity> {

    /**
     * Keys read from the top-level JSON object.
     */
    private static final String SENDSPIESRALLYPOINTENTITY_ALLIANCEID = "allianceId";
    private static final String SENDSPIESRALLYPOINTENTITY_ALLIANCENAME = "allianceName";
    private static final String SENDSPIESRALLYPOINTENTITY_ESPIONAGELEVEL = "espionageLevel";
    private static final String SENDSPIESRALLYPOINTENTITY_HOLDING = "holding";
    private static final String SENDSPIESRALLYPOINTENTITY_SPYCOUNT = "spyCount";

    /**
     * Keys read inside the nested holding object, not at the top level.
     */
    private static final String HOLDING_DISTANCE = "distance";
    private static final String HOLDING_ID = "id";
    private static final String HOLDING_NAME = "name";

    @Override
    protected SendSpiesRallyPointEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
        SendSpiesRallyPointEntity sendSpiesRallyPointEntity = new SendSpiesRallyPointEntity();
        int allianceId = parseInt(json, SENDSPIESRALLYPOINTENTITY_ALLIANCEID);
        sendSpiesRallyPointEntity.setAllianceId(allianceId);
        String allianceName = parseString(json, SENDSPIESRALLYPOINTENTITY_ALLIANCENAME);
        sendSpiesRallyPointEntity.setAllianceName(allianceName);
        int espionageLevel = parseInt(json, SENDSPIESRALLYPOINTENTITY_ESPIONAGELEVEL);
        sendSpiesRallyPointEntity.setEspionageLevel(espionageLevel);
        int spyCount = parseInt(json, SENDSPIESRALLYPOINTENTITY_SPYCOUNT);
        sendSpiesRallyPointEntity.setSpyCount(spyCount);
        // A null holding is stored when getJsonObject finds no holding object, so readers of the
        // entity must check it before use.
        SendSpiesRallyPointEntity.Holding holding = parseHolding(json, SENDSPIESRALLYPOINTENTITY_HOLDING);
        sendSpiesRallyPointEntity.setHolding(holding);
        return sendSpiesRallyPointEntity;
    }

    private SendSpiesRallyPointEntity.Holding parseHolding(JsonObject obj, String propertyName) {
        JsonObject currentChild = getJsonObject(obj, propertyName);
        // Without this check the parse calls below would run on a null object.
        if (currentChild == null) {
            return null;
        }
        SendSpiesRallyPointEntity.Holding holding = new SendSpiesRallyPointEntity.Holding();
        // For example, {"id":7,"name":"Oak","distance":12} yields a Holding with id 7, name Oak
        // and distance 12.
        int id = parseInt(currentChild, HOLDING_ID);
        holding.setId(id);
        String name = parseString(currentChild, HOLDING_NAME);
        holding.setName(name);
        int distance = parseInt(currentChild, HOLDING_DISTANCE);
        holding.setDistance(distance);
        return holding;
    }
}
