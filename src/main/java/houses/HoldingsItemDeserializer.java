/*
 * Maps one JSON object from a holdings array into a HousesEmpireEntity.HoldingsItem, reading five
 * integer fields and one string field by fixed key; HousesEmpireAdapter hands it to
 * JsonUtils.getArray, which calls convert for each element.
 */
package houses;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.population.HousesEmpireEntity;

class HoldingsItemDeserializer implements JsonUtils.ElementConverter {
   @Override
   public final Serializable convert(JsonElement jsonElement) {
      // getAsJsonObject throws IllegalStateException when the element is not a JSON object, so
      // every array element must be an object.
      JsonObject jObject = jsonElement.getAsJsonObject();
      HousesEmpireEntity.HoldingsItem holdingsItem = new HousesEmpireEntity.HoldingsItem();

      JsonPrimitive jPrimitive = JsonUtils.getPrimitive(jObject, "id");
      // When getPrimitive returns null the id becomes 0; non-numeric text makes getAsInt throw
      // NumberFormatException.
      int i = jPrimitive == null ? 0 : jPrimitive.getAsInt();
      holdingsItem.setId(i);

      jPrimitive = JsonUtils.getPrimitive(jObject, "type");
      i = jPrimitive == null ? 0 : jPrimitive.getAsInt();
      holdingsItem.setType(i);

      jPrimitive = JsonUtils.getPrimitive(jObject, "number");
      i = jPrimitive == null ? 0 : jPrimitive.getAsInt();
      holdingsItem.setNumber(i);

      jPrimitive = JsonUtils.getPrimitive(jObject, "population");
      i = jPrimitive == null ? 0 : jPrimitive.getAsInt();
      holdingsItem.setPopulation(i);

      jPrimitive = JsonUtils.getPrimitive(jObject, "limit");
      i = jPrimitive == null ? 0 : jPrimitive.getAsInt();
      holdingsItem.setLimit(i);

      jPrimitive = JsonUtils.getPrimitive(jObject, "reachingLimitAfter");
      // Unlike the integer fields, this string falls back to null rather than to 0.
      String s = jPrimitive == null ? null : jPrimitive.getAsString();
      holdingsItem.setReachingLimitAfter(s);

      return holdingsItem;
   }

   public HoldingsItemDeserializer() {}
}
