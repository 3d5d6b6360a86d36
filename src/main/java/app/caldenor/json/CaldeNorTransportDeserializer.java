/*
 * Builds a transport entity from flat JSON: eight boolean flags about depot stations, alliance
 * membership, origin and which resources can be sent, plus a holdings array whose entries
 * HoldingsItemDeserializer converts. Every flag reads false when its key is absent, so callers
 * cannot tell a missing key from an explicit false.
 */
package app.caldenor.json;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity;

public class CaldeNorTransportDeserializer
  extends EntityParser
{
  @Override
  public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context)
  {
    CaldeNorTransportEntity entity = new CaldeNorTransportEntity();
    // bool is shared by all eight reads. Each branch assigns it explicitly, so a true from one
    // flag cannot carry into the next even when that key is missing.
    boolean bool = false;
    JsonPrimitive primitive = JsonUtils.getPrimitive(object, "allDepotStationsBusy");
    if (primitive != null) {
      // getAsBoolean on a non-boolean primitive parses its string form with Boolean.parseBoolean,
      // so a JSON 1 or "yes" gives false rather than an error.
      bool = primitive.getAsBoolean();
    } else {
      bool = false;
    }
    entity.setAllDepotStationsBusy(bool);
    primitive = JsonUtils.getPrimitive(object, "isInAlliance");
    if (primitive != null) {
      bool = primitive.getAsBoolean();
    } else {
      bool = false;
    }
    entity.setInAlliance(bool);
    primitive = JsonUtils.getPrimitive(object, "isFromCapital");
    if (primitive != null) {
      bool = primitive.getAsBoolean();
    } else {
      bool = false;
    }
    entity.setFromCapital(bool);
    primitive = JsonUtils.getPrimitive(object, "isFromDistantHolding");
    if (primitive != null) {
      bool = primitive.getAsBoolean();
    } else {
      bool = false;
    }
    entity.setFromDistantHolding(bool);
    // Each holdings entry must be a JSON object, or HoldingsItemDeserializer throws
    // IllegalStateException and the whole entity fails to parse.
    CaldeNorTransportEntity.HoldingsItem[] holdings = (CaldeNorTransportEntity.HoldingsItem[])JsonUtils.getArray(object, "holdings", new HoldingsItemDeserializer());
    entity.setHoldings(holdings);
    primitive = JsonUtils.getPrimitive(object, "hasWoodToSend");
    if (primitive != null) {
      bool = primitive.getAsBoolean();
    } else {
      bool = false;
    }
    entity.setHasWoodToSend(bool);
    primitive = JsonUtils.getPrimitive(object, "hasIronToSend");
    if (primitive != null) {
      bool = primitive.getAsBoolean();
    } else {
      bool = false;
    }
    entity.setHasIronToSend(bool);
    primitive = JsonUtils.getPrimitive(object, "hasStoneToSend");
    if (primitive != null) {
      bool = primitive.getAsBoolean();
    } else {
      bool = false;
    }
    entity.setHasStoneToSend(bool);
    primitive = JsonUtils.getPrimitive(object, "hasAnyResourceToSend");
    if (primitive != null) {
      bool = primitive.getAsBoolean();
    } else {
      bool = false;
    }
    entity.setHasAnyResourceToSend(bool);
    return entity;
  }
}
