/*
 * Deserializes a MessagesSystemArmyMovePartSuccessEntity whose only content is the army array. A
 * fresh MessagesSystemArmyMovePartItemDeserializer turns each element into an ArmyItem.
 */
package galranor;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyMovePartSuccessEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

/**
 * @see MessagesSystemArmyMovePartSuccessEntity
 */
public class MessagesSystemArmyMovePartSuccessDeserializer extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject content, Type type, JsonDeserializationContext context) {
        MessagesSystemArmyMovePartSuccessEntity messagesSystemArmyMovePartSuccessEntity = new MessagesSystemArmyMovePartSuccessEntity();
        // The ArmyItem[] cast requires getArray to build an array of that runtime type from the
        // converter's ArmyItem results.
        messagesSystemArmyMovePartSuccessEntity.setArmy((MessagesSystemArmyMovePartSuccessEntity.ArmyItem[]) JsonUtils.getArray(content, "army", new MessagesSystemArmyMovePartItemDeserializer()));
        return messagesSystemArmyMovePartSuccessEntity;
    }
}
