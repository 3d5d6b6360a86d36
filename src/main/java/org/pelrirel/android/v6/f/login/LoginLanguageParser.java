/*
 * Turns the data object of a language-list response into a LoginLanguageEntity whose languages
 * field holds one LanguagesItem per element of the "languages" array, each with its display name,
 * code and selection flag.
 */
package org.pelrirel.android.v6.f.login;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class LoginLanguageParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type dataType, JsonDeserializationContext context) {
		LoginLanguageEntity loginLanguageEntity = new LoginLanguageEntity();
		// parseNodeArray hands each array element to the anonymous NodeParser below. Each element
		// must be a JSON object, because Gson's getAsJsonObject throws IllegalStateException for
		// anything else.
		loginLanguageEntity.languages = parseNodeArray(jsonObject, "languages", new NodeParser<LoginLanguageEntity.LanguagesItem>() {
			@Override
			public LoginLanguageEntity.LanguagesItem parse(JsonElement element) {
				JsonObject languagesJsonObject = element.getAsJsonObject();
				LoginLanguageEntity.LanguagesItem language = new LoginLanguageEntity.LanguagesItem();
				language.language = getString(languagesJsonObject, "language");
				language.code = getString(languagesJsonObject, "code");
				language.isSelected = getBoolean(languagesJsonObject, "isSelected");
				return language;
			}
		});
		return loginLanguageEntity;
	}
}
