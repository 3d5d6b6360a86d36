package quadetec;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

import jsonbind.GsonItemHelper;
import app.json.JsonUtils;

/**
 * Hands each item entry to the context. The context must be a GsonItemHelper.ClassDeserializer, or
 * the cast throws ClassCastException.
 */
@SuppressWarnings({"WeakerAccess"})
class ImperialItemAdapter implements JsonUtils.ElementConverter {

    public final JsonDeserializationContext context;

    public ImperialItemAdapter(JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final Serializable convert(JsonElement element) {
        return (ImperialItem) ((GsonItemHelper.ClassDeserializer) context).deserialize(element, ImperialItem.class);
    }

}
