/*
 * Reads a PremiumHomeEntity from a JSON object. Several boolean flags and the available diamond
 * count are copied from top-level keys, and parsePromotionBonusData handles the optional nested
 * promotion object. Each value goes from an inherited helper straight to its setter, with no
 * checks across fields. Because no read depends on another, the order of the calls in
 * deserializeEntity does not affect the result.
 */
package org.pelrirel.android.v6.gson.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity.PromotionBonusData;

public class PremiumHomeEntityParser extends AbstractEntityParser<PremiumHomeEntity> {

    /**
     * The key actually read is "isInVacationMode", and it feeds setInVacationMode.
     */
    private static final String PREMIUMHOMEENTITY_ISINVACATIONMOD = "isInVacationMode";

    private static final String PREMIUMHOMEENTITY_HASPREMIUM = "hasPremium";

    private static final String PREMIUMHOMEENTITY_AVAILABLEDIAMONDS = "availableDiamonds";

    private static final String PREMIUMHOMEENTITY_INTUTORIALMODE = "inTutorialMode";

    private static final String PREMIUMHOMEENTITY_HASRETURNINGEMPEROR = "hasReturningEmperor";

    private static final String PREMIUMHOMEENTITY_PROMOTIONBONUSDATA = "promotionBonusData";
    
    private static final String PREMIUMHOMEENTITY_INHOLIDAYMODE = "inHolidayMode";
    
    private static final String PREMIUMHOMEENTITY_INMANYREALMS = "inManyRealms";
    
    private static final String PREMIUMHOMEENTITY_INWORLDCUPMODE = "inWorldCupMode";
    
    /**
     * Keys inside the nested promotionBonusData object, read only by parsePromotionBonusData.
     */
    private static final String PROMOTIONBONUSDATA_TITLE = "title";

    private static final String PROMOTIONBONUSDATA_DESCRIPTION = "description";

    /**
     * The JSON key is "imageUrl", and its value is stored through setImageUrl.
     */
    private static final String PROMOTIONBONUSDATA_IMAGE = "imageUrl";

    private static final String PROMOTIONBONUSDATA_TIMELEFT = "timeLeft";

    @Override
    protected PremiumHomeEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
        PremiumHomeEntity premiumHomeEntity = new PremiumHomeEntity();
        boolean isInVacationMode = parseBoolean(json, PREMIUMHOMEENTITY_ISINVACATIONMOD);
        premiumHomeEntity.setInVacationMode(isInVacationMode);
        boolean hasPremium = parseBoolean(json, PREMIUMHOMEENTITY_HASPREMIUM);
        premiumHomeEntity.setHasPremium(hasPremium);
        // The count is stored as the int the helper returns, with no range check; a negative value
        // would pass through unchanged.
        int availableDiamonds = parseInt(json, PREMIUMHOMEENTITY_AVAILABLEDIAMONDS);
        premiumHomeEntity.setAvailableDiamonds(availableDiamonds);
        boolean inTutorialMode = parseBoolean(json, PREMIUMHOMEENTITY_INTUTORIALMODE);
        premiumHomeEntity.setInTutorialMode(inTutorialMode);
        boolean hasReturningEmperor = parseBoolean(json, PREMIUMHOMEENTITY_HASRETURNINGEMPEROR);
        premiumHomeEntity.setHasReturningEmperor(hasReturningEmperor);
        boolean inHolidayMode = parseBoolean(json, PREMIUMHOMEENTITY_INHOLIDAYMODE);
        premiumHomeEntity.setInHolidayMode(inHolidayMode);
        boolean inManyRealms = parseBoolean(json, PREMIUMHOMEENTITY_INMANYREALMS);
        premiumHomeEntity.setInManyRealms(inManyRealms);
        boolean inWorldCupMode = parseBoolean(json, PREMIUMHOMEENTITY_INWORLDCUPMODE);
        premiumHomeEntity.setInWorldCupMode(inWorldCupMode);
        // The promotion data is optional in effect: the entity holds null for it when the key
        // yields no object.
        PromotionBonusData promotionBonusData = parsePromotionBonusData(json, PREMIUMHOMEENTITY_PROMOTIONBONUSDATA);
        premiumHomeEntity.setPromotionBonusData(promotionBonusData);
        return premiumHomeEntity;
    }

    /**
     * Returns null when getJsonObject finds no object for propertyName. Otherwise it returns a
     * PromotionBonusData with title, description, image URL and timeLeft filled in.
     */
    private PromotionBonusData parsePromotionBonusData(JsonObject obj, String propertyName) {
        JsonObject json = getJsonObject(obj, propertyName);
        PromotionBonusData premiumHomeEntityPromotionBonusData = (json == null) ? null : new PromotionBonusData();
        // Returning early avoids calling setters on the null reference created by the ternary
        // above.
        if (json == null) {
            return premiumHomeEntityPromotionBonusData;
        }
        String title = parseString(json, PROMOTIONBONUSDATA_TITLE);
        premiumHomeEntityPromotionBonusData.setTitle(title);
        String description = parseString(json, PROMOTIONBONUSDATA_DESCRIPTION);
        premiumHomeEntityPromotionBonusData.setDescription(description);
        String image = parseString(json, PROMOTIONBONUSDATA_IMAGE);
        premiumHomeEntityPromotionBonusData.setImageUrl(image);
        // timeLeft is kept as the parsed int, with no unit conversion or clamping done here.
        int timeLeft = parseInt(json, PROMOTIONBONUSDATA_TIMELEFT);
        premiumHomeEntityPromotionBonusData.setTimeLeft(timeLeft);
        return premiumHomeEntityPromotionBonusData;
    }
}
