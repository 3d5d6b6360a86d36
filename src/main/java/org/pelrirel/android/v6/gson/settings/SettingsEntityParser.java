/*
 * Reads a flat JSON object of account and session settings into a SettingsEntity. Every value is
 * read from the top level with the inherited parseInt, parseBoolean or parseString helpers, with
 * no nested objects or arrays. The method keeps no state between calls.
 */
package org.pelrirel.android.v6.gson.settings;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;

/**
 * One instance holds only key constants, so it can be reused for every settings response.
 */
public class SettingsEntityParser extends AbstractEntityParser<SettingsEntity> {
    // SETTINGS
    private static final String SETTINGSENTITY_SERVERTIME = "serverTime";
    private static final String SETTINGSENTITY_BABYSITTERVISITCOUNT = "babysitterVisitCount";
    private static final String SETTINGSENTITY_INCOGNITOTIME = "incognitoTime";
    private static final String SETTINGSENTITY_INCOGNITOISON = "incognitoIsOn";
    private static final String SETTINGSENTITY_ISINVACATIONMODE = "isInVacationMode";
    private static final String SETTINGSENTITY_CANACTIVATEINCOGNITO = "canActivateIncognito";
    private static final String SETTINGSENTITY_ERAISOVER = "eraIsOver";
    private static final String SETTINGSENTITY_ENDOFERAMESSAGE = "endOfEraMessage";
    private static final String SETTINGSENTITY_USERPOINTS = "userPoints";
    private static final String SETTINGSENTITY_ISFROMPARTNER = "isFromPartner";

    /**
     * Reads each key in turn and copies it onto a fresh SettingsEntity; the order of the calls
     * carries no dependency.
     */
    @Override
    protected SettingsEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
        SettingsEntity settingsEntity = new SettingsEntity();

        // Held as an int, so the entity keeps whatever integer the parseInt helper gives for this
        // key.
        int serverTime = parseInt(json, SETTINGSENTITY_SERVERTIME);
        settingsEntity.setServerTime(serverTime);

        int babysitterVisitCount = parseInt(json, SETTINGSENTITY_BABYSITTERVISITCOUNT);
        settingsEntity.setBabysitterVisitCount(babysitterVisitCount);

        int incognitoTime = parseInt(json, SETTINGSENTITY_INCOGNITOTIME);
        settingsEntity.setIncognitoTime(incognitoTime);

        boolean incognitoIsOn = parseBoolean(json, SETTINGSENTITY_INCOGNITOISON);
        settingsEntity.setIncognitoIsOn(incognitoIsOn);

        boolean isInVacationMode = parseBoolean(json, SETTINGSENTITY_ISINVACATIONMODE);
        settingsEntity.setInVacationMode(isInVacationMode);

        boolean canActivateIncognito = parseBoolean(json, SETTINGSENTITY_CANACTIVATEINCOGNITO);
        settingsEntity.setCanActivateIncognito(canActivateIncognito);

        boolean eraIsOver = parseBoolean(json, SETTINGSENTITY_ERAISOVER);
        settingsEntity.setEraIsOver(eraIsOver);

        // Stored straight into the field rather than through a setter; it is the only string value
        // read here.
        String endOfEraMessage = parseString(json, SETTINGSENTITY_ENDOFERAMESSAGE);
        settingsEntity.endOfEraMessage = endOfEraMessage;

        int userPoints = parseInt(json, SETTINGSENTITY_USERPOINTS);
        settingsEntity.setUserPoints(userPoints);

        boolean isFromPartner = parseBoolean(json, SETTINGSENTITY_ISFROMPARTNER);
        // The setter name drops the "is" prefix of the JSON key.
        settingsEntity.setFromPartner(isFromPartner);

        return settingsEntity;
    }
}
