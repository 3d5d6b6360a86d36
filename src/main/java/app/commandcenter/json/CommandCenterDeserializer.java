/*
 * Builds a CommandCenterEntity from a JSON object, reading each flag or number through
 * JsonUtils.getPrimitive and storing 0 or false whenever that lookup returns null. The gold amount
 * goes through JsonUtils.getLong instead. An optional nested bossBonus object becomes a BossBonus
 * child only when it is present and not JSON null.
 */
package app.commandcenter.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;

/**
 * Only createEntity is overridden here, and it keeps no fields, so every call builds its own
 * entity from the given object alone.
 */
public class CommandCenterDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonElement, Type type,
                                         JsonDeserializationContext context) {
        // A new entity is made on each call, so values from one parse never leak into the next.
        CommandCenterEntity model = new CommandCenterEntity();

        JsonPrimitive holdingTypePrimitive = JsonUtils.getPrimitive(jsonElement, "holdingType");
        // Missing gives 0; {"holdingType": 3} gives 3. A non-numeric string such as "x" makes
        // Gson's getAsInt throw NumberFormatException, which this method does not catch.
        model.setHoldingType(holdingTypePrimitive != null ? holdingTypePrimitive.getAsInt() : 0);

        JsonPrimitive hasRightsPrimitive = JsonUtils.getPrimitive(jsonElement, "hasRights");
        // Gson's getAsBoolean treats a non-boolean primitive by parsing its text, so "true" gives
        // true but 1 or "yes" gives false, the same as a missing key.
        model.setHasRights(hasRightsPrimitive != null ? hasRightsPrimitive.getAsBoolean() : false);

        JsonPrimitive hasGoldPrimitive = JsonUtils.getPrimitive(jsonElement, "hasGold");
        model.setHasGold(hasGoldPrimitive != null ? hasGoldPrimitive.getAsBoolean() : false);

        JsonPrimitive positionPrimitive = JsonUtils.getPrimitive(jsonElement, "position");
        // A stored 0 can mean either an explicit 0 or a missing key; the entity keeps no way to
        // tell them apart.
        model.setPosition(positionPrimitive != null ? positionPrimitive.getAsInt() : 0);

        JsonPrimitive isFortressBrokenPrimitive = JsonUtils.getPrimitive(jsonElement, "isFortressBroken");
        model.setFortressBroken(isFortressBrokenPrimitive != null ? isFortressBrokenPrimitive.getAsBoolean() : false);

        JsonPrimitive isNeededStoneAvailablePrimitive = JsonUtils.getPrimitive(jsonElement, "isNeededStoneAvailable");
        model.setNeededStoneAvailable(isNeededStoneAvailablePrimitive != null ? isNeededStoneAvailablePrimitive.getAsBoolean() : false);

        JsonPrimitive neededStonePrimitive = JsonUtils.getPrimitive(jsonElement, "neededStone");
        // The stone count is read on its own, whatever isNeededStoneAvailable says, so both can
        // hold unrelated values.
        model.setNeededStone(neededStonePrimitive != null ? neededStonePrimitive.getAsInt() : 0);

        JsonPrimitive isArmyRetreatOnPrimitive = JsonUtils.getPrimitive(jsonElement, "isArmyRetreatOn");
        model.setArmyRetreatOn(isArmyRetreatOnPrimitive != null ? isArmyRetreatOnPrimitive.getAsBoolean() : false);

        JsonPrimitive canTelviDexPrimitive = JsonUtils.getPrimitive(jsonElement, "canTelviDex");
        model.setCanTelviDex(canTelviDexPrimitive != null ? canTelviDexPrimitive.getAsBoolean() : false);

        JsonPrimitive moveAndRepairPrimitive = JsonUtils.getPrimitive(jsonElement, "moveAndRepair");
        model.setMoveAndRepair(moveAndRepairPrimitive != null ? moveAndRepairPrimitive.getAsBoolean() : false);

        JsonPrimitive hasPalacePrimitive = JsonUtils.getPrimitive(jsonElement, "hasPalace");
        model.setHasPalace(hasPalacePrimitive != null ? hasPalacePrimitive.getAsBoolean() : false);

        JsonPrimitive isCampaignAvailablePrimitive = JsonUtils.getPrimitive(jsonElement, "isCampaignAvailable");
        model.setCampaignAvailable(isCampaignAvailablePrimitive != null ? isCampaignAvailablePrimitive.getAsBoolean() : false);

        JsonPrimitive hasResourceCampsPrimitive = JsonUtils.getPrimitive(jsonElement, "hasResourceCamps");
        model.setHasResourceCamps(hasResourceCampsPrimitive != null ? hasResourceCampsPrimitive.getAsBoolean() : false);

        JsonPrimitive isNomadsInvasionPrimitive = JsonUtils.getPrimitive(jsonElement, "isNomadsInvasion");
        model.setNomadsInvasion(isNomadsInvasionPrimitive != null ? isNomadsInvasionPrimitive.getAsBoolean() : false);

        JsonPrimitive hasBarbarianSearchPrimitive = JsonUtils.getPrimitive(jsonElement, "hasBarbarianSearch");
        model.setHasBarbarianSearch(hasBarbarianSearchPrimitive != null ? hasBarbarianSearchPrimitive.getAsBoolean() : false);

        JsonPrimitive hasArmyPresetsPrimitive = JsonUtils.getPrimitive(jsonElement, "hasArmyPresets");
        model.setHasArmyPresets(hasArmyPresetsPrimitive != null ? hasArmyPresetsPrimitive.getAsBoolean() : false);

        // Gold is the only top-level number read as a long; what a missing or null key gives is
        // decided inside JsonUtils.getLong.
        model.setGold(JsonUtils.getLong(jsonElement, "gold"));

        // The boss bonus is attached only when the key exists and is not null. Without it this parser never sets
        // one, so code reading the entity must allow for its absence.
        if (jsonElement.has("bossBonus") && !jsonElement.get("bossBonus").isJsonNull()){
            // Once the guard has passed, get returns the value, and getAsJsonObject throws
            // IllegalStateException if bossBonus is a number, string or array rather than an
            // object.
            JsonObject bossBonusElement = jsonElement.get("bossBonus") != null ? jsonElement.get("bossBonus").getAsJsonObject() : null;
            CommandCenterEntity.BossBonus bossBonus = new CommandCenterEntity.BossBonus();

            // The remaining time is taken as a long and stored as seconds left.
            bossBonus.setSecondsLeft(JsonUtils.getLong(bossBonusElement, "bossBonusTimeLeft"));

            JsonPrimitive bossBonusPercentPrimitive = JsonUtils.getPrimitive(bossBonusElement, "bossBonusPercent");
            // The percent becomes the upkeep reduction as is, so {"bossBonusPercent": 15} stores
            // 15, and a missing key stores 0.
            bossBonus.setUpkeepReduction(bossBonusPercentPrimitive != null ? bossBonusPercentPrimitive.getAsInt() : 0);

            model.setBossBonus(bossBonus);
        }

        // The entity is returned without being cached, and callers own it from here.
        return model;
    }
}
