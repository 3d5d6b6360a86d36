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
 * Builds a CommandCenterEntity from the command-center response object. Every key is optional, and
 * a missing one falls back to a default instead of failing the parse.
 */
public class CommandCenterDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonElement, Type type,
                                         JsonDeserializationContext context) {
        CommandCenterEntity model = new CommandCenterEntity();

        // Each flag or number falls back to false or 0 when getPrimitive gives null. A missing key
        // therefore reads the same as an explicit false or 0, and the two cannot be told apart
        // later.
        JsonPrimitive holdingTypePrimitive = JsonUtils.getPrimitive(jsonElement, "holdingType");
        model.S0(holdingTypePrimitive != null ? holdingTypePrimitive.getAsInt() : 0);

        JsonPrimitive hasRightsPrimitive = JsonUtils.getPrimitive(jsonElement, "hasRights");
        model.R0(hasRightsPrimitive != null ? hasRightsPrimitive.getAsBoolean() : false);

        JsonPrimitive hasGoldPrimitive = JsonUtils.getPrimitive(jsonElement, "hasGold");
        model.N0(hasGoldPrimitive != null ? hasGoldPrimitive.getAsBoolean() : false);

        JsonPrimitive positionPrimitive = JsonUtils.getPrimitive(jsonElement, "position");
        model.f1(positionPrimitive != null ? positionPrimitive.getAsInt() : 0);

        JsonPrimitive isFortressBrokenPrimitive = JsonUtils.getPrimitive(jsonElement, "isFortressBroken");
        model.W0(isFortressBrokenPrimitive != null ? isFortressBrokenPrimitive.getAsBoolean() : false);

        JsonPrimitive isNeededStoneAvailablePrimitive = JsonUtils.getPrimitive(jsonElement, "isNeededStoneAvailable");
        model.Z0(isNeededStoneAvailablePrimitive != null ? isNeededStoneAvailablePrimitive.getAsBoolean() : false);

        JsonPrimitive neededStonePrimitive = JsonUtils.getPrimitive(jsonElement, "neededStone");
        model.d1(neededStonePrimitive != null ? neededStonePrimitive.getAsInt() : 0);

        JsonPrimitive isArmyRetreatOnPrimitive = JsonUtils.getPrimitive(jsonElement, "isArmyRetreatOn");
        model.U0(isArmyRetreatOnPrimitive != null ? isArmyRetreatOnPrimitive.getAsBoolean() : false);

        JsonPrimitive canTelviDexPrimitive = JsonUtils.getPrimitive(jsonElement, "canTelviDex");
        model.J0(canTelviDexPrimitive != null ? canTelviDexPrimitive.getAsBoolean() : false);

        JsonPrimitive moveAndRepairPrimitive = JsonUtils.getPrimitive(jsonElement, "moveAndRepair");
        model.b1(moveAndRepairPrimitive != null ? moveAndRepairPrimitive.getAsBoolean() : false);

        JsonPrimitive hasPalacePrimitive = JsonUtils.getPrimitive(jsonElement, "hasPalace");
        model.O0(hasPalacePrimitive != null ? hasPalacePrimitive.getAsBoolean() : false);

        JsonPrimitive isCampaignAvailablePrimitive = JsonUtils.getPrimitive(jsonElement, "isCampaignAvailable");
        model.V0(isCampaignAvailablePrimitive != null ? isCampaignAvailablePrimitive.getAsBoolean() : false);

        JsonPrimitive hasResourceCampsPrimitive = JsonUtils.getPrimitive(jsonElement, "hasResourceCamps");
        model.Q0(hasResourceCampsPrimitive != null ? hasResourceCampsPrimitive.getAsBoolean() : false);

        JsonPrimitive isNomadsInvasionPrimitive = JsonUtils.getPrimitive(jsonElement, "isNomadsInvasion");
        model.e1(isNomadsInvasionPrimitive != null ? isNomadsInvasionPrimitive.getAsBoolean() : false);

        JsonPrimitive hasBarbarianSearchPrimitive = JsonUtils.getPrimitive(jsonElement, "hasBarbarianSearch");
        model.M0(hasBarbarianSearchPrimitive != null ? hasBarbarianSearchPrimitive.getAsBoolean() : false);

        JsonPrimitive hasArmyPresetsPrimitive = JsonUtils.getPrimitive(jsonElement, "hasArmyPresets");
        model.L0(hasArmyPresetsPrimitive != null ? hasArmyPresetsPrimitive.getAsBoolean() : false);

        // Unlike the fields above, gold has no null guard here. Its value for a missing key is
        // whatever getLong returns in that case.
        model.K0(JsonUtils.getLong(jsonElement, "gold"));

        // The boss bonus is attached only when the key exists. Without it this parser never sets
        // one, so code reading the entity must allow for its absence.
        if (jsonElement.has("bossBonus")){
            JsonObject bossBonusElement = jsonElement.get("bossBonus") != null ? jsonElement.get("bossBonus").getAsJsonObject() : null;
            CommandCenterEntity.BossBonus bossBonus = new CommandCenterEntity.BossBonus();

            // Both bonus fields are read from the nested bossBonus object, not from the top-level
            // response.
            bossBonus.d(JsonUtils.getLong(bossBonusElement, "bossBonusTimeLeft"));

            JsonPrimitive bossBonusPercentPrimitive = JsonUtils.getPrimitive(bossBonusElement, "bossBonusPercent");
            bossBonus.c(bossBonusPercentPrimitive != null ? bossBonusPercentPrimitive.getAsInt() : 0);

            model.I0(bossBonus);
        }

        return model;
    }
}
