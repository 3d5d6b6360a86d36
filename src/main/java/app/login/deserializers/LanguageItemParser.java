/*
 * Turns one element of a languages array into a LoginLanguageEntity.LanguagesItem holding its
 * language name, code and selection flag. LoginLanguageParser uses it as the per-element
 * converter.
 */
package app.login.deserializers;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;

class LanguageItemParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        LoginLanguageEntity.LanguagesItem item = new LoginLanguageEntity.LanguagesItem();

        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "language");
        // The language and code strings are left null when getPrimitive returns null for their
        // key.
        String tmp = primitive != null ? primitive.getAsString() : null;
        item.language = tmp;

        primitive = JsonUtils.getPrimitive(jsonObject, "code");
        tmp = primitive != null ? primitive.getAsString() : null;
        item.code = tmp;

        primitive = JsonUtils.getPrimitive(jsonObject, "isSelected");
        // An item whose isSelected primitive is null is treated as not selected.
        boolean _tmp = primitive != null && primitive.getAsBoolean();
        item.isSelected = _tmp;
        return item;
    }
}
