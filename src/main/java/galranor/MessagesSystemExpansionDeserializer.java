/*
 * Builds a MessagesSystemExpansionEntity from a message JSON object. Its scalar keys fall back to
 * null or 0 when getPrimitive yields nothing. Each of the three object arrays is handed to
 * JsonUtils.getArray along with a converter from this package, which turns one element into one
 * entity item.
 */
package galranor;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemExpansionEntity;

public class MessagesSystemExpansionDeserializer extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject jObject, Type type, JsonDeserializationContext context) {
        MessagesSystemExpansionEntity entity = new MessagesSystemExpansionEntity();
        JsonPrimitive jPrimitive = JsonUtils.getPrimitive(jObject, "expansionName");
        entity.setExpansionName(jPrimitive != null ? jPrimitive.getAsString() : null);
        jPrimitive = JsonUtils.getPrimitive(jObject, "holdingId");
        // holdingId and holdingType both default to 0 when getPrimitive yields nothing.
        entity.setHoldingId(jPrimitive != null ? jPrimitive.getAsInt() : 0);
        jPrimitive = JsonUtils.getPrimitive(jObject, "holdingType");
        entity.setHoldingType(jPrimitive != null ? jPrimitive.getAsInt() : 0);
        // Each converter returns one Serializable per element, and this cast requires that
        // getArray hand back an array whose runtime type is SpecialBonus[].
        entity.setSpecialBonus((MessagesSystemExpansionEntity.SpecialBonus[]) JsonUtils.getArray(jObject, "specialBonus", new SpecialBonusDeserializer()));
        jPrimitive = JsonUtils.getPrimitive(jObject, "terrainType");
        entity.setTerrainType(jPrimitive != null ? jPrimitive.getAsString() : null);
        entity.setTerrainModifiers((MessagesSystemExpansionEntity.TerrainModifiersItem[]) JsonUtils.getArray(jObject, "terrainModifiers", new TerrainModifierDeserializer()));
        entity.setGovernorSkillBonuses((MessagesSystemExpansionEntity.GovernorSkillBonusesItem[]) JsonUtils.getArray(jObject, "governorSkillBonuses", new GovernorSkillBonusDeserializer()));
        return entity;
    }
}
