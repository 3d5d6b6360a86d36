/*
 * Builds a LevelUpEntity from a level-up response. Three counts are copied with a 0 fallback, and
 * the skills array is converted by LevelUpSkillAdapter. Entries of the ioItems array go back
 * through the Gson context via LevelUpItemAdapter.
 */
package quadetec;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.LevelUpEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

@SuppressWarnings("all")
public class LevelUpDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject rootJson, Type type, JsonDeserializationContext context) {

        LevelUpEntity entity = new LevelUpEntity();

        JsonPrimitive primitivePendingSkillCount = JsonUtils.getPrimitive(rootJson, "pendingSkillCount");
        // Each count below becomes 0 when its key is missing.
        entity.setPendingSkillCount(primitivePendingSkillCount != null ? primitivePendingSkillCount.getAsInt() : 0);
        JsonPrimitive primitiveGenerateSkillsDiamondCost = JsonUtils.getPrimitive(rootJson, "generateSkillsDiamondCost");
        entity.setGenerateSkillsDiamondCost(primitiveGenerateSkillsDiamondCost != null ? primitiveGenerateSkillsDiamondCost.getAsInt() : 0);
        JsonPrimitive primitiveAvailableDiamonds = JsonUtils.getPrimitive(rootJson, "availableDiamonds");
        entity.setAvailableDiamonds(primitiveAvailableDiamonds != null ? primitiveAvailableDiamonds.getAsInt() : 0);

        // Skill elements must be JSON objects, since the converter calls getAsJsonObject on each
        // one.
        entity.setSkills((LevelUpEntity.SkillsItem[]) JsonUtils.getArray(rootJson, "skills", new LevelUpSkillAdapter()));

        // The context passed to the converter lets each item entry use the deserializer registered
        // for ImperialItem.
        entity.setImperialItems(JsonUtils.getArray(rootJson,"ioItems", new LevelUpItemAdapter(context)));
        return entity;
    }
}
