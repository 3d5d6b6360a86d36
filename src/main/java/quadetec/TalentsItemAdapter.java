/*
 * Converts one talent element into a ProfileTabEntity.TalentsItem holding id, name and
 * description. Unlike the skill converters, it reads no level.
 */
package quadetec;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.profile.ProfileTabEntity;

import app.json.JsonUtils;

@SuppressWarnings({"WeakerAccess"})
class TalentsItemAdapter implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        // Each element must be a JSON object, or getAsJsonObject throws IllegalStateException.
        JsonObject talentsItemObject = element.getAsJsonObject();
        ProfileTabEntity.TalentsItem talentsItem = new ProfileTabEntity.TalentsItem();
        JsonPrimitive id = JsonUtils.getPrimitive(talentsItemObject, "id");
        // A missing id becomes 0, and a missing name or description stays null.
        talentsItem.setId(id != null ? id.getAsInt() : 0);
        JsonPrimitive name = JsonUtils.getPrimitive(talentsItemObject, "name");
        talentsItem.setName(name != null ? name.getAsString() : null);
        JsonPrimitive description = JsonUtils.getPrimitive(talentsItemObject, "description");
        talentsItem.setDescription(description != null ? description.getAsString() : null);
        return talentsItem;
    }

    public TalentsItemAdapter() {}
}
