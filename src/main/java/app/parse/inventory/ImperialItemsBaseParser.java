/*
 * Builds an ImperialItemsBaseEntity from a JSON object. The items array becomes ImperialItem
 * objects through ImperialItemDeserializer, which reuses this call's Gson context, and
 * availableDiamonds is read as an int.
 */
package app.parse.inventory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;

public class ImperialItemsBaseParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObj, Type typeOfT, JsonDeserializationContext context) {
        ImperialItemsBaseEntity imperialItemsBaseResponse = new ImperialItemsBaseEntity();

        // The context is passed on so each item goes back through the adapter Gson holds for
        // ImperialItem.
        imperialItemsBaseResponse.setImperialItems((ImperialItem[]) JsonUtils.getArray(jsonObj, "items", new ImperialItemDeserializer(context)));

        // Diamonds fall back to 0 when getPrimitive returns null. The chest tab parser reads the
        // same key as a long instead.
        imperialItemsBaseResponse.setAvailableDiamonds(JsonUtils.getPrimitive(jsonObj, "availableDiamonds") != null ? JsonUtils.getPrimitive(jsonObj, "availableDiamonds").getAsInt(): 0);

        return imperialItemsBaseResponse;
    }
}
