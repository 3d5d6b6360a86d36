/*
 * Fills an AttackStep2Entity from one JSON object in a fixed order. The scalar target fields come
 * first, then the holdings array through HoldingsItemFactory, then an inline attackInfo object,
 * and last the loaded flag and the avatar URL. Every value is copied into a public field or setter
 * without any range checks.
 */
package app.commandcenter.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

/** Gson deserializer for {@link AttackStep2Entity}. */
public final class AttackStep2EntityDeserializer
        extends EntityDeserializer {

    @Override
    public final BaseEntity deserialize(JsonObject jo, Type t,
                                              JsonDeserializationContext context) {
        AttackStep2Entity entity = new AttackStep2Entity();
        entity.name = JsonHelper.getString(jo,
                "name");
        entity.points = JsonHelper.getInt(jo,
                "points");
        entity.honor = JsonHelper.getInt(jo,
                "honor");
        entity.hasDynastyMarriage = 
                JsonHelper.getBoolean(jo,
                        "hasDynastyMarriage");

        entity.holdings = (AttackStep2Entity.HoldingsItem[]) JsonHelper.getArray(jo,
                "holdings", new HoldingsItemFactory(this));

        // When getJsonObject yields null, the entity's attackInfo is null rather than an
        // AttackInfo full of zeros, so callers can tell a missing block from real zero values.
        JsonObject joInfo = JsonHelper.getJsonObject(jo,
                "attackInfo");
        AttackStep2Entity.AttackInfo info;
        if (joInfo == null) {
            info = null;
        } else {
            info = new AttackStep2Entity.AttackInfo();
            info.distance = JsonHelper.getInt(joInfo, "distance");
            info.travelTime = JsonHelper.getInt(joInfo, "travelTime");
            // pointsRange is the only fractional value in attackInfo and is read as a double; the
            // other values are ints or booleans.
            info.pointsRange = JsonHelper.getDouble(joInfo, "pointsRange");
            info.pillageHonor = JsonHelper.getInt(joInfo, "pillageHonor");
            info.armyMorale = JsonHelper.getInt(joInfo, "armyMorale");
            info.inWar = JsonHelper.getBoolean(joInfo, "inWar");
            info.attack = JsonHelper.getInt(joInfo, "attack");
            info.isInBeginnerProtection = JsonHelper.getBoolean(joInfo, "isInBeginnerProtection");
        }
        entity.attackInfo = info;

        // The entity is flagged as loaded every time, even when attackInfo or holdings were absent
        // from the JSON.
        entity.setLoaded(true);
        entity.setAvatarUrl(JsonHelper.getString(jo,
                "avatarUrl"));
        return entity;
    }

}
