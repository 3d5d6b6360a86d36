/*
 * Turns one JSON response object into one of four entity types, chosen by the kind fixed at
 * construction rather than by the type Gson passes in. Kinds 0, 1 and 2 read flat fields from the
 * top-level object. Every other kind, including negative values, falls to the promo bonuses
 * branch, which reads nested objects. Each field is copied through a JsonHelper getter keyed by
 * its JSON name.
 */
package app.entity.factory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.entity.promoBonuses.PromoBonusesEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.PelveTorEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class EntityParserByKind extends EntityDeserializer {
    // Selects which entity type the response is parsed into
    public final int kind;

    public EntityParserByKind(int kind) {
        // Any int is accepted here, and every value outside 0 to 2 selects the promo bonuses
        // parser.
        this.kind = kind;
    }

    @Override
    public BaseEntity deserialize(JsonObject json, Type type, JsonDeserializationContext jdc) {
        switch (kind) {
            case 0: {
                PelveTorEntity pelveTorEntity = new PelveTorEntity();
                pelveTorEntity.setHasHoldingOnSpecialResource(JsonHelper.getBoolean(json, "hasHoldingOnSpecialResource"));
                return pelveTorEntity;
            }
            case 1: {
                DalnoToEntity dalnoToEntity = new DalnoToEntity();
                dalnoToEntity.setAllianceId(JsonHelper.getInt(json, "allianceId"));
                dalnoToEntity.setDescription(JsonHelper.getString(json, "description"));
                dalnoToEntity.setAvatarUrl(JsonHelper.getString(json, "avatarUrl"));
                dalnoToEntity.setHasRights(JsonHelper.getBoolean(json, "hasRights"));
                // The four ban and report flags are assigned as public fields rather than through
                // setters, and so is isAllianceOpenForMembers below.
                dalnoToEntity.isAvatarBanned = JsonHelper.getBoolean(json, "isAvatarBanned");
                dalnoToEntity.isDescriptionBanned = JsonHelper.getBoolean(json, "isDescriptionBanned");
                dalnoToEntity.isAvatarReported = JsonHelper.getBoolean(json, "isAvatarReported");
                dalnoToEntity.isDescriptionReported = JsonHelper.getBoolean(json, "isDescriptionReported");
                dalnoToEntity.setName(JsonHelper.getString(json, "name"));
                // Points and military points are read as long, while allianceId is read as int.
                dalnoToEntity.setPoints(JsonHelper.getLong(json, "points"));
                dalnoToEntity.setMilitaryPoints(JsonHelper.getLong(json, "militaryPoints"));
                dalnoToEntity.isAllianceOpenForMembers = JsonHelper.getBoolean(json, "isAllianceOpenForMembers");
                dalnoToEntity.setCanJoinAlliance(JsonHelper.getBoolean(json, "canJoinAlliance"));
                dalnoToEntity.setCanChangeAcceptanceState(JsonHelper.getBoolean(json, "canChangeAcceptanceState"));
                dalnoToEntity.setHasAvatar(JsonHelper.getBoolean(json, "hasAvatar"));
                return dalnoToEntity;
            }
            case 2: {
                LoginForgotPasswordEntity loginForgotPasswordEntity = new LoginForgotPasswordEntity();
                loginForgotPasswordEntity.setSuccess(JsonHelper.getBoolean(json, "success"));
                return loginForgotPasswordEntity;
            }
            default:
                PromoBonusesEntity promoBonusesEntity = new PromoBonusesEntity();
                // Promo data sits under a nested content object, with the current promo one level
                // deeper. The keys title and imageUrl are therefore read twice, each time from a
                // different object.
                JsonObject content = json.getAsJsonObject("content");
                promoBonusesEntity.setTitle(JsonHelper.getString(content, "title"));
                promoBonusesEntity.setImageUrl(JsonHelper.getString(content, "imageUrl"));
                promoBonusesEntity.setFooterText(JsonHelper.getString(content, "footerText"));

                JsonObject currentPromoBonus = content.getAsJsonObject("currentPromo");
                promoBonusesEntity.setCurrentPromoImageUrl(JsonHelper.getString(currentPromoBonus, "imageUrl"));
                promoBonusesEntity.setCurrentPromoTitle(JsonHelper.getString(currentPromoBonus, "title"));
                promoBonusesEntity.setCurrentPromoDescription(JsonHelper.getString(currentPromoBonus, "description"));
                // leftSeconds is read as an int from the currentPromo object, not from content.
                promoBonusesEntity.setLeftSeconds(JsonHelper.getInt(currentPromoBonus, "leftSeconds"));
                return promoBonusesEntity;
        }
    }
}
