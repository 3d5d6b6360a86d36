/*
 * Reads the availableTabs array of a response into a CydaRioTabEntity, turning each element into
 * an Integer with AvailableTabReader. Nothing else in the object is read.
 */
package app.cydario;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioTabEntity;

public class CydaRioTabDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json,
                                      Type type, JsonDeserializationContext context) {
        CydaRioTabEntity entity = new CydaRioTabEntity();
        // Any element Gson cannot read as an int makes getAsInt throw inside the conversion.
        Integer[] availableTabs = (Integer[]) JsonUtils.getArray(json, "availableTabs", new AvailableTabReader());
        entity.setAvailableTabs(availableTabs);
        return entity;
    }
}
