/*
 * Builds an InventoryChestTabEntity from its chests array, converted by ChestDeserializer, and a
 * long availableDiamonds value. It also publishes the three unit-code keys that ChestDeserializer
 * reads troop counts under.
 */
package app.parse.inventory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.util.Unit;

public class InventoryChestTabParser extends EntityParser {

    /**
     * These are resolved once, when the class is initialized, from the Unit codes.
     * ChestDeserializer uses them as JSON keys inside each chest's resources object.
     */
    public static final String lightArcherKey = Unit.LIGHT_ARCHER.getCode();
    public static final String lightSpyKey = Unit.LIGHT_SPY.getCode();
    public static final String lightCartKey = Unit.LIGHT_CART.getCode();

    @Override
    public final BaseEntity createEntity(JsonObject jsonObj, Type typeOfT, JsonDeserializationContext context) {
        InventoryChestTabEntity inventoryChestTabEntity = new InventoryChestTabEntity();

        // A new stateless converter is made per call. The cast expects getArray to return a
        // Chest[].
        inventoryChestTabEntity.setChests((InventoryChestTabEntity.Chest[]) JsonUtils.getArray(jsonObj, "chests", new ChestDeserializer()));
        inventoryChestTabEntity.setAvailableDiamonds(JsonUtils.getLong(jsonObj, "availableDiamonds"));

        return inventoryChestTabEntity;
    }

}
