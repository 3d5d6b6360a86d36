/*
 * Builds a gold transfer entity from one JSON object. Three long amounts come through
 * JsonUtils.getLong, and two int fields default to 0. The weldaTec list is converted entry by
 * entry by AllianceMemberItemDeserializer, and an optional selectedMember object is read inline
 * into its own nested type. EntityParser invokes createEntity for each object being parsed.
 */
package app.caldenor.json;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorGoldTransferEntity;

public class CaldeNorGoldTransferDeserializer
  extends EntityParser
{
  @Override
  public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context)
  {
    CaldeNorGoldTransferEntity entity = new CaldeNorGoldTransferEntity();
    entity.setGoldToReceive(JsonUtils.getLong(object, "goldToReceive"));
    entity.setGoldToSend(JsonUtils.getLong(object, "goldToSend"));
    entity.setSupplyWagonCount(JsonUtils.getLong(object, "supplyWagonCount"));
    int value = 0;
    JsonPrimitive primitive = JsonUtils.getPrimitive(object, "capacity");
    if (primitive != null) {
      value = primitive.getAsInt();
    }
    entity.setCapacity(value);
    primitive = JsonUtils.getPrimitive(object, "gold");
    // Resetting value keeps a missing gold key at 0 instead of inheriting capacity; with capacity
    // 40 and no gold key, gold becomes 0, not 40.
    value = 0;
    if (primitive != null) {
      value = primitive.getAsInt();
    }
    entity.setGold(value);
    CaldeNorGoldTransferEntity.WeldaTecItem[] members = (CaldeNorGoldTransferEntity.WeldaTecItem[])JsonUtils.getArray(object, "weldaTec", new AllianceMemberItemDeserializer());
    entity.setWeldaTec(members);
    // Only an absent selectedMember key gives a null member. An explicit JSON null comes back from
    // Gson as JsonNull, and getAsJsonObject on it throws IllegalStateException.
    JsonElement selectedElement = object.get("selectedMember");
    JsonObject selectedObject;
    if (selectedElement != null) {
      selectedObject = selectedElement.getAsJsonObject();
    } else {
      selectedObject = null;
    }
    CaldeNorGoldTransferEntity.SelectedMember member;
    if (selectedObject != null)
    {
      member = new CaldeNorGoldTransferEntity.SelectedMember();
      JsonPrimitive memberPrimitive = JsonUtils.getPrimitive(selectedObject, "id");
      if (memberPrimitive != null) {
        value = memberPrimitive.getAsInt();
      } else {
        value = 0;
      }
      member.setId(value);
      memberPrimitive = JsonUtils.getPrimitive(selectedObject, "name");
      String name;
      if (memberPrimitive != null) {
        name = memberPrimitive.getAsString();
      } else {
        name = null;
      }
      member.setName(name);
      // These three amounts take whatever JsonUtils.getLong returns for a missing key, unlike id,
      // name and time, which default explicitly to 0 or null.
      member.setGoldToReceive(JsonUtils.getLong(selectedObject, "goldToReceive"));
      member.setTax(JsonUtils.getLong(selectedObject, "tax"));
      member.setGoldToArrive(JsonUtils.getLong(selectedObject, "goldToArrive"));
      memberPrimitive = JsonUtils.getPrimitive(selectedObject, "time");
      String time;
      if (memberPrimitive != null) {
        time = memberPrimitive.getAsString();
      } else {
        time = null;
      }
      member.setTime(time);
    }
    else
    {
      member = null;
    }
    entity.setSelectedMember(member);
    return entity;
  }
}
