/*
 * Builds a WelbeRixEntity from a JSON response: available diamonds, the list of player realms, a
 * transfer info string, the current realm id and optional imperial items. Each realm is converted
 * by PlayerRealmItemParser, which is constructed with this deserializer and the Gson context.
 * ioItems is filled through ImperialItemParser only when the key exists, and otherwise the
 * entity's field is left unset.
 */
package app.welberix;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.WelbeRixEntity;

public class WelbeRixDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject origin, Type typeOfT, JsonDeserializationContext context) {
        // value is reused for availableDiamonds and currentRealmId; both branches assign it each
        // time, so a missing currentRealmId gives 0 rather than the diamond count.
        int value;
        WelbeRixEntity entity = new WelbeRixEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(origin, "availableDiamonds");
        if (primitive != null) {
            value = primitive.getAsInt();
        } else value = 0;

        entity.setAvailableDiamonds(value);
        // The getArray result is cast to PlayerRealmsItem[], so it must have that runtime type or
        // the cast throws ClassCastException.
        entity.setPlayerRealms((WelbeRixEntity.PlayerRealmsItem[]) JsonUtils.getArray(origin, "playerRealms", new PlayerRealmItemParser(this, context)));
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(origin, "transferInfo");
        entity.setTransferInfo(primitive2 == null ? null : primitive2.getAsString());
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(origin, "currentRealmId");
        if (primitive3 != null) {
            value = primitive3.getAsInt();
        } else {
            value = 0;
        }

        entity.setCurrentRealmId(value);
        boolean hasIoItems = origin.has("ioItems");
        if (hasIoItems) {
            ArrayList arrayList = new ArrayList();
            // Top-level ioItems use ImperialItemParser, while ioItems inside each realm use
            // ImperialItemElementParser.
            JsonUtils.fillCollection(origin, "ioItems", new ImperialItemParser(context), arrayList);
            entity.setIoItems(arrayList);
        }
        return entity;
    }
}
