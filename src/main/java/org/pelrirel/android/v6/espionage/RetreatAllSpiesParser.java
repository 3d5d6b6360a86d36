/*
 * Reads the success flag of a response that recalls all spies into a new RetreatAllSpiesEntity.
 * The key here is success, not the isSuccessfull key that the infiltration and mass espionage
 * parsers read.
 */
package org.pelrirel.android.v6.espionage;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatAllSpiesEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class RetreatAllSpiesParser extends ResponseParser {
  @Override
  protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext jsonDeserializationContext) {
    RetreatAllSpiesEntity model = new RetreatAllSpiesEntity();
    model.success = getBoolean(data, "success");
    return model;
  }
}
