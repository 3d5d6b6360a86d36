/*
 * Builds one of four entity types from a flat JSON object, picking the type by the kind fixed at
 * construction and copying each field from its JSON key with JsonHelper getters. No nested objects
 * or arrays are read.
 */
package app.parse.entities;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.statistics.AllianceStatisticsEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.MyDormelixEntity;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;

/**
 * One deserializer for four unrelated entities. Kind 0 builds a registration password check, 1
 * holiday protection, 2 alliance statistics, and any other value a dormelix entry.
 */
public final class MiscEntityParser extends EntityDeserializer {
    // Selects which entity type this parser builds.
    public final int kind;

    /**
     * Since kind is final and set only here, one instance always yields the same entity type; for
     * example new MiscEntityParser(2) builds an AllianceStatisticsEntity on every call, and new
     * MiscEntityParser(7) builds a MyDormelixEntity.
     */
    public MiscEntityParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final BaseEntity deserialize(JsonObject obj, Type type, JsonDeserializationContext context) {
        switch (kind) {
            case 0:
                // The registration password check carries a single flag, read from isValid.
                LoginRegistrationPassEntity en = new LoginRegistrationPassEntity();
                en.setValid(JsonHelper.getBoolean(obj, "isValid"));
                return en;
            case 1:
                HolidayProtectionEntity hpe = new HolidayProtectionEntity();
                // Diamond balance and cost are read as int, while activeUntil is kept as the raw
                // JSON string with no date parsing here.
                hpe.setAvailableDiamonds(JsonHelper.getInt(obj, "availableDiamonds"));
                hpe.setDiamondsCost(JsonHelper.getInt(obj, "diamondsCost"));
                hpe.setCanActivate(JsonHelper.getBoolean(obj, "canActivate"));
                hpe.setActiveUntil(JsonHelper.getString(obj, "activeUntil"));
                return hpe;
            case 2:
                AllianceStatisticsEntity ase = new AllianceStatisticsEntity();
                // Resource amounts and points go through getLong, so values past Integer.MAX_VALUE
                // (2147483647) fit; netWorthPoints and the counts below use getInt.
                ase.setWood(JsonHelper.getLong(obj, "wood"));
                ase.setIron(JsonHelper.getLong(obj, "iron"));
                ase.setStone(JsonHelper.getLong(obj, "stone"));
                ase.setGold(JsonHelper.getLong(obj, "gold"));
                ase.setNetWorthPoints(JsonHelper.getInt(obj, "netWorthPoints"));
                ase.setPoints(JsonHelper.getLong(obj, "points"));
                // The JSON key is read as millitaryPoints, with a double l, while the setter is
                // setMilitaryPoints; changing the key string would change which payload field is
                // read.
                ase.setMilitaryPoints(JsonHelper.getInt(obj, "millitaryPoints"));
                ase.setOffensiveVictoryCount(JsonHelper.getInt(obj, "offensiveVictoryCount"));
                ase.setOffensiveDefeatCount(JsonHelper.getInt(obj, "offensiveDefeatCount"));
                ase.setDefensiveVictoryCount(JsonHelper.getInt(obj, "defensiveVictoryCount"));
                ase.setDefensiveDefeatCount(JsonHelper.getInt(obj, "defensiveDefeatCount"));
                ase.setCastleCount(JsonHelper.getInt(obj, "castleCount"));
                ase.setRallyPointCount(JsonHelper.getInt(obj, "rallyPointCount"));
                ase.setArmyUpkeep(JsonHelper.getInt(obj, "armyUpkeep"));
                return ase;
            // Every kind outside 0 to 2, including negatives, lands here, so an unexpected kind
            // yields a MyDormelixEntity rather than an error.
            default:
                MyDormelixEntity e = new MyDormelixEntity();
                // Every dormelix field is an int except name, which is read as a string.
                e.setId(JsonHelper.getInt(obj, "id"));
                e.setName(JsonHelper.getString(obj, "name"));
                e.setDistance(JsonHelper.getInt(obj, "distance"));
                e.setPoints(JsonHelper.getInt(obj, "points"));
                e.setX(JsonHelper.getInt(obj, "x"));
                e.setY(JsonHelper.getInt(obj, "y"));
                return e;
        }
    }
}
