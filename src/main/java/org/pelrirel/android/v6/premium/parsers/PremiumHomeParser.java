/*
 * Fills a PremiumHomeEntity from the response root with a run of boolean mode flags, the diamond
 * balance and an optional promotion banner. The flags are read independently, and none of them
 * changes which other fields are read. The promotion block is built only when the response
 * contains a "promotionBonusData" object.
 */
package org.pelrirel.android.v6.premium.parsers;

import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class PremiumHomeParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject rootObj, Type type, JsonDeserializationContext context) {
        PremiumHomeEntity entity = new PremiumHomeEntity();
        entity.setInVacationMode(getBoolean(rootObj, "isInVacationMode"));
        entity.setHasPremium(getBoolean(rootObj, "hasPremium"));
        entity.setAvailableDiamonds(getInt(rootObj, "availableDiamonds"));
        entity.setInTutorialMode(getBoolean(rootObj, "inTutorialMode"));
        entity.setHasReturningEmperor(getBoolean(rootObj, "hasReturningEmperor"));
        entity.setInHolidayMode(getBoolean(rootObj, "inHolidayMode"));
        entity.setInManyRealms(getBoolean(rootObj, "inManyRealms"));
        entity.setInWorldCupMode(getBoolean(rootObj, "inWorldCupMode"));
        // The JSON key is "canBuyToFriend" while the setter is setCanBuyForFriend, so the wording
        // differs between the wire format and the entity.
        entity.setCanBuyForFriend(getBoolean(rootObj, "canBuyToFriend"));
        JsonObject promotionData = getObject(rootObj, "promotionBonusData");
        // promotionBonusData is assigned as a field here, while PremiumBuyDiamondsParser goes
        // through setPromotionBonusData. Both leave it null when there is no "promotionBonusData"
        // object.
        entity.promotionBonusData = promotionData == null ? null : new PremiumHomeEntity.PromotionBonusData();
        if (entity.promotionBonusData != null) {
            entity.promotionBonusData.setTitle(getString(promotionData, "title"));
            entity.promotionBonusData.setDescription(getString(promotionData, "description"));
            entity.promotionBonusData.imageUrl = getString(promotionData, "imageUrl");
            entity.promotionBonusData.setTimeLeft(getInt(promotionData, "timeLeft"));
        }
        return entity;
    }
}
