/*
 * Builds an InventoryItemsTabEntity from a JSON object by turning each item array into an
 * ImperialItem array through JsonUtils.convertArray, using a separate deserializer per category
 * that shares the Gson context. createEntity reads the top-level "ioItems" and "newItems" arrays,
 * then an optional "groups" object whose keys each fill one category setter. A key that is absent
 * leaves its setter uncalled, so that field keeps whatever the entity's constructor gave it.
 */
package app.parse.inventory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryItemsTabEntity;

public class InventoryItemsTabParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObj, Type typeOfT, JsonDeserializationContext context) {
        InventoryItemsTabEntity inventoryEntity = new InventoryItemsTabEntity();

        if (jsonObj.has("ioItems")) {
            inventoryEntity.setItems((ImperialItem[]) JsonUtils.convertArray(jsonObj.getAsJsonArray("ioItems"), new IoItemDeserializer(context)));
        }
        // Unlike every other key here, "newItems" is read with no has check, so an absent key is
        // passed straight to getAsJsonArray and convertArray.
        inventoryEntity.setNewItems((ImperialItem[]) JsonUtils.convertArray(jsonObj.getAsJsonArray("newItems"), new NewItemDeserializer(context)));
        if (jsonObj.has("groups")) {
            // A "groups" value that is not a JSON object, such as an array or a JSON null, is
            // treated like a missing key and all six group setters are skipped.
            JsonObject groups = jsonObj.get("groups").isJsonObject() ? jsonObj.getAsJsonObject("groups") : null;
            if (groups != null) {
                if (groups.has("army")) {
                    inventoryEntity.setAmry((ImperialItem[]) JsonUtils.convertArray(groups.getAsJsonArray("army"), new ArmyItemDeserializer(context)));
                }
                if (groups.has("battle")) {
                    inventoryEntity.setBattle((ImperialItem[]) JsonUtils.convertArray(groups.getAsJsonArray("battle"), new BattleItemDeserializer(context)));
                }
                if (groups.has("great_people")) {
                    // The "great_people" group is stored through setMeldeNor.
                    inventoryEntity.setMeldeNor((ImperialItem[]) JsonUtils.convertArray(groups.getAsJsonArray("great_people"), new MeldeNorItemDeserializer(context)));
                }
                if (groups.has("other")) {
                    inventoryEntity.setOther((ImperialItem[]) JsonUtils.convertArray(groups.getAsJsonArray("other"), new OtherItemDeserializer(context)));
                }
                if (groups.has("resource")) {
                    inventoryEntity.setResource((ImperialItem[]) JsonUtils.convertArray(groups.getAsJsonArray("resource"), new ResourceItemDeserializer(context)));
                }
                if (groups.has("timed")) {
                    inventoryEntity.setTimed((ImperialItem[]) JsonUtils.convertArray(groups.getAsJsonArray("timed"), new TimedItemDeserializer(context)));
                }
            }
        }
        return inventoryEntity;
    }
}
