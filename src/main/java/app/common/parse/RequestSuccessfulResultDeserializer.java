/*
 * Turns a JSON object into a RequestSuccessfullResultEntity whose flag is read from the
 * "isSuccessfull" field, spelled as the server sends it.
 */
package app.common.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestSuccessfullResultEntity;

public class RequestSuccessfulResultDeserializer extends EntityParser {
   @Override
   public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
      RequestSuccessfullResultEntity entity = new RequestSuccessfullResultEntity();
      JsonPrimitive primitive = JsonUtils.getPrimitive(object, "isSuccessfull");
      boolean successful;
      // When getPrimitive finds no such field, the flag is false rather than an error.
      if(primitive != null) {
         successful = primitive.getAsBoolean();
      } else {
         successful = false;
      }

      entity.setIsSuccessfull(successful);
      return entity;
   }
}
