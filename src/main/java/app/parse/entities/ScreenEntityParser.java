/*
 * Builds one of five screen-level entity types, choosing by the kind fixed at construction. Kinds
 * 0 to 2 copy flat JSON fields through JsonHelper getters, kind 3 hands the whole object to the
 * inherited readEntity with the same type and context, and any other kind builds a
 * SolbeliaInviteEntity.
 */
package app.parse.entities;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaInviteEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialResponseEntity;

public final class ScreenEntityParser extends EntityDeserializer {
    // Selects which entity type this parser builds.
    public final int kind;

    /**
     * kind is final, so each instance always builds the same type; for example kind 1 gives a
     * PremiumHomeEntity on every call.
     */
    public ScreenEntityParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final BaseEntity deserialize(JsonObject obj, Type type, JsonDeserializationContext context) {
        switch (kind) {
            case 0:
                LoginRegistrationUserEntity en = new LoginRegistrationUserEntity();
                en.setUsed(JsonHelper.getBoolean(obj, "isUsed"));
                en.setSuccess(JsonHelper.getBoolean(obj, "success"));
                return en;
            case 1:
                PremiumHomeEntity e = new PremiumHomeEntity();
                e.setInVacationMode(JsonHelper.getBoolean(obj, "isInVacationMode"));
                e.setHasPremium(JsonHelper.getBoolean(obj, "hasPremium"));
                e.setHasSeasonPassModule(JsonHelper.getBoolean(obj, "hasSeasonPassModule"));
                e.setAvailableDiamonds(JsonHelper.getInt(obj, "availableDiamonds"));
                e.setInTutorialMode(JsonHelper.getBoolean(obj, "inTutorialMode"));
                e.setHasReturningEmperor(JsonHelper.getBoolean(obj, "hasReturningEmperor"));
                e.setInHolidayMode(JsonHelper.getBoolean(obj, "inHolidayMode"));
                e.setInManyRealms(JsonHelper.getBoolean(obj, "inManyRealms"));
                e.setInWorldCupMode(JsonHelper.getBoolean(obj, "inWorldCupMode"));
                // The JSON key canBuyToFriend feeds setCanBuyForFriend; the key string has to
                // match the payload, not the setter name.
                e.setCanBuyForFriend(JsonHelper.getBoolean(obj, "canBuyToFriend"));
                e.setCanRedeemCode(JsonHelper.getBoolean(obj, "canRedeemCode"));
                e.setNomadsInvasion(JsonHelper.getBoolean(obj, "isNomadsInvasion"));
                // Unlike the other flags, this one is set only when the key is present, so an
                // absent is10HoursIncomeDisabled leaves whatever value the entity held after
                // construction.
                if (obj.has("is10HoursIncomeDisabled")) {
                    e.setIs10HoursIncomeDisabled(JsonHelper.getBoolean(obj, "is10HoursIncomeDisabled"));
                }
                return e;
            case 2:
                AnnexScreenDispatcherEntity ase = new AnnexScreenDispatcherEntity();
                ase.setHasTerrains(JsonHelper.getBoolean(obj, "hasTerrains"));
                ase.setHasModifiers(JsonHelper.getBoolean(obj, "hasModifiers"));
                ase.setHasHolding(JsonHelper.getBoolean(obj, "hasHolding"));
                ase.setHoldingId(JsonHelper.getInt(obj, "holdingId"));
                ase.setHoldingType(JsonHelper.getInt(obj, "holdingType"));
                ase.setTerrainId(JsonHelper.getInt(obj, "terrainId"));
                ase.setModifierId(JsonHelper.getInt(obj, "modifierId"));
                ase.setSpecialResourceId(JsonHelper.getInt(obj, "specialResourceId"));
                return ase;
            case 3:
                // Kind 3 delegates to readEntity with the caller's type and context; the cast
                // throws ClassCastException if that result is not a TutorialResponseEntity.
                Object googleVal = readEntity(obj, type, context);
                return (TutorialResponseEntity) googleVal;
            // Every kind other than 0 to 3, negatives included, lands here and yields a
            // SolbeliaInviteEntity.
            default:
                SolbeliaInviteEntity bie = new SolbeliaInviteEntity();
                // The rules text is read from the key Rules with a capital R, unlike the camelCase
                // keys elsewhere.
                bie.setRules(JsonHelper.getString(obj, "Rules"));
                bie.setCanInviteMoreSolbelia(JsonHelper.getBoolean(obj, "canInviteMoreSolbelia"));
                return bie;
        }
    }
}
