/*
 * Builds a SanctuaryEntity from one sanctuary JSON object. Plain fields are read directly, while
 * relics, relic info and bonuses are handed to RelicParser, RelicInfoParser and BonusParser. The
 * two relic converters receive the Gson deserialization context, but BonusParser reads its fields
 * itself. The nested "favor" and "activeBonus" objects are read only when their keys exist, so
 * otherwise their entity fields keep their defaults.
 */
package org.pelrirel.android.v6.gson.sanctuaries;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvcfork.entity.sanctuaries.SanctuaryEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class SanctuaryEntityParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        SanctuaryEntity sanctuaryEntity = new SanctuaryEntity();
        boolean bool = false;
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "title");
        String stringValue = (jsonPrimitive != null) ? jsonPrimitive.getAsString() : null;

        sanctuaryEntity.setTitle(stringValue);
        // Reset so that a missing "sanctuaryInfo" stores null instead of the title read just
        // above.
        stringValue = null;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "sanctuaryInfo");
        if (jsonPrimitive != null) stringValue = jsonPrimitive.getAsString();
        sanctuaryEntity.setSanctuaryInfo(stringValue);
        sanctuaryEntity.setRelics((Relic[]) JsonUtils.getArray(jsonObject, "relics", new RelicParser(context)));
        // Unlike the neighbouring calls, this passes the raw "relicsInfo" element, which Gson
        // returns as null when the key is absent.
        sanctuaryEntity.setRelicsInfo(JsonUtils.getSparseArray(jsonObject.get("relicsInfo"), new RelicInfoParser(context)));
        sanctuaryEntity.setBonuses((SanctuaryEntity.Bonus[]) JsonUtils.getArray(jsonObject, "bonuses", new BonusParser()));
        // Current and max both come from the same nested object, and without "favor" neither
        // setter runs.
        if (jsonObject.has("favor")) {
            JsonObject favor = jsonObject.getAsJsonObject("favor");
            long l = JsonUtils.getLong(favor, "current");
            sanctuaryEntity.setCurrentFavor(l);
            l = JsonUtils.getLong(favor, "max");
            sanctuaryEntity.setMaxFavor(l);
        }
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "canDonate");
        // Booleans default to false. A present non-boolean primitive such as 1 or "yes" also gives
        // false, because Gson parses its string form with Boolean.parseBoolean.
        bool = (jsonPrimitive != null) ? jsonPrimitive.getAsBoolean() : false;
        sanctuaryEntity.setCanDonate(bool);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "canStartRitual");
        bool = (jsonPrimitive != null) ? jsonPrimitive.getAsBoolean() : false;
        sanctuaryEntity.setCanStartRitual(bool);
        if (jsonObject.has("activeBonus")) {
            JsonObject activeBonus = jsonObject.getAsJsonObject("activeBonus");
            int intValue = JsonUtils.getInt(activeBonus, "bonusId");
            sanctuaryEntity.setActiveBonusId(intValue);
            long l = JsonUtils.getLong(activeBonus, "timeLeft");
            sanctuaryEntity.setActiveBonusTimeLeft(l);
        }
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "hasRights");
        boolean hasRights = (jsonPrimitive != null) ? jsonPrimitive.getAsBoolean() : false;
        sanctuaryEntity.setHasRights(hasRights);
        return sanctuaryEntity;
    }


}
