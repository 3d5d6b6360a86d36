/*
 * Turns a JSON object into a RequestResultEntity whose success flag is read from the "success"
 * field.
 */
package app.common.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;

public class RequestResultDeserializer extends EntityParser {
   @Override
   public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
      RequestResultEntity entity = new RequestResultEntity();
      JsonPrimitive primitive = JsonUtils.getPrimitive(object, "success");
      boolean success;
      // An absent field gives false instead of an error; Gson's getAsBoolean also accepts the
      // string "true".
      if(primitive != null) {
         success = primitive.getAsBoolean();
      } else {
         success = false;
      }

      entity.setSuccess(success);
      return entity;
   }
}
