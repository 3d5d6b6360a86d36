/*
 * Reads the isSuccessfull flag from an infiltration response's data object into a new
 * InfiltrateSpiesEntity, assigning the public field directly rather than through a setter.
 */
package org.pelrirel.android.v6.espionage;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class InfiltrateSpiesParser extends ResponseParser {
  @Override
  protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext jsonDeserializationContext) {
    InfiltrateSpiesEntity model = new InfiltrateSpiesEntity();
    model.isSuccessfull = getBoolean(data, "isSuccessfull");
    return model;
  }
}
