package app.solbelia;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaLogEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

/**
 * Builds the log entity from the "solbelia" key, the same key the list entity uses, but with
 * the log item converter.
 */
public class SolbeliaLogEntityDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject resp, Type typeOfT, JsonDeserializationContext context) {
        SolbeliaLogEntity ble = new SolbeliaLogEntity();
        ble.setSolbelia((SolbeliaLogEntity.SolbeliaItem[]) JsonUtils.getArray(resp, "solbelia", new SolbeliaLogItemDeserializer()));
        return ble;
    }
}
