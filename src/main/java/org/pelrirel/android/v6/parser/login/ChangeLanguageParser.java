/*
 * Reads a language-change response into a ChangeLanguageEntity that holds only the "success" flag;
 * the type and context arguments and any other fields of the data object are ignored.
 */
package org.pelrirel.android.v6.parser.login;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.ChangeLanguageEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class ChangeLanguageParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject rootElement, Type unusedType, JsonDeserializationContext unusedContext) {
        ChangeLanguageEntity entity = new ChangeLanguageEntity();
        entity.success = getBoolean(rootElement, "success");
        return entity;
    }
}
