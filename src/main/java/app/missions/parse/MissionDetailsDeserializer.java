/*
 * Assembles a MissionDetailsEntity from one JSON object in a fixed sequence. Scalar fields come
 * through JsonUtils.getPrimitive, an optional lootedResources sub-object is read by hand, and
 * three arrays are built by JsonUtils.getArray. The army array uses the hand-written
 * ArmyItemDeserializer, while ioItems and meldeNor use converters that forward to the Gson context
 * passed into createEntity. Every scalar falls back to 0, null or false when getPrimitive returns
 * null, so an object with few keys still fills every scalar field.
 */
package app.missions.parse;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;

public class MissionDetailsDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(final JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        // A new entity is created on each call, so nothing carries over between responses.
        MissionDetailsEntity entity = new MissionDetailsEntity();
        JsonPrimitive tempPrimitive;

        tempPrimitive = JsonUtils.getPrimitive(json, "availableDiamonds");
        // Out-of-range numbers are narrowed, not rejected: getAsInt turns 3000000000 into
        // -1294967296, since Gson falls back to a long and truncates it to an int.
        int availableDiamonds = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        entity.setAvailableDiamonds(availableDiamonds);

        tempPrimitive = JsonUtils.getPrimitive(json, "type");
        int type = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        entity.setType(type);

        tempPrimitive = JsonUtils.getPrimitive(json, "subType");
        int subType = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        entity.setSubType(subType);

        tempPrimitive = JsonUtils.getPrimitive(json, "from");
        String from = tempPrimitive != null ? tempPrimitive.getAsString() : null;
        entity.setFrom(from);

        tempPrimitive = JsonUtils.getPrimitive(json, "to");
        String to = tempPrimitive != null ? tempPrimitive.getAsString() : null;
        entity.setTo(to);

        tempPrimitive = JsonUtils.getPrimitive(json, "unitCount");
        int unitCount = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        entity.setUnitCount(unitCount);

        tempPrimitive = JsonUtils.getPrimitive(json, "timeLeft");
        // timeLeft is read as a string here, unlike the int timeLeft of the alliance item
        // converters, so a numeric value of 90 is kept as "90".
        String timeLeft = tempPrimitive != null ? tempPrimitive.getAsString() : null;
        entity.setTimeLeft(timeLeft);

        tempPrimitive = JsonUtils.getPrimitive(json, "armyMorale");
        int armyMorale = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        entity.setArmyMorale(armyMorale);

        tempPrimitive = JsonUtils.getPrimitive(json, "cargoCapacity");
        int cargoCapacity = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        entity.setCargoCapacity(cargoCapacity);

        tempPrimitive = JsonUtils.getPrimitive(json, "direction");
        int direction = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        entity.setDirection(direction);

        tempPrimitive = JsonUtils.getPrimitive(json, "canFastEnd");
        // The boolean flags use &&, so getAsBoolean is skipped when no primitive is found, giving
        // false.
        boolean canFastEnd = tempPrimitive != null && tempPrimitive.getAsBoolean();
        entity.setCanFastEnd(canFastEnd);

        tempPrimitive = JsonUtils.getPrimitive(json, "diamondPrice");
        int diamondPrice = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        entity.setDiamondPrice(diamondPrice);

        tempPrimitive = JsonUtils.getPrimitive(json, "holdingId");
        // holdingId and holdingType are read as a pair, as are enemyHoldingId and enemyHoldingType
        // below. Each one still defaults to 0 on its own, so a response that has only the id
        // leaves the type at 0.
        int holdingId = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        entity.setHoldingId(holdingId);

        tempPrimitive = JsonUtils.getPrimitive(json, "holdingType");
        int holdingType = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        entity.setHoldingType(holdingType);

        tempPrimitive = JsonUtils.getPrimitive(json, "enemyHoldingId");
        int enemyHoldingId = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        entity.setEnemyHoldingId(enemyHoldingId);

        tempPrimitive = JsonUtils.getPrimitive(json, "enemyHoldingType");
        int enemyHoldingType = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        entity.setEnemyHoldingType(enemyHoldingType);

        tempPrimitive = JsonUtils.getPrimitive(json, "userId");
        int userId = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        entity.setUserId(userId);

        tempPrimitive = JsonUtils.getPrimitive(json, "userName");
        String userName = tempPrimitive != null ? tempPrimitive.getAsString() : null;
        entity.setUserName(userName);

        tempPrimitive = JsonUtils.getPrimitive(json, "spyMissionId");
        // spyMissionId reads 0 when absent, and nothing here ties it to canSpy, which is read
        // further down.
        int spyMissionId = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        entity.setSpyMissionId(spyMissionId);

        JsonObject tempJsonObject;
        JsonElement tempJsonElement;

        // json.get is used instead of getPrimitive because lootedResources is an object, not a
        // primitive. For an absent key, JsonObject.get returns null.
        tempJsonElement = json.get("lootedResources");
        tempJsonObject = tempJsonElement != null ? tempJsonElement.getAsJsonObject() : null;
        // A LootedResources instance is created only when the sub-object exists. The entity's
        // lootedResources therefore stays null for responses without it, instead of holding four
        // zeros.
        MissionDetailsEntity.LootedResources lootedResources = tempJsonObject == null ? null : new MissionDetailsEntity.LootedResources();
        if (lootedResources != null && tempJsonObject != null  ) {
            // Example: {"wood":100,"gold":5} gives wood 100, iron 0, stone 0 and gold 5.
            // tempPrimitive is reused from the top-level reads and overwritten each time.
            tempPrimitive = JsonUtils.getPrimitive(tempJsonObject, "wood");
            int wood = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
            lootedResources.setWood(wood);

            tempPrimitive = JsonUtils.getPrimitive(tempJsonObject, "iron");
            int iron = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
            lootedResources.setIron(iron);

            tempPrimitive = JsonUtils.getPrimitive(tempJsonObject, "stone");
            int stone = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
            lootedResources.setStone(stone);

            tempPrimitive = JsonUtils.getPrimitive(tempJsonObject, "gold");
            int gold = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
            lootedResources.setGold(gold);
        }
        // This setter is reached on both paths, and it receives null when the sub-object was
        // absent.
        entity.setLootedResources(lootedResources);

        // The cast succeeds only if getArray returns null or an array whose runtime component type
        // is ArmyItem. An Object[] that holds ArmyItems would throw ClassCastException.
        MissionDetailsEntity.ArmyItem[] army = (MissionDetailsEntity.ArmyItem[]) JsonUtils.getArray(json, "army",
                new ArmyItemDeserializer());
        entity.setArmy(army);

        tempPrimitive = JsonUtils.getPrimitive(json, "canSpy");
        boolean canSpy = tempPrimitive != null && tempPrimitive.getAsBoolean();
        entity.setCanSpy(canSpy);

        tempPrimitive = JsonUtils.getPrimitive(json, "canReturn");
        boolean canReturn = tempPrimitive != null && tempPrimitive.getAsBoolean();
        entity.setCanReturn(canReturn);

        tempPrimitive = JsonUtils.getPrimitive(json, "isOwnMission");
        boolean isOwnMission = tempPrimitive != null && tempPrimitive.getAsBoolean();
        // Keys with an is prefix map to setters without it: isOwnMission goes to setOwnMission,
        // and isHoldingDestroyed goes to setHoldingDestroyed.
        entity.setOwnMission(isOwnMission);

        tempPrimitive = JsonUtils.getPrimitive(json, "isHoldingDestroyed");
        boolean isHoldingDestroyed = tempPrimitive != null && tempPrimitive.getAsBoolean();
        entity.setHoldingDestroyed(isHoldingDestroyed);

        tempPrimitive = JsonUtils.getPrimitive(json, "canFastReturn");
        boolean canFastReturn = tempPrimitive != null && tempPrimitive.getAsBoolean();
        entity.setCanFastReturn(canFastReturn);

        tempPrimitive = JsonUtils.getPrimitive(json, "diamondPriceReturn");
        int diamondPriceReturn = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        // diamondPriceReturn is separate from the diamondPrice read above. Both default to 0, so a
        // missing price reads the same as an explicit 0.
        entity.setDiamondPriceReturn(diamondPriceReturn);

        tempPrimitive = JsonUtils.getPrimitive(json, "canSimulate");
        boolean canSimulate = tempPrimitive != null && tempPrimitive.getAsBoolean();
        entity.setCanSimulate(canSimulate);

        // Unlike army, ioItems and meldeNor are parsed through the Gson context rather than by
        // hand-written field reads.
        ImperialItem[] imperialItems = (ImperialItem[]) JsonUtils.getArray(json, "ioItems",
                new ImperialItemDeserializer(context));
        // The converter captures this call's context, which is why it is built here instead of
        // being kept in a field.
        entity.setIoItems(imperialItems);

        tempPrimitive = JsonUtils.getPrimitive(json, "boosterWarning");
        String boosterWarning = tempPrimitive != null ? tempPrimitive.getAsString() : null;
        entity.setBoosterWarning(boosterWarning);

        // meldeNorCount is read separately from the meldeNor array. Nothing here checks that
        // the count matches the array length.
        tempPrimitive = JsonUtils.getPrimitive(json, "meldeNorCount");
        int meldeNorCount = tempPrimitive != null ? tempPrimitive.getAsInt() : 0;
        entity.setMeldeNorCount(meldeNorCount);

        // This array uses the same context-backed converter pattern as ioItems. If the meldeNor
        // key is absent, meldeNorCount above can still be non-zero.
        SelectGeneralInDefenseEntity.MeldeNorItem[] meldeNorItems = (SelectGeneralInDefenseEntity.MeldeNorItem[]) JsonUtils.getArray(json, "meldeNor",
                new MeldeNorItemDeserializer(context));
        entity.setMeldeNor(meldeNorItems);

        // The declared return type is BaseEntity, so the MissionDetailsEntity type is visible only
        // after a cast.
        return entity;
    }
}
