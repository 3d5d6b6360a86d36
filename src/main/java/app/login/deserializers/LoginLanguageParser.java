/*
 * Builds a LoginLanguageEntity by passing the languages array to JsonUtils.getArray, which uses a
 * LanguageItemParser for each element.
 */
package app.login.deserializers;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;

public class LoginLanguageParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context) {
        LoginLanguageEntity _entity = new LoginLanguageEntity();

        // getArray's result is typed as Object and cast to LanguagesItem[], so it must be exactly
        // that array type or the cast throws ClassCastException.
        Object tmp = JsonUtils.getArray(jsonObject, "languages", new LanguageItemParser());
        _entity.languages = (LoginLanguageEntity.LanguagesItem[]) tmp;

        return _entity;
    }
}
