/*
 * Builds a WondersListEntity whose only field is the wonders array. Each element of the "wonders"
 * JSON array is converted by a WondersItemFactory through JsonHelper.getArray.
 */
package app.wonders2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class WondersListDeserializer extends EntityDeserializer {
    @Override
    public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        WondersListEntity entity = new WondersListEntity();
        JsonObject data = json;
        // The array returned by getArray is cast to WondersItem[], so its runtime type must match.
        entity.setWonders((WondersListEntity.WondersItem[]) JsonHelper.getArray(data, "wonders", new WondersItemFactory(this)));
        return entity;
    }
}
