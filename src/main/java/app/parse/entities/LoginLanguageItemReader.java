/*
 * Turns one JSON array element into a LoginLanguageEntity.LanguagesItem, copying its language,
 * code and isSelected members, and plugs into JsonHelper as an ArrayItemFactory.
 */
package app.parse.entities;

import app.gson.JsonHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;

public final class LoginLanguageItemReader implements JsonHelper.ArrayItemFactory {
    public final LoginLanguageParser parser;

    public LoginLanguageItemReader(LoginLanguageParser parser) {
        this.parser = parser;
    }

    @Override
    public final Serializable deserialize(JsonElement arrayItem) {
        // Gson throws IllegalStateException here when the array element is not a JSON object.
        JsonObject jsonObject = arrayItem.getAsJsonObject();
        LoginLanguageEntity.LanguagesItem item = new LoginLanguageEntity.LanguagesItem();
        item.language = JsonHelper.getString(jsonObject, "language");
        item.code = JsonHelper.getString(jsonObject, "code");
        // Selection is set through the setter, unlike the directly assigned language and code
        // fields.
        item.setSelected(JsonHelper.getBoolean(jsonObject, "isSelected"));
        return item;
    }
}
