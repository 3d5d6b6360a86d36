/*
 * Builds a RalleNexGeneralsEntity from a battle report's JSON. createEntity reads winner and
 * isAttackerWinner and calls parseGeneralsSide for the attacker and defender keys. Each side holds
 * a name and a general object. parseGeneralDataData fills the general with scalar fields plus
 * three arrays, converted through JsonUtils.getArray with GainedXpDeserializer, TalentDeserializer
 * and SkillDeserializer. Absent side or general objects become null, and absent primitives default
 * to 0, false or null.
 */
package app.rallenex;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexGeneralsEntity;

public class RalleNexGeneralsDeserializer extends EntityParser
{

	@Override
	public final BaseEntity createEntity(JsonObject object, Type typeOfT, JsonDeserializationContext context)
	{
		RalleNexGeneralsEntity ralleNexGeneralsEntity = new RalleNexGeneralsEntity();

		ralleNexGeneralsEntity.setWinner(JsonUtils.getPrimitive(object, "winner") != null ? JsonUtils.getPrimitive(object, "winner").getAsString() : null);
		
		// An absent attacker or defender key yields a null side; a present one must be a JSON
		// object, or getAsJsonObject throws IllegalStateException.
		ralleNexGeneralsEntity.setAttacker(parseGeneralsSide(object, "attacker"));
		
		ralleNexGeneralsEntity.setDefender(parseGeneralsSide(object, "defender"));

		ralleNexGeneralsEntity.setAttackerWinner(JsonUtils.getPrimitive(object, "isAttackerWinner") != null ? JsonUtils.getPrimitive(object, "isAttackerWinner").getAsBoolean() : false);
		return ralleNexGeneralsEntity;
	}
	
	/**
	 * Returns null when object has no member under key. Otherwise the side's name comes from the
	 * side object itself and its general from the nested general member.
	 */
	public final RalleNexGeneralsEntity.GeneralData parseGeneralsSide(JsonObject object, String key)
    {
        JsonElement sideJson = object.get(key);
        JsonObject sideObject = sideJson != null ? sideJson.getAsJsonObject() : null;
        if (sideObject == null)
        {
            return null;
        }

        RalleNexGeneralsEntity.GeneralData side = new RalleNexGeneralsEntity.GeneralData();
        JsonObject nameObject = sideObject;
        side.setName(JsonUtils.getPrimitive(nameObject, "name") != null ? JsonUtils.getPrimitive(nameObject, "name").getAsString() : null);

        JsonElement generalJson = sideObject.get("general");
        JsonObject generalObject = generalJson != null ? generalJson.getAsJsonObject() : null;
        // parseGeneralDataData returns null for a null object, so a side without a general keeps a
        // null general.
        RalleNexGeneralsEntity.General general = parseGeneralDataData(generalObject);
        side.setGeneral(general);
        
        
        return side;
    }
	
	private RalleNexGeneralsEntity.General parseGeneralDataData(JsonObject object)
    {
        if (object == null)
        {
            return null;
        }
        RalleNexGeneralsEntity.General general = new RalleNexGeneralsEntity.General();

        general.setName(JsonUtils.getPrimitive(object, "name") != null ? JsonUtils.getPrimitive(object, "name").getAsString() : null);
        general.setLevel(JsonUtils.getPrimitive(object, "level") != null ? JsonUtils.getPrimitive(object, "level").getAsInt() : 0);
        general.setImg(JsonUtils.getPrimitive(object, "img") != null ? JsonUtils.getPrimitive(object, "img").getAsString() : null);
        // isBaby, isDead and isExiled each default to false when absent, so a general with only
        // name and level reads as not a baby, not dead and not exiled.
        general.setBaby(JsonUtils.getPrimitive(object, "isBaby") != null ? JsonUtils.getPrimitive(object, "isBaby").getAsBoolean() : false);
        // Each array cast requires getArray to return an array of that item type at runtime, or it
        // throws ClassCastException; the JSON key is gainedXP with capital XP.
        general.setGainedXp((RalleNexGeneralsEntity.General.GainedXPItem[]) JsonUtils.getArray(object, "gainedXP", new GainedXpDeserializer()));
        general.setTalents((RalleNexGeneralsEntity.General.TalentsItem[]) JsonUtils.getArray(object, "talents", new TalentDeserializer()));
        general.setSkills((RalleNexGeneralsEntity.General.SkillsItem[]) JsonUtils.getArray(object, "skills", new SkillDeserializer()));
        general.setDead(JsonUtils.getPrimitive(object, "isDead") != null ? JsonUtils.getPrimitive(object, "isDead").getAsBoolean() : false);
        general.setExiled(JsonUtils.getPrimitive(object, "isExiled") != null ? JsonUtils.getPrimitive(object, "isExiled").getAsBoolean() : false);
        general.setRarity(JsonUtils.getPrimitive(object, "rarity") != null ? JsonUtils.getPrimitive(object, "rarity").getAsString() : null);

        return general;
    }
}
