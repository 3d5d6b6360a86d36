package app.parser.meldenor;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GovernorsEntity;

/**
 * Builds the governors entity from the "holdings" array, converting each entry with
 * GovernorsHoldingsItemDeserializer.
 */
public class GovernorsDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
        GovernorsEntity entity = new GovernorsEntity();
        entity.setHoldings((GovernorsEntity.HoldingsItem[]) JsonUtils.getArray(object, "holdings", new GovernorsHoldingsItemDeserializer()));
        return entity;
    }
}
