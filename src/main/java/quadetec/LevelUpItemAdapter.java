/*
 * Converts each level-up item element by asking the Gson context to deserialize it as an
 * ImperialItem.
 */
package quadetec;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

import app.json.JsonUtils;

/**
 * Converts level-up item entries through the context.
 */
@SuppressWarnings({"WeakerAccess"})
class LevelUpItemAdapter implements JsonUtils.ElementConverter {

    // This context is handed in by the caller and reused for every element this instance converts.
    public final JsonDeserializationContext context;

    public LevelUpItemAdapter(JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final Serializable convert(JsonElement element) {
        // The cast checks that the context's result is an ImperialItem before it is returned under
        // the Serializable return type.
        return (ImperialItem) context.deserialize(element, ImperialItem.class);
    }

}
