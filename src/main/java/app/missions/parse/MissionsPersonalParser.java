/*
 * Builds a MissionsPersonalEntity from the personal missions JSON object. It reads three top-level
 * scalars, then eight mission arrays, each passed to JsonUtils.getArray with a converter that
 * turns one element into one item. Converters that read ioItems receive the Gson context so that
 * they can call parseIoItems, which deserializes each entry through ImperialItemDeserializer2. The
 * evlaViaMissions and sylaTraMissions elements both go through the static parseEvlaViaMission, so
 * both arrays yield EvlaViaMissionsItem objects.
 */
package app.missions.parse;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;

/**
 * createEntity is final, so a subclass cannot change how the entity is assembled.
 */
public class MissionsPersonalParser extends EntityParser {
	/**
	 * Missing scalars fall back to 0 or false. For {"availableDiamonds":40,"isUnderAttack":true}
	 * the entity gets 40 diamonds, underAttack true and inAlliance false. The array reads that
	 * follow are independent, so their order carries no meaning.
	 */
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		MissionsPersonalEntity entity = new MissionsPersonalEntity();

		JsonPrimitive prim;
		prim = JsonUtils.getPrimitive(jsonObject, "availableDiamonds");
		entity.setAvailableDiamonds(prim != null ? prim.getAsInt() : 0);
		prim = JsonUtils.getPrimitive(jsonObject, "isInAlliance");
		entity.setInAlliance(prim != null && prim.getAsBoolean());
		prim = JsonUtils.getPrimitive(jsonObject, "isUnderAttack");
		entity.setUnderAttack(prim != null && prim.getAsBoolean());

		// Attack entries have no nested items, so their converter is built without the Gson
		// context. The transport and gold transfer converters below are built the same way.
		entity.setAttacksUponMe((MissionsPersonalEntity.AttacksUponMeItem[]) JsonUtils.getArray(jsonObject, "attacksUponMe",
				new AttacksUponMeDeserializer()));

		// The army, relocation and conquest converters take the context for their ioItems arrays.
		entity.setArmyMissions((MissionsPersonalEntity.ArmyMissionsItem[]) JsonUtils.getArray(jsonObject, "armyMissions",
                new ArmyMissionsDeserializer(this, context)));

		entity.setRelocationMissions((MissionsPersonalEntity.RelocationMissionsItem[]) JsonUtils.getArray(jsonObject, "relocationMissions",
                new RelocationMissionsDeserializer(this, context)));


		entity.setConquestMissions((MissionsPersonalEntity.ConquestMissionsItem[]) JsonUtils.getArray(jsonObject, "conquestMissions",
                new ConquestMissionsDeserializer(this, context)));

		entity.setTransportMissions((MissionsPersonalEntity.TransportMissionsItem[]) JsonUtils.getArray(jsonObject, "transportMissions",
				new TransportMissionsDeserializer()));

		entity.setGoldTransferMissions((MissionsPersonalEntity.GoldTransferMissionsItem[]) JsonUtils.getArray(jsonObject, "goldTransferMissions",
                new GoldTransferMissionsDeserializer()));

		// The world boss and alliance boss arrays share one mapping, parseEvlaViaMission.
		entity.setEvlaViaMissions((MissionsPersonalEntity.EvlaViaMissionsItem[]) JsonUtils.getArray(jsonObject, "evlaViaMissions",
                new EvlaViaMissionsDeserializer(this,context)));

		// This array is stored as EvlaViaMissionsItem[] because its converter reuses
		// parseEvlaViaMission.
		entity.setSylaTraMissions((MissionsPersonalEntity.EvlaViaMissionsItem[]) JsonUtils.getArray(jsonObject, "sylaTraMissions",
                new SylaTraMissionsDeserializer(this,context)));

