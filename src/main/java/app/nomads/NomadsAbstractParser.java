/*
 * Turns a JSON object into a nomads entity. A subclass builds the concrete entity in
 * createNomadsEntity, and createEntity then fills in the fields every variant shares: the realm
 * data, with its nested language info and view config, the start and era fields, the next wave and
 * the registration state. When JsonUtils.getPrimitive yields null for a key, the field gets a
 * default: 0 for ints, false for booleans, null for strings. The nested objects stay null when
 * their key is absent.
 */
package app.nomads;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsAbstractEntity;

/**
 * Subclasses supply only the concrete entity instance; everything they have in common is parsed
 * here, so a new shared field needs one change in createEntity.
 */
public abstract class NomadsAbstractParser<N extends NomadsAbstractEntity> extends EntityParser {
    /**
     * Called once, first, by createEntity; it must return a non-null entity, because its setters
     * are then called with no null check.
     */
    public abstract NomadsAbstractEntity createNomadsEntity(JsonObject json);

    /**
     * Final, so every subclass gets the same shared parsing; the type and context arguments are
     * not used.
     */
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        NomadsAbstractEntity entity = createNomadsEntity(json);

        NomadsAbstractEntity.NextWave nextWave = null;
        NomadsAbstractEntity.RealmData realmData;
        // With no realmData key the entity's realm data is set to null, not to an empty object, so
        // readers must check for null before reaching languageInfo or viewConfig.
        if (json.has("realmData")) {
            JsonObject realmDataJson = json.getAsJsonObject("realmData");
            realmData = new NomadsAbstractEntity.RealmData();
            // The id goes through JsonUtils.getInt directly, while the other realm fields use
            // getPrimitive with a fallback.
            realmData.setId(JsonUtils.getInt(realmDataJson, "id"));
            JsonPrimitive rulesId = JsonUtils.getPrimitive(realmDataJson, "rulesId");
            realmData.setRulesId(rulesId != null ? rulesId.getAsInt() : 0);
            JsonPrimitive realmUrl = JsonUtils.getPrimitive(realmDataJson, "realmUrl");
            realmData.setRealmUrl(realmUrl != null ? realmUrl.getAsString() : null);

            // An absent languageInfo key leaves languageInfo null; when the key is there, a
            // missing code becomes null and a missing version becomes 0.
            JsonElement languageInfoElement = realmDataJson.get("languageInfo");
            JsonObject languageInfoJson;
            if (languageInfoElement != null) {
                languageInfoJson = languageInfoElement.getAsJsonObject();
            } else {
                languageInfoJson = null;
            }
            ZendaZoEntity.PlayerRealmsItem.LanguageInfo languageInfo;
            if (languageInfoJson == null) {
                languageInfo = null;
            } else {
                languageInfo = new ZendaZoEntity.PlayerRealmsItem.LanguageInfo();
                JsonPrimitive code = JsonUtils.getPrimitive(languageInfoJson, "code");
                languageInfo.setCode(code != null ? code.getAsString() : null);
                JsonPrimitive version = JsonUtils.getPrimitive(languageInfoJson, "version");
                languageInfo.setVersion(version != null ? version.getAsInt() : 0);
            }
            realmData.setLanguageInfo(languageInfo);

            // The view config holds eight integer settings read from snake_case keys. Each missing
            // key becomes 0, so a missing key and an explicit 0 look the same afterwards.
            JsonElement viewConfigElement = realmDataJson.get("viewConfig");
            JsonObject viewConfigJson;
            if (viewConfigElement != null) {
                viewConfigJson = viewConfigElement.getAsJsonObject();
            } else {
                viewConfigJson = null;
            }
            ZendaZoEntity.ViewConfig viewConfig;
            if (viewConfigJson == null) {
                viewConfig = null;
            } else {
                viewConfig = new ZendaZoEntity.ViewConfig();
                JsonPrimitive village = JsonUtils.getPrimitive(viewConfigJson, "village");
                viewConfig.setVillage(village != null ? village.getAsInt() : 0);
                JsonPrimitive peopleFaces = JsonUtils.getPrimitive(viewConfigJson, "people_faces");
                viewConfig.setPeopleFaces(peopleFaces != null ? peopleFaces.getAsInt() : 0);
                JsonPrimitive developments = JsonUtils.getPrimitive(viewConfigJson, "developments");
                viewConfig.setDevelopments(developments != null ? developments.getAsInt() : 0);
                JsonPrimitive globalMap = JsonUtils.getPrimitive(viewConfigJson, "global_map");
                viewConfig.setGlobalMap(globalMap != null ? globalMap.getAsInt() : 0);
                JsonPrimitive units = JsonUtils.getPrimitive(viewConfigJson, "units");
                viewConfig.setUnits(units != null ? units.getAsInt() : 0);
                JsonPrimitive quest = JsonUtils.getPrimitive(viewConfigJson, "quest");
                viewConfig.setQuest(quest != null ? quest.getAsInt() : 0);
                JsonPrimitive tutorial = JsonUtils.getPrimitive(viewConfigJson, "tutorial");
                viewConfig.setTutorial(tutorial != null ? tutorial.getAsInt() : 0);
                JsonPrimitive animationView = JsonUtils.getPrimitive(viewConfigJson, "animation_view");
                viewConfig.setAnimationView(animationView != null ? animationView.getAsInt() : 0);
            }
            realmData.setViewConfig(viewConfig);
        } else {
            realmData = null;
        }
        // Set even when null, which clears any realm data the subclass may have put on the entity.
        entity.setRealmData(realmData);

