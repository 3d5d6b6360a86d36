/*
 * Serves several small responses with one deserializer class, where the kind given at construction
 * picks which entity deserialize builds and which keys it reads. Kinds 0 to 4 give
 * MarryAbroadEntity, DalnoToEditEntity, ChangeLanguageEntity, DestroyRallyPointEntity and
 * TemplatesListEntity, in that order. Every other value, negatives included, gives
 * AllianceDiamondTreasuryActionsTabEntity. Each call creates a new entity and the only
 * per-instance state is the final kind, so one instance can be reused across parses.
 */
package app.meldenor.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEditEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.ArmyPresets;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.TemplatesListEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.MarryAbroadEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.ChangeLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyRallyPointEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class ActionEntityDeserializer extends EntityDeserializer {

    /**
     * This is fixed at construction, so a given instance always produces the same entity type.
     */
    public final int kind;

    public ActionEntityDeserializer(int kind) {
        this.kind = kind;
    }

    @Override
    public final BaseEntity deserialize(JsonObject jo, Type t, JsonDeserializationContext context) {
        // Example: new ActionEntityDeserializer(4) returns a TemplatesListEntity, while kind 5 or
        // -1 falls through to the default treasury branch.
        switch (kind) {
            case 0: {
                MarryAbroadEntity entity = new MarryAbroadEntity();
                boolean isSuccessfullySent = JsonHelper.getBoolean(jo, "isSuccessfullySent");
                entity.setSuccessfullySent(isSuccessfullySent);
                return entity;
            }
            case 1: {
                DalnoToEditEntity entity = new DalnoToEditEntity();
                String description = JsonHelper.getString(jo, "description");
                entity.setDescription(description);
                return entity;
            }
            case 2: {
                ChangeLanguageEntity languageEntity = new ChangeLanguageEntity();
                languageEntity.setSuccess(JsonHelper.getBoolean(jo, "success"));
                return languageEntity;
            }
            case 3: {
                DestroyRallyPointEntity entity = new DestroyRallyPointEntity();
                // destroyId is read as a string, while ids in the other parsers here are read as
                // ints.
                entity.setDestroyId(JsonHelper.getString(jo, "destroyId"));
                entity.setCanDestroy(JsonHelper.getBoolean(jo, "canDestroy"));
                // loosePoints is kept as a string, not parsed as a number.
                entity.setLoosePoints(JsonHelper.getString(jo, "loosePoints"));
                entity.setDestroyInfo(JsonHelper.getString(jo, "destroyInfo"));
                return entity;
            }
            case 4: {
                TemplatesListEntity entity = new TemplatesListEntity();
                entity.setMaxPresets(JsonHelper.getInt(jo, "maxPresets"));
                entity.setFreeSlots(JsonHelper.getInt(jo, "freeSlots"));
                // armyPresets starts null and is replaced only when the key exists, in which case
                // the Gson context parses it as ArmyPresets.
                ArmyPresets armyPresets = null;
                if (jo.has("armyPresets")) {
                    JsonElement presetsField = jo.get("armyPresets");
                    armyPresets = (ArmyPresets) context
                        .deserialize(presetsField, ArmyPresets.class);
                }
                entity.setArmyPresets(armyPresets);
                return entity;
            }
            default: {
                AllianceDiamondTreasuryActionsTabEntity entity = new AllianceDiamondTreasuryActionsTabEntity();
                entity.setAllianceDiamonds(JsonHelper.getInt(jo, "allianceDiamonds"));
                entity.setDiamondsQuota(JsonHelper.getInt(jo, "diamondsQuota"));
                entity.setAvailableDiamonds(JsonHelper.getInt(jo, "availableDiamonds"));
                entity.setDiamondsLeftToDraw(JsonHelper.getInt(jo, "diamondsLeftToDraw"));
                entity.setHasRights(JsonHelper.getBoolean(jo, "hasRights"));
                // timedAllianceDiamondsHours is optional: when the key is absent its setter is
                // skipped, and the entity keeps its own initial value for it.
                if (jo.has("timedAllianceDiamondsHours")) {
                    entity.setTimedAllianceDiamondsHours(JsonHelper.getInt(jo, "timedAllianceDiamondsHours"));
                }
                return entity;
            }
        }
    }
}
