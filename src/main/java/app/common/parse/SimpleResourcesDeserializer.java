/*
 * Builds a SimpleResourcesEntity from four integer fields of a JSON object, gold, stone, iron and
 * wood, setting each in that order. Any field that getPrimitive does not find is stored as 0, so a
 * partial object such as {"gold":5} yields gold 5 and zero for the rest.
 */
package app.common.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;

public class SimpleResourcesDeserializer extends EntityParser {
   @Override
   public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
      SimpleResourcesEntity entity = new SimpleResourcesEntity();
      JsonPrimitive goldPrimitive = JsonUtils.getPrimitive(object, "gold");
      // Starting wood at 0 lets a present field overwrite it; the other three reach the same
      // default through their else branches.
      int wood = 0;
      int gold;
      if(goldPrimitive != null) {
         // Gson's getAsInt also parses a numeric string such as "12".
         gold = goldPrimitive.getAsInt();
      } else {
         gold = 0;
      }

      entity.setGold(gold);
      JsonPrimitive stonePrimitive = JsonUtils.getPrimitive(object, "stone");
      int stone;
      if(stonePrimitive != null) {
         stone = stonePrimitive.getAsInt();
      } else {
         stone = 0;
      }

      entity.setStone(stone);
      JsonPrimitive ironPrimitive = JsonUtils.getPrimitive(object, "iron");
      int iron;
      if(ironPrimitive != null) {
         iron = ironPrimitive.getAsInt();
      } else {
         iron = 0;
      }

      entity.setIron(iron);
      JsonPrimitive woodPrimitive = JsonUtils.getPrimitive(object, "wood");
      if(woodPrimitive != null) {
         wood = woodPrimitive.getAsInt();
      }

      entity.setWood(wood);
      return entity;
   }
}
