/*
 * Converts one element of the archivePolls array into an ArchivePollsItem holding an id and text.
 * ArchivePollsTabDeserializer hands an instance to JsonUtils.getArray, which calls convert per
 * element.
 */
package polls2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsArchiveTabEntity;

class ArchivePollsItemDeserializer implements JsonUtils.ElementConverter {
   @Override
   public final Serializable convert(JsonElement element) {
      // Gson's getAsJsonObject throws IllegalStateException for a non-object element, so every
      // array entry must be an object.
      JsonObject object = element.getAsJsonObject();
      AlliancePollsArchiveTabEntity.ArchivePollsItem item = new AlliancePollsArchiveTabEntity.ArchivePollsItem();

      JsonPrimitive primitive = JsonUtils.getPrimitive(object, "id");
      int id;
      // An absent id becomes 0 and an absent text stays null.
      if(primitive != null) {
         id = primitive.getAsInt();
      } else {
         id = 0;
      }

      item.setId(id);

      primitive = JsonUtils.getPrimitive(object, "text");
      String text;
      if(primitive != null) {
         text = primitive.getAsString();
      } else {
         text = null;
      }

      item.setText(text);
      return item;
   }

   /**
    * Holds no state, so one instance can convert every element.
    */
   public ArchivePollsItemDeserializer() {}
}
