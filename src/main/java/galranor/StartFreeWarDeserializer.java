/*
 * Builds a StartFreeWarEntity from two nested objects, each describing one side of the war. Each
 * side carries an id, name, member count, points, military points, avatar URL and standings. Both
 * sides are read by identical blocks, so a change to one block needs the same change in the other.
 * A side whose key is missing is stored as null rather than as an empty object. Within a side,
 * each missing field falls back to 0 or null.
 */
package galranor;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.StartFreeWarEntity;

public class StartFreeWarDeserializer extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject jObject, Type type, JsonDeserializationContext context) {
        StartFreeWarEntity entity = new StartFreeWarEntity();

        // JsonObject.get returns null only for an absent key. A key holding JSON null returns
        // JsonNull instead, and its getAsJsonObject throws IllegalStateException.
        JsonElement jAttacker = jObject.get("attacker");
        JsonObject jAttackerObject = jAttacker != null ? jAttacker.getAsJsonObject() : null;
        // The side object is created only when there is JSON to fill it, so the null check below
        // also guards every setter call.
        StartFreeWarEntity.Attacker startFreeAttacker = jAttackerObject == null ? null : new StartFreeWarEntity.Attacker();
        if (jAttackerObject != null) {
            JsonPrimitive jPrimitive = JsonUtils.getPrimitive(jAttackerObject, "id");
            startFreeAttacker.setId(jPrimitive != null ? jPrimitive.getAsInt() : 0);
            jPrimitive = JsonUtils.getPrimitive(jAttackerObject, "name");
            startFreeAttacker.setName(jPrimitive != null ? jPrimitive.getAsString() : null);
            jPrimitive = JsonUtils.getPrimitive(jAttackerObject, "members");
            startFreeAttacker.setMembers(jPrimitive != null ? jPrimitive.getAsInt() : 0);
            jPrimitive = JsonUtils.getPrimitive(jAttackerObject, "points");
            startFreeAttacker.setPoints(jPrimitive != null ? jPrimitive.getAsInt() : 0);
            jPrimitive = JsonUtils.getPrimitive(jAttackerObject, "militaryPoints");
            startFreeAttacker.setMilitaryPoints(jPrimitive != null ? jPrimitive.getAsInt() : 0);
            // The JSON key is spelled avatarURL while the setter is setAvatarUrl, so renaming the
            // key on only one side would leave the field null without any error.
            jPrimitive = JsonUtils.getPrimitive(jAttackerObject, "avatarURL");
            startFreeAttacker.setAvatarUrl(jPrimitive != null ? jPrimitive.getAsString() : null);
            jPrimitive = JsonUtils.getPrimitive(jAttackerObject, "standings");
            startFreeAttacker.setStandings(jPrimitive != null ? jPrimitive.getAsInt() : 0);
        }
        // This runs even when the side is absent, which stores null on the entity explicitly.
        entity.setAttacker(startFreeAttacker);

        JsonElement jDefender = jObject.get("defender");
        JsonObject jDefenderObject = jDefender != null ? jDefender.getAsJsonObject() : null;
        // The same rule applies here as for the first side, so a missing defender key gives a null
        // Defender.
        StartFreeWarEntity.Defender startFreeDefender = jDefenderObject == null ? null : new StartFreeWarEntity.Defender();
        if (jDefenderObject != null) {
            JsonPrimitive jPrimitive = JsonUtils.getPrimitive(jDefenderObject, "id");
            startFreeDefender.setId(jPrimitive != null ? jPrimitive.getAsInt() : 0);
            jPrimitive = JsonUtils.getPrimitive(jDefenderObject, "name");
            startFreeDefender.setName(jPrimitive != null ? jPrimitive.getAsString() : null);
            jPrimitive = JsonUtils.getPrimitive(jDefenderObject, "members");
            startFreeDefender.setMembers(jPrimitive != null ? jPrimitive.getAsInt() : 0);
            jPrimitive = JsonUtils.getPrimitive(jDefenderObject, "points");
            startFreeDefender.setPoints(jPrimitive != null ? jPrimitive.getAsInt() : 0);
            jPrimitive = JsonUtils.getPrimitive(jDefenderObject, "militaryPoints");
            startFreeDefender.setMilitaryPoints(jPrimitive != null ? jPrimitive.getAsInt() : 0);
            jPrimitive = JsonUtils.getPrimitive(jDefenderObject, "avatarURL");
            startFreeDefender.setAvatarUrl(jPrimitive != null ? jPrimitive.getAsString() : null);
            jPrimitive = JsonUtils.getPrimitive(jDefenderObject, "standings");
            startFreeDefender.setStandings(jPrimitive != null ? jPrimitive.getAsInt() : 0);
        }
        entity.setDefender(startFreeDefender);

        return entity;
    }
}
