/*
 * Builds a HousesCurrentEntity from a JSON object by reading each named field and copying it into
 * the entity. Missing numeric fields become 0, the text field becomes null and the flag becomes
 * false. The item bonus and boss bonus sub-objects are each turned into their own small object and
 * attached only when present. The shared variables i and jPrimitive are reused for every field in
 * turn, so each value is stored before the next lookup overwrites them.
 */
package houses;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.population.HousesCurrentEntity;

public class HousesCurrentAdapter extends EntityParser {
   @Override
   public final BaseEntity createEntity(JsonObject jObject, Type type, JsonDeserializationContext context) {
      HousesCurrentEntity entity = new HousesCurrentEntity();

      JsonPrimitive jPrimitive = JsonUtils.getPrimitive(jObject, "population");
      // When the lookup gives null, population is stored as 0, so a missing key and a real 0 look
      // the same in the entity; each int field below follows the same rule.
      int i = jPrimitive == null ? 0 : jPrimitive.getAsInt();
      entity.setPopulation(i);

      jPrimitive = JsonUtils.getPrimitive(jObject, "populationLimit");
      i = jPrimitive == null ? 0 : jPrimitive.getAsInt();
      entity.setPopulationLimit(i);

      jPrimitive = JsonUtils.getPrimitive(jObject, "currentPopulation");
      i = jPrimitive == null ? 0 : jPrimitive.getAsInt();
      entity.setCurrentPopulation(i);

      jPrimitive = JsonUtils.getPrimitive(jObject, "homelessPopulation");
      i = jPrimitive == null ? 0 : jPrimitive.getAsInt();
      entity.setHomelessPopulation(i);

      jPrimitive = JsonUtils.getPrimitive(jObject, "populationFromMigration");
      i = jPrimitive == null ? 0 : jPrimitive.getAsInt();
      entity.setPopulationFromMigration(i);

      jPrimitive = JsonUtils.getPrimitive(jObject, "populationGrowthPerHour");
      i = jPrimitive == null ? 0 : jPrimitive.getAsInt();
      entity.setPopulationGrowthPerHour(i);

      jPrimitive = JsonUtils.getPrimitive(jObject, "reachingLimitAfter");
      // reachingLimitAfter is kept as raw text, and is null rather than 0 when the lookup gives
      // nothing.
      String s = jPrimitive == null ? null : jPrimitive.getAsString();
      entity.setReachingLimitAfter(s);

      // The bonus object is built only when the key exists and is not JSON null. Otherwise
      // setItemBonus is never called.
      if (jObject.has("itemBonus") && !jObject.get("itemBonus").isJsonNull()) {
         JsonElement itemBonusElement = jObject.get("itemBonus");
         JsonObject itemBonusJ = itemBonusElement == null ? null : itemBonusElement.getAsJsonObject();
         HousesCurrentEntity.ItemBonus itemBonus = new HousesCurrentEntity.ItemBonus();
         // The percent is read through JsonUtils.getInt instead of the getPrimitive-then-default
         // pattern used for the time left, so a missing percent gets whatever getInt yields.
         i = JsonUtils.getInt(itemBonusJ, "itemBonusPercent");
         itemBonus.setPercent(i);

         jPrimitive = JsonUtils.getPrimitive(itemBonusJ, "itemBonusTimeLeft");
         i = jPrimitive == null ? 0 : jPrimitive.getAsInt();
         itemBonus.setTimeLeft(i);

         entity.setItemBonus(itemBonus);
      }

      // This itemBonusJ is a separate variable from the block-scoped one above; despite its name,
      // it holds the bossBonus object.
      JsonObject itemBonusJ;
      if (jObject.has("bossBonus") && !jObject.get("bossBonus").isJsonNull()) {
         JsonElement bossBonusElement = jObject.get("bossBonus");
         itemBonusJ = bossBonusElement == null ? null : bossBonusElement.getAsJsonObject();

         HousesCurrentEntity.BossBonus bossBonus = new HousesCurrentEntity.BossBonus();

         i = JsonUtils.getInt(itemBonusJ, "bossBonusPercent");
         bossBonus.setPercent(i);

         jPrimitive = JsonUtils.getPrimitive(itemBonusJ, "bossBonusTimeLeft");
         i = jPrimitive == null ? 0 : jPrimitive.getAsInt();
         bossBonus.setTimeLeft(i);

         entity.setBossBonus(bossBonus);
      }

      jPrimitive = JsonUtils.getPrimitive(jObject, "isMaxLevel");
      // Short-circuit evaluation means getAsBoolean runs only when the primitive exists, so an
      // absent isMaxLevel yields false.
      boolean b = jPrimitive != null && jPrimitive.getAsBoolean();
      entity.setMaxLevel(b);

      // When a bonus key is absent or JSON null, the matching setter was skipped and that bonus
      // stays at the entity's own default.
      return entity;
   }
}
