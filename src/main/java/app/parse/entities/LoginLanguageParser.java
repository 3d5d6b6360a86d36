/*
 * Builds a LoginLanguageEntity from a details object by reading its languages array, with each
 * element converted by a LoginLanguageItemReader that is given this parser.
 */
package app.parse.entities;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;

public final class LoginLanguageParser extends EntityDeserializer {
    @Override
    public final BaseEntity deserialize(JsonObject detailsJsonObject, Type type, JsonDeserializationContext context) {
        LoginLanguageEntity entity = new LoginLanguageEntity();
        // The cast to LanguagesItem[] succeeds only when readArray returns an array of that
        // runtime type; an Object[] or Serializable[] would throw ClassCastException here.
        LoginLanguageEntity.LanguagesItem[] languages = (LoginLanguageEntity.LanguagesItem[]) JsonHelper.readArray(detailsJsonObject, "languages", new LoginLanguageItemReader(this));
        entity.setLanguages(languages);
        return entity;
    }
}
