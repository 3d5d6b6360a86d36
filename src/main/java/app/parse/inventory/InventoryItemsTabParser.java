package app.parse.inventory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryItemsTabEntity;

/**
 * Builds the inventory items tab. Every list except newItems is set only when its key is present,
 * so a missing key leaves the entity's own default untouched.
 */
public class InventoryItemsTabParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObj, Type typeOfT, JsonDeserializationContext context) {
        InventoryItemsTabEntity inventoryEntity = new InventoryItemsTabEntity();

        if (jsonObj.a.containsKey("ioItems")) {
            inventoryEntity.u0((ImperialItem[]) JsonUtils.convertArray(jsonObj.o("ioItems"), new IoItemDeserializer(context)));
        }
        // This is the only list converted without a key check. Its result for a missing key
        // depends on convertArray.
        inventoryEntity.w0((ImperialItem[]) JsonUtils.convertArray(jsonObj.o("newItems"), new NewItemDeserializer(context)));
        if (jsonObj.a.containsKey("groups")) {
            // The key can be present with a null value, so groups is checked again before use.
            JsonObject groups = jsonObj.p("groups");
            if (groups != null) {
                // Each group is independent, and its key must match the server's spelling exactly,
                // such as "great_people".
                if (groups.a.containsKey("army")) {
                    inventoryEntity.o0((ImperialItem[]) JsonUtils.convertArray(groups.o("army"), new ArmyItemDeserializer(context)));
                }
                if (groups.a.containsKey("battle")) {
                    inventoryEntity.r0((ImperialItem[]) JsonUtils.convertArray(groups.o("battle"), new BattleItemDeserializer(context)));
                }
                if (groups.a.containsKey("great_people")) {
                    inventoryEntity.t0((ImperialItem[]) JsonUtils.convertArray(groups.o("great_people"), new MeldeNorItemDeserializer(context)));
                }
                if (groups.a.containsKey("other")) {
                    inventoryEntity.y0((ImperialItem[]) JsonUtils.convertArray(groups.o("other"), new OtherItemDeserializer(context)));
                }
                if (groups.a.containsKey("resource")) {
                    inventoryEntity.B0((ImperialItem[]) JsonUtils.convertArray(groups.o("resource"), new ResourceItemDeserializer(context)));
                }
                if (groups.a.containsKey("timed")) {
                    inventoryEntity.D0((ImperialItem[]) JsonUtils.convertArray(groups.o("timed"), new TimedItemDeserializer(context)));
                }
            }
        }
        return inventoryEntity;
    }
}
