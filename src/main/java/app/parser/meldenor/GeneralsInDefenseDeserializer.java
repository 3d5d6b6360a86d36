package app.parser.meldenor;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;

/**
 * Builds the generals-in-defense entity from the "holdings" array, converting each entry with
 * GeneralsHoldingsItemDeserializer.
 */
public class GeneralsInDefenseDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
        GeneralsInDefenseEntity entity = new GeneralsInDefenseEntity();
        entity.setHoldings((GeneralsInDefenseEntity.HoldingsItem[]) JsonUtils.getArray(object, "holdings", new GeneralsHoldingsItemDeserializer()));
        return entity;
    }
}
