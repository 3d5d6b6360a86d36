/*
 * Copies three integers from a single spy recall response into a RetreatSpiesEntity: the holding
 * id, the count of returning spies, and returningIn. returningIn is stored with no unit
 * conversion.
 */
package org.pelrirel.android.v6.espionage;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatSpiesEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class RetreatSpiesParser extends ResponseParser {
  @Override
  protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext jsonDeserializationContext) {
    RetreatSpiesEntity model = new RetreatSpiesEntity();
    model.holdingId = getInt(data, "holdingId");
    model.returningSpies = getInt(data, "returningSpies");
    model.returningIn = getInt(data, "returningIn");
    return model;
  }
}