        // The start, first-wave and realm start date and time values are stored as raw strings; no
        // date or time parsing happens here.
        JsonPrimitive start = JsonUtils.getPrimitive(json, "start");
        entity.setStart(start != null ? start.getAsString() : null);
        JsonPrimitive firstWave = JsonUtils.getPrimitive(json, "firstWave");
        entity.setFirstWave(firstWave != null ? firstWave.getAsString() : null);
        JsonPrimitive realmStartDate = JsonUtils.getPrimitive(json, "realmStartDate");
        entity.setRealmStartDate(realmStartDate != null ? realmStartDate.getAsString() : null);
        JsonPrimitive realmStartTime = JsonUtils.getPrimitive(json, "realmStartTime");
        entity.setRealmStartTime(realmStartTime != null ? realmStartTime.getAsString() : null);
        // Both invasion flags default to false when their keys are missing.
        JsonPrimitive invasionStarted = JsonUtils.getPrimitive(json, "isNomadsInvasionStarted");
        entity.setNomadsInvasionStarted(invasionStarted != null ? invasionStarted.getAsBoolean() : false);
        JsonPrimitive invasionRealm = JsonUtils.getPrimitive(json, "isNomadsInvasionRealm");
        entity.setNomadsInvasionRealm(invasionRealm != null ? invasionRealm.getAsBoolean() : false);
        JsonPrimitive era = JsonUtils.getPrimitive(json, "era");
        entity.setEra(era != null ? era.getAsString() : null);
        JsonPrimitive contestants = JsonUtils.getPrimitive(json, "contestants");
        entity.setContestants(contestants != null ? contestants.getAsInt() : 0);
        JsonPrimitive lives = JsonUtils.getPrimitive(json, "lives");
        entity.setLives(lives != null ? lives.getAsInt() : 0);

        // For example, {"nextWave":{"number":3}} gives a NextWave with number 3 and timeLeft 0,
        // and with no nextWave key the entity's nextWave stays null.
        JsonElement nextWaveElement = json.get("nextWave");
        JsonObject nextWaveJson;
        if (nextWaveElement != null) {
            nextWaveJson = nextWaveElement.getAsJsonObject();
        } else {
            nextWaveJson = null;
        }
        if (nextWaveJson != null) {
            nextWave = new NomadsAbstractEntity.NextWave();
            JsonPrimitive number = JsonUtils.getPrimitive(nextWaveJson, "number");
            nextWave.setNumber(number != null ? number.getAsInt() : 0);
            // This is the wave's own timeLeft, read from the nested object; the top-level timeLeft
            // below is a separate field.
            JsonPrimitive waveTimeLeft = JsonUtils.getPrimitive(nextWaveJson, "timeLeft");
            nextWave.setTimeLeft(waveTimeLeft != null ? waveTimeLeft.getAsInt() : 0);
        }
        entity.setNextWave(nextWave);

        // The realm number, canRegister and timeLeft come from the top-level object and fall back
        // to 0, false and 0.
        JsonPrimitive realm = JsonUtils.getPrimitive(json, "realm");
        entity.setRealm(realm != null ? realm.getAsInt() : 0);
        JsonPrimitive canRegister = JsonUtils.getPrimitive(json, "canRegister");
        entity.setCanRegister(canRegister != null ? canRegister.getAsBoolean() : false);
        JsonPrimitive timeLeft = JsonUtils.getPrimitive(json, "timeLeft");
        entity.setTimeLeft(timeLeft != null ? timeLeft.getAsInt() : 0);

        // Returned as BaseEntity to satisfy the EntityParser contract, though it is always the
        // object createNomadsEntity built.
        return entity;
    }
}
