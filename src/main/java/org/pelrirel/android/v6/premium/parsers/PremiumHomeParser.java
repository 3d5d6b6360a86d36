package org.pelrirel.android.v6.premium.parsers;

import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Parses the premium home screen: mode flags, diamond balance and an optional promotion banner.
 */
public final class PremiumHomeParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject rootObj, Type type, JsonDeserializationContext context) {
        PremiumHomeEntity entity = new PremiumHomeEntity();
        entity.isInVacationMode = getBoolean(rootObj, "isInVacationMode");
        entity.hasPremium = getBoolean(rootObj, "hasPremium");
        entity.availableDiamonds = getInt(rootObj, "availableDiamonds");
        entity.inTutorialMode = getBoolean(rootObj, "inTutorialMode");
        entity.hasReturningEmperor = getBoolean(rootObj, "hasReturningEmperor");
        entity.inHolidayMode = getBoolean(rootObj, "inHolidayMode");
        entity.inManyRealms = getBoolean(rootObj, "inManyRealms");
        entity.inWorldCupMode = getBoolean(rootObj, "inWorldCupMode");
        // The server key is "canBuyToFriend". Only the field is named ForFriend.
        entity.canBuyForFriend = getBoolean(rootObj, "canBuyToFriend");
        JsonObject promotionData = getObject(rootObj, "promotionBonusData");
        // If "promotionBonusData" is absent the field stays null. The fields read here must match
        // PremiumBuyDiamondsParser.
        entity.promotionBonusData = promotionData == null ? null : new PremiumHomeEntity.PromotionBonusData();
        if (entity.promotionBonusData != null) {
            entity.promotionBonusData.title = getString(promotionData, "title");
            entity.promotionBonusData.description = getString(promotionData, "description");
            entity.promotionBonusData.imageUrl = getString(promotionData, "imageUrl");
            entity.promotionBonusData.timeLeft = getInt(promotionData, "timeLeft");
        }
        return entity;
    }
}