		return entity;
	}

    /**
     * Maps one evlaViaMissions or sylaTraMissions object to an EvlaViaMissionsItem, with 0, false
     * or null wherever JsonUtils.getPrimitive returns null. It is static so that both converters
     * can share it, and a change to a key here changes both arrays. The caller passes an already
     * unwrapped JsonObject.
     */
    public static MissionsPersonalEntity.EvlaViaMissionsItem parseEvlaViaMission(MissionsPersonalParser parser,
            JsonObject jsonObject, JsonDeserializationContext context) {
        MissionsPersonalEntity.EvlaViaMissionsItem entity = new MissionsPersonalEntity.EvlaViaMissionsItem();
        JsonPrimitive prim = JsonUtils.getPrimitive(jsonObject, "id");
        entity.setId(prim != null ? prim.getAsInt() : 0);
        prim = JsonUtils.getPrimitive(jsonObject, "from");
        entity.setFrom(prim != null ? prim.getAsString() : null);
        prim = JsonUtils.getPrimitive(jsonObject, "to");
        entity.setTo(prim != null ? prim.getAsString() : null);
        prim = JsonUtils.getPrimitive(jsonObject, "fromId");
        entity.setFromId(prim != null ? prim.getAsInt() : 0);
        prim = JsonUtils.getPrimitive(jsonObject, "toId");
        entity.setToId(prim != null ? prim.getAsInt() : 0);
        prim = JsonUtils.getPrimitive(jsonObject, "detailsAvailable");
        entity.setDetailsAvailable(prim != null && prim.getAsBoolean());
        prim = JsonUtils.getPrimitive(jsonObject, "direction");
        entity.setDirection(prim != null ? prim.getAsInt() : 0);
        prim = JsonUtils.getPrimitive(jsonObject, "timeLeft");
        entity.setTimeLeft(prim != null ? prim.getAsInt() : 0);
        prim = JsonUtils.getPrimitive(jsonObject, "tab");
        entity.setTab(prim != null ? prim.getAsString() : null);
        prim = JsonUtils.getPrimitive(jsonObject, "type");
        entity.setType(prim != null ? prim.getAsInt() : 0);
        prim = JsonUtils.getPrimitive(jsonObject, "subType");
        entity.setSubType(prim != null ? prim.getAsInt() : 0);
        prim = JsonUtils.getPrimitive(jsonObject, "isOwnMission");
        entity.setOwnMission(prim != null && prim.getAsBoolean());
        prim = JsonUtils.getPrimitive(jsonObject, "canFastEnd");
        entity.setCanFastEnd(prim != null && prim.getAsBoolean());
        prim = JsonUtils.getPrimitive(jsonObject, "unitCount");
        entity.setUnitCount(prim != null ? prim.getAsInt() : 0);
        prim = JsonUtils.getPrimitive(jsonObject, "canFastReturn");
        entity.setCanFastReturn(prim != null && prim.getAsBoolean());
        prim = JsonUtils.getPrimitive(jsonObject, "canReturn");
        entity.setCanReturn(prim != null && prim.getAsBoolean());
        prim = JsonUtils.getPrimitive(jsonObject, "diamondPrice");
        entity.setDiamondPrice(prim != null ? prim.getAsInt() : 0);
        prim = JsonUtils.getPrimitive(jsonObject, "diamondPriceReturn");
        entity.setDiamondPriceReturn(prim != null ? prim.getAsInt() : 0);
        // Uses the same helper as army, conquest and relocation items, so all of them decode
        // ImperialItem entries the same way.
        entity.setIoItems(parseIoItems(jsonObject, context));
        // Only this mapping reads meldeNorCount and evlaViaName.
        prim = JsonUtils.getPrimitive(jsonObject, "meldeNorCount");
        entity.setMeldeNorCount(prim != null ? prim.getAsInt() : 0);
        prim = JsonUtils.getPrimitive(jsonObject, "evlaViaName");
        entity.setEvlaViaName(prim != null ? prim.getAsString() : null);
        return entity;
    }

    /**
     * Reads the "ioItems" array and turns each element into an ImperialItem through
     * ImperialItemDeserializer2, which defers to Gson. What comes back for an absent key is
     * decided by JsonUtils.getArray.
     */
    public static ImperialItem[] parseIoItems(JsonObject jsonObject, JsonDeserializationContext context) {
        return (ImperialItem[]) JsonUtils.getArray(jsonObject, "ioItems", new ImperialItemDeserializer2(context));
    }
}
