/*
 * Builds a MessagesSystemArmyArrivalEntity from a JSON object by copying holding fields, an army
 * array and an optional nested resources object onto its setters. Any scalar key that yields no
 * primitive becomes null, 0 or false. JsonUtils.getArray converts each element of the army array
 * with ArmyItemDeserializer. The resources value stays null when its key is missing.
 */
package galranor;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyArrivalEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * @see MessagesSystemArmyArrivalEntity
 */
public class MessagesSystemArmyArrivalDeserializer extends EntityParser {

    /**
     * Builds a fresh entity on every call. No key depends on another, so the order of the setter
     * calls does not change the result.
     */
    @Override
    public BaseEntity createEntity(JsonObject content, Type type, JsonDeserializationContext context) {
        MessagesSystemArmyArrivalEntity messagesSystemArmyArrivalEntity = new MessagesSystemArmyArrivalEntity();
        JsonPrimitive primitive =  JsonUtils.getPrimitive(content, "holdingName") ;
        messagesSystemArmyArrivalEntity.setHoldingName(primitive != null ? primitive.getAsString() : null);
        JsonPrimitive primitive1 =  JsonUtils.getPrimitive(content, "holdingId") ;
        // A missing holdingId or holdingType defaults to 0, so callers cannot tell an absent value
        // from an explicit 0.
        messagesSystemArmyArrivalEntity.setHoldingId(primitive1 != null ? primitive1.getAsInt() : 0);
        JsonPrimitive primitive2 =  JsonUtils.getPrimitive(content, "holdingType") ;
        messagesSystemArmyArrivalEntity.setHoldingType(primitive2 != null ? primitive2.getAsInt() : 0);
        JsonPrimitive isHoldingDestroyedPrimitive = JsonUtils.getPrimitive(content, "isHoldingDestroyed");
        messagesSystemArmyArrivalEntity.setHoldingDestroyed(isHoldingDestroyedPrimitive != null ? isHoldingDestroyedPrimitive.getAsBoolean() : false);
        // ArmyItemDeserializer converts each army element. The cast requires getArray to return an
        // array whose runtime type is ArmyItem[]; otherwise it throws ClassCastException.
        messagesSystemArmyArrivalEntity.setArmy((MessagesSystemArmyArrivalEntity.ArmyItem[]) JsonUtils.getArray(content, "army", new ArmyItemDeserializer()));
        // The resources key is optional. When it is absent, the entity gets null resources. When
        // it is present, it must be a JSON object for getAsJsonObject to succeed.
        JsonElement jsonElement = content.get("resources");
        JsonObject obj;
        if (jsonElement != null) {
            obj = jsonElement.getAsJsonObject();
        } else {
            obj = null;
        }
        MessagesSystemArmyArrivalEntity.Resources resources;
        if (obj == null) {
            resources = null;
        } else {
            // Once resources exists, each of wood, iron, stone and gold defaults to 0 on its own.
            // For example, {"wood": 5} gives wood 5 and the other three 0.
            resources = new MessagesSystemArmyArrivalEntity.Resources();
            JsonPrimitive woodPrimitive = JsonUtils.getPrimitive(obj, "wood");
            resources.setWood(woodPrimitive != null ? woodPrimitive.getAsInt() : 0);
            JsonPrimitive ironPrimitive = JsonUtils.getPrimitive(obj, "iron");
            resources.setIron(ironPrimitive != null ? ironPrimitive.getAsInt() : 0);
            JsonPrimitive stonePrimitive = JsonUtils.getPrimitive(obj, "stone");
            resources.setStone(stonePrimitive != null ? stonePrimitive.getAsInt() : 0);
            JsonPrimitive goldPrimitive = JsonUtils.getPrimitive(obj, "gold");
            resources.setGold(goldPrimitive != null ? goldPrimitive.getAsInt() : 0);
        }
        messagesSystemArmyArrivalEntity.setResources(resources);
        return messagesSystemArmyArrivalEntity;
    }
}
