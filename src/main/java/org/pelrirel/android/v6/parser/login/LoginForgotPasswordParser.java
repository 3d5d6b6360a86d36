/*
 * Keeps only the "success" flag of a forgot-password response in a new LoginForgotPasswordEntity;
 * nothing else in the data object is read, and the type and context arguments go unused.
 */
package org.pelrirel.android.v6.parser.login;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class LoginForgotPasswordParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject rootElement, Type unusedType, JsonDeserializationContext unusedContext) {
        final LoginForgotPasswordEntity entity = new LoginForgotPasswordEntity();
        entity.success = getBoolean(rootElement, "success");
        return entity;
    }
}
