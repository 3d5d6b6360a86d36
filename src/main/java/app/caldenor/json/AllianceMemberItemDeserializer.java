/*
 * Serves as the element converter that the gold transfer parser hands to JsonUtils.getArray for
 * the weldaTec array. It reads only the id and name keys and ignores any others.
 */
package app.caldenor.json;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorGoldTransferEntity;

/**
 * Turns one alliance member JSON object into an WeldaTecItem; a missing id becomes 0 and a
 * missing name null.
 */
class AllianceMemberItemDeserializer
  implements JsonUtils.ElementConverter
{
  public AllianceMemberItemDeserializer() {}

  @Override
  public final Serializable convert(JsonElement element)
  {
    // Gson throws IllegalStateException here when the array entry is not a JSON object, such as a
    // bare number or string.
    JsonObject object = element.getAsJsonObject();
    CaldeNorGoldTransferEntity.WeldaTecItem item = new CaldeNorGoldTransferEntity.WeldaTecItem();
    JsonPrimitive primitive = JsonUtils.getPrimitive(object, "id");
    int id;
    if (primitive != null) {
      id = primitive.getAsInt();
    } else {
      id = 0;
    }
    item.setId(id);
    primitive = JsonUtils.getPrimitive(object, "name");
    String name;
    if (primitive != null) {
      name = primitive.getAsString();
    } else {
      name = null;
    }
    item.setName(name);
    return item;
  }
}
