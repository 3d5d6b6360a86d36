package app.meldenor.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;

/**
 * Converts one availablePeopleForMarriage entry into an AvailablePeopleForMarriageItem.
 */
class AvailableMarriageItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject object = jsonElement.j();
        MarryEntity.AvailablePeopleForMarriageItem model = new MarryEntity.AvailablePeopleForMarriageItem();

        // Uses the same defaults as the court items: 0, false, or null strings when a key is
        // missing.
        JsonPrimitive idPrimitive = JsonUtils.getPrimitive(object, "id");
        model.x(idPrimitive != null ? idPrimitive.h() : 0);

        JsonPrimitive namePrimitive = JsonUtils.getPrimitive(object, "name");
        model.G(namePrimitive != null ? namePrimitive.l() : null);

        JsonPrimitive imgPrimitive = JsonUtils.getPrimitive(object, "img");
        model.B(imgPrimitive != null ? imgPrimitive.l() : null);

        JsonPrimitive isBabyPrimitive = JsonUtils.getPrimitive(object, "isBaby");
        model.C(isBabyPrimitive != null ? isBabyPrimitive.e() : false);

        // Reads isEmperor instead of isOnMission. isHeir goes to F here but to D in
        // CourtMembersItem, so the setter letters cannot be carried over between the two classes.
        JsonPrimitive isHeirPrimitive = JsonUtils.getPrimitive(object, "isHeir");
        model.F(isHeirPrimitive != null ? isHeirPrimitive.e() : false);

        JsonPrimitive isEmperorPrimitive = JsonUtils.getPrimitive(object, "isEmperor");
        model.D(isEmperorPrimitive != null ? isEmperorPrimitive.e() : false);

        JsonPrimitive hasPendingGovernorSkillsPrimitive = JsonUtils.getPrimitive(object, "hasPendingGovernorSkills");
        model.v(hasPendingGovernorSkillsPrimitive != null ? hasPendingGovernorSkillsPrimitive.e() : false);

        JsonPrimitive hasPendingGeneralSkillsPrimitive = JsonUtils.getPrimitive(object, "hasPendingGeneralSkills");
        model.t(hasPendingGeneralSkillsPrimitive != null ? hasPendingGeneralSkillsPrimitive.e() : false);

        JsonPrimitive hasPendingGovernorTrainingPrimitive = JsonUtils.getPrimitive(object, "hasPendingGovernorTraining");
        model.w(hasPendingGovernorTrainingPrimitive != null ? hasPendingGovernorTrainingPrimitive.e() : false);

        JsonPrimitive hasPendingGeneralTrainingPrimitive = JsonUtils.getPrimitive(object, "hasPendingGeneralTraining");
        model.u(hasPendingGeneralTrainingPrimitive != null ? hasPendingGeneralTrainingPrimitive.e() : false);

        JsonPrimitive isExiledPrimitive = JsonUtils.getPrimitive(object, "isExiled");
        model.b(isExiledPrimitive != null ? isExiledPrimitive.e() : false);

        JsonPrimitive rarityPrimitive = JsonUtils.getPrimitive(object, "rarity");
        model.H(rarityPrimitive != null ? rarityPrimitive.l() : null);

        return model;
    }

    /**
     * Holds no state, so a single instance can convert every entry.
     */
    public AvailableMarriageItemDeserializer() {}
}
