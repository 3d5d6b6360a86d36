/*
 * Turns a JSON object's holdings array into a HousesEmpireEntity, with a new
 * HoldingsItemDeserializer converting each element through JsonUtils.getArray.
 */
package houses;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.population.HousesEmpireEntity;

public class HousesEmpireAdapter extends EntityParser {
   @Override
   public final BaseEntity createEntity(JsonObject jObject, Type type, JsonDeserializationContext context) {
      HousesEmpireEntity entity = new HousesEmpireEntity();

      // The cast succeeds only if getArray creates an array whose runtime type is HoldingsItem[];
      // an Object[] would throw ClassCastException here.
      HousesEmpireEntity.HoldingsItem[] items = (HousesEmpireEntity.HoldingsItem[]) JsonUtils.getArray(jObject, "holdings", new HoldingsItemDeserializer());
      entity.setHoldings(items);

      return entity;
   }
}
