/*
 * Builds a TelviDexDetailsEntity whose only content is a "holdings" array, with each element
 * converted by a HoldingParser. The parser passes itself to HoldingParser, which hands it on to
 * FieldUnitParser and GarrisonUnitParser. Both of those call the static parseArmyUnit to build
 * each ArmyUnit from type, name and count.
 */
package app.norbevo;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexDetailsEntity;

public class DetailsParser extends EntityParser {
    /**
     * Shared by the field and garrison converters, so both unit lists parse identically. The
     * element must be a JSON object; a missing string becomes null and a missing count becomes 0.
     */
    public static TelviDexDetailsEntity.ArmyUnit parseArmyUnit(DetailsParser parser, JsonElement element) {
        JsonObject jsonObject = element.getAsJsonObject();
        TelviDexDetailsEntity.ArmyUnit armyUnit = new TelviDexDetailsEntity.ArmyUnit();
        JsonPrimitive type = JsonUtils.getPrimitive(jsonObject, "type");
        armyUnit.setType(type != null ? type.getAsString() : null);
        JsonPrimitive name = JsonUtils.getPrimitive(jsonObject, "name");
        armyUnit.setName(name != null ? name.getAsString() : null);
        JsonPrimitive count = JsonUtils.getPrimitive(jsonObject, "count");
        armyUnit.setCount(count != null ? count.getAsInt() : 0);
        return armyUnit;
    }

    @Override
    public final BaseEntity createEntity(JsonObject data, Type type, JsonDeserializationContext context) {
        TelviDexDetailsEntity telviDexDetailsEntity = new TelviDexDetailsEntity();
        // Passing this gives every nested converter the same DetailsParser instance.
        TelviDexDetailsEntity.Holding[] holdingsParser = (TelviDexDetailsEntity.Holding[]) JsonUtils.getArray(data, "holdings", new HoldingParser(this));
        telviDexDetailsEntity.setHoldings(holdingsParser);
        return telviDexDetailsEntity;
    }
}
