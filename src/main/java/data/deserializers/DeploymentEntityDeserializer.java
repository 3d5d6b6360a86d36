/*
 * Builds a DeploymentEntity from one JSON object by copying scalar fields and then filling its
 * nested arrays through per-item deserializers. A missing primitive becomes null for a string, 0
 * for an int and false for the boolean. Inventory items are parsed before the equipped entries so
 * each can be flagged as equipped by matching type and quantity, and only then stored on the
 * entity. The Gson context is passed on only to the inventory item deserializer.
 */
package data.deserializers;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity.EquippedIoItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity.FormationsItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity.PlaceholderIoItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity.UnitsItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class DeploymentEntityDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        DeploymentEntity deploymentEntity = new DeploymentEntity();
        // JsonUtils.getPrimitive yields null when the key has no primitive, and each ternary below
        // turns that null into the field's default.
        JsonPrimitive jsonValue = JsonUtils.getPrimitive(json, "noRightsErrorMessage");
        deploymentEntity.setNoRightsErrorMessage(jsonValue == null ? null : jsonValue.getAsString());
        jsonValue = JsonUtils.getPrimitive(json, "holdingType");
        deploymentEntity.setHoldingType(jsonValue == null ? 0 : jsonValue.getAsInt());
        jsonValue = JsonUtils.getPrimitive(json, "fortressLevel");
        deploymentEntity.setFortressLevel(jsonValue == null ? 0 : jsonValue.getAsInt());
        jsonValue = JsonUtils.getPrimitive(json, "fortressHitPoints");
        deploymentEntity.setFortressHitPoints(jsonValue == null ? null : jsonValue.getAsString());
        jsonValue = JsonUtils.getPrimitive(json, "towerCount");
        deploymentEntity.setTowerCount(jsonValue == null ? 0 : jsonValue.getAsInt());
        jsonValue = JsonUtils.getPrimitive(json, "moatLevel");
        deploymentEntity.setMoatLevel(jsonValue == null ? 0 : jsonValue.getAsInt());
        jsonValue = JsonUtils.getPrimitive(json, "curtainWallLevel");
        deploymentEntity.setCurtainWallLevel(jsonValue == null ? 0 : jsonValue.getAsInt());
        jsonValue = JsonUtils.getPrimitive(json, "garrisonUnitCount");
        deploymentEntity.setGarrisonUnitCount(jsonValue == null ? 0 : jsonValue.getAsInt());
        jsonValue = JsonUtils.getPrimitive(json, "garriosonLimit");
        // The garriosonLimit key is read under that exact spelling and written straight to the
        // field rather than through a setter.
        deploymentEntity.garriosonLimit = jsonValue == null ? 0 : jsonValue.getAsInt();
        jsonValue = JsonUtils.getPrimitive(json, "fieldUnitCount");
        deploymentEntity.setFieldUnitCount(jsonValue == null ? 0 : jsonValue.getAsInt());
        jsonValue = JsonUtils.getPrimitive(json, "totalUnitCount");
        deploymentEntity.setTotalUnitCount(jsonValue == null ? 0 : jsonValue.getAsInt());
        jsonValue = JsonUtils.getPrimitive(json, "totalUnitLimit");
        deploymentEntity.setTotalUnitLimit(jsonValue == null ? 0 : jsonValue.getAsInt());
        jsonValue = JsonUtils.getPrimitive(json, "formationId");
        deploymentEntity.setFormationId(jsonValue == null ? 0 : jsonValue.getAsInt());
        jsonValue = JsonUtils.getPrimitive(json, "hasRights");
        // The short-circuit means getAsBoolean is never called on a missing value, so an absent
        // hasRights key reads as false.
        deploymentEntity.setHasRights(jsonValue != null && jsonValue.getAsBoolean());
        FormationsItem[] formationsItems = (FormationsItem[]) JsonUtils.getArray(json, "formations", new FormationDeserializer());
        deploymentEntity.setFormations(formationsItems);
        UnitsItem[] unitsItems = (UnitsItem[]) JsonUtils.getArray(json, "units", new UnitDeserializer());
        deploymentEntity.setUnits(unitsItems);
        // The parsed items are held locally and stored only after the equipped-marking loop, so
        // the entity receives them already marked.
        ImperialItem[] ioItems = (ImperialItem[]) JsonUtils.getArray(json, "ioItems", new ImperialItemDeserializer(context));
        PlaceholderIoItem[] placeholderIoItems = (PlaceholderIoItem[]) JsonUtils.getArray(json, "placeholdersIoItems", new PlaceholderIoItemDeserializer());
        deploymentEntity.setPlaceholdersIoItems(placeholderIoItems);
        // Equipped entries are read and stored only when there is at least one inventory item and
        // the key exists; otherwise the equipped array is never set and the items stay unmarked,
        // for example a null ioItems skips straight to storing null.
        if (ioItems != null && ioItems.length > 0 && json.has("equipedIoItems")) {
            EquippedIoItem[] equippedIoItems = (EquippedIoItem[]) JsonUtils.getArray(json, "equipedIoItems", new EquippedIoItemDeserializer());
            deploymentEntity.setEquippedIoItems(equippedIoItems);
            // Mark every inventory item that is listed among the equipped ones.
            for (ImperialItem ioItem : ioItems) {
                // Every inventory item is compared against every equipped entry, and an item
                // matching several entries gets markEquipped once per match.
                for (EquippedIoItem equippedIoItem : equippedIoItems) {
                    // Both type and quantity must agree: an item of type 3 with quantity 5 is
                    // marked by an entry of type 3 and quantity 5, but not by one of type 3 and
                    // quantity 4.
                    if ((equippedIoItem.getType() == ioItem.getType()) && (equippedIoItem.getItemQuantity() == ioItem.getItemQuantity())) {
                        ioItem.markEquipped();
                    }
                }
            }
        }
        deploymentEntity.setIoItems(ioItems);
        jsonValue = JsonUtils.getPrimitive(json, "availableDiamonds");
        // The diamond count is read last and defaults to 0 when absent, like the other int fields.
        deploymentEntity.setAvailableDiamonds(jsonValue == null ? 0 : jsonValue.getAsInt());
        return deploymentEntity;
    }
}
