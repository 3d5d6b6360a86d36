/*
 * Converts one entry of the transport holdings array into a HoldingsItem. It reads id and name
 * with explicit 0 and null defaults, capacity through JsonUtils.getLong, and a nested resources
 * object holding wood, iron and stone amounts.
 */
package app.caldenor.json;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity;

/**
 * Given to JsonUtils.getArray for the holdings key by the transport parser.
 */
class HoldingsItemDeserializer
  implements JsonUtils.ElementConverter
{
  public HoldingsItemDeserializer() {}

  @Override
  public final Serializable convert(JsonElement element)
  {
    JsonObject object = element.getAsJsonObject();
    CaldeNorTransportEntity.HoldingsItem holdingsItem = new CaldeNorTransportEntity.HoldingsItem();
    int id = 0;
    JsonPrimitive primitive = JsonUtils.getPrimitive(object, "id");
    if (primitive != null) {
      id = primitive.getAsInt();
    }
    holdingsItem.setId(id);
    primitive = JsonUtils.getPrimitive(object, "name");
    String name;
    if (primitive != null) {
      name = primitive.getAsString();
    } else {
      name = null;
    }
    holdingsItem.setName(name);
    holdingsItem.setCapacity(JsonUtils.getLong(object, "capacity"));
    // resources is null only when the key is absent. When it is present, wood, iron and stone each
    // go through JsonUtils.getLong independently, so a partial object such as {"wood":5} still
    // yields a Resources instance.
    JsonElement resourcesElement = object.get("resources");
    JsonObject resourcesObject;
    if (resourcesElement != null) {
      resourcesObject = resourcesElement.getAsJsonObject();
    } else {
      resourcesObject = null;
    }
    CaldeNorTransportEntity.HoldingsItem.Resources resources;
    if (resourcesObject != null)
    {
      resources = new CaldeNorTransportEntity.HoldingsItem.Resources();
      resources.setWood(JsonUtils.getLong(resourcesObject, "wood"));
      resources.setIron(JsonUtils.getLong(resourcesObject, "iron"));
      resources.setStone(JsonUtils.getLong(resourcesObject, "stone"));
    }
    else
    {
      resources = null;
    }
    holdingsItem.setResources(resources);
    return holdingsItem;
  }
}
