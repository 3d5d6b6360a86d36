/*
 * Maps the integer status of a billing response onto BillingStatusEntity.StatusCode and wraps it
 * in a new BillingStatusEntity; no other field of the JSON is read.
 */
package app.premium.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.BillingStatusEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class BillingStatusDeserializer extends EntityDeserializer {
    @Override
    public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        BillingStatusEntity entity = new BillingStatusEntity();
        int status = JsonHelper.getInt(json, "status");
        BillingStatusEntity.StatusCode statusCode = null;
        // Codes 1 to 4 map in order to OK, ERROR, TRY_AGAIN and ALREADY_GIVEN, so a status of 3
        // yields STATUS_TRY_AGAIN; any other value goes to default and the entity's status is set
        // to null, which callers must be ready to see.
        switch (status) {
            case 1:
                statusCode = BillingStatusEntity.StatusCode.STATUS_OK;
                break;
            case 2:
                statusCode = BillingStatusEntity.StatusCode.STATUS_ERROR;
                break;
            case 3:
                statusCode = BillingStatusEntity.StatusCode.STATUS_TRY_AGAIN;
                break;
            case 4:
                statusCode = BillingStatusEntity.StatusCode.STATUS_ALREADY_GIVEN;
                break;
            default:
                break;
        }
        entity.setStatus(statusCode);
        return entity;
    }
}
