/*
 * Converts one JSON object of a system-message list into a MessagesSystemCategoryEntity.ItemsItem
 * and then derives its display type. The top-level templateId, time, messageId and isRead are read
 * first. An optional data object is then mapped field by field, including its own optional
 * resources object and two holdings parsed by MessagesSystemCategoryDeserializer.parseHolding. The
 * message type is computed last from templateId and the filled data, so that step must stay after
 * data is built. Missing keys become null, 0 or false throughout.
 */
package galranor;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class MessagesSystemCategoryItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public Serializable convert(JsonElement jsonElement) {
        // Declared up front and assigned exactly once by the if/else chain at the end of convert.
        MessagesSystemCategoryEntity.ItemsItem.SystemMessageType messageType;
        JsonObject content = jsonElement.getAsJsonObject();
        MessagesSystemCategoryEntity.ItemsItem itemsItem = new MessagesSystemCategoryEntity.ItemsItem();
        JsonPrimitive templateIdPrimitive = JsonUtils.getPrimitive(content, "templateId");
        // templateId is kept in a local because the message-type branch compares it later. A
        // missing key gives 0, which leads to the DEFAULT type.
        int intValue = templateIdPrimitive != null ? templateIdPrimitive.getAsInt() : 0;
        itemsItem.setTemplateId(intValue);
        JsonPrimitive timePrimitive = JsonUtils.getPrimitive(content, "time");
        itemsItem.setTime(timePrimitive != null ? timePrimitive.getAsString() : null);
        JsonPrimitive messageIdPrimitive = JsonUtils.getPrimitive(content, "messageId");
        itemsItem.setMessageId(messageIdPrimitive != null ? messageIdPrimitive.getAsInt() : 0);
        JsonPrimitive isReadPrimitive = JsonUtils.getPrimitive(content, "isRead");
        itemsItem.setRead(isReadPrimitive != null ? isReadPrimitive.getAsBoolean() : false);
        // data is optional. When the key is absent, both obj and data stay null, every field
        // mapping is skipped, and the item gets null data with the DEFAULT type.
        JsonElement dataElement = content.get("data");
        JsonObject obj = dataElement != null ? dataElement.getAsJsonObject() : null;
        MessagesSystemCategoryEntity.ItemsItem.Data data = obj == null ? null : new MessagesSystemCategoryEntity.ItemsItem.Data();
        // Every data key below is read independently. A message carries only the keys present in
        // its JSON, and the rest keep their null, 0 or false defaults.
        if (data != null) {
            JsonPrimitive userIdPrimitive = JsonUtils.getPrimitive(obj, "userId");
            data.setUserId(userIdPrimitive != null ? userIdPrimitive.getAsInt() : 0);
            JsonPrimitive userNamePrimitive = JsonUtils.getPrimitive(obj, "userName");
            data.setUserName(userNamePrimitive != null ? userNamePrimitive.getAsString() : null);
            JsonPrimitive inviterPositionPrimitive = JsonUtils.getPrimitive(obj, "inviterPosition");
            data.setInviterPosition(inviterPositionPrimitive != null ? inviterPositionPrimitive.getAsString() : null);
            JsonPrimitive countryNamePrimitive = JsonUtils.getPrimitive(obj, "countryName");
            data.setCountryName(countryNamePrimitive != null ? countryNamePrimitive.getAsString() : null);
            JsonPrimitive textPrimitive = JsonUtils.getPrimitive(obj, "text");
            data.setText(textPrimitive != null ? textPrimitive.getAsString() : null);
            JsonPrimitive ticketNumberPrimitive = JsonUtils.getPrimitive(obj, "ticketNumber");
            data.setTicketNumber(ticketNumberPrimitive != null ? ticketNumberPrimitive.getAsString() : null);
            JsonPrimitive realmNamePrimitive = JsonUtils.getPrimitive(obj, "realmName");
            data.setRealmName(realmNamePrimitive != null ? realmNamePrimitive.getAsString() : null);
            JsonPrimitive locationNamePrimitive = JsonUtils.getPrimitive(obj, "locationName");
            data.setLocationName(locationNamePrimitive != null ? locationNamePrimitive.getAsString() : null);
            JsonPrimitive allianceNamePrimitive = JsonUtils.getPrimitive(obj, "allianceName");
            data.setAllianceName(allianceNamePrimitive != null ? allianceNamePrimitive.getAsString() : null);
            JsonPrimitive alliedAllianceNamePrimitive = JsonUtils.getPrimitive(obj, "alliedAllianceName");
            data.setAlliedAllianceName(alliedAllianceNamePrimitive != null ? alliedAllianceNamePrimitive.getAsString() : null);
            JsonPrimitive emperorNamePrimitive = JsonUtils.getPrimitive(obj, "emperorName");
            data.setEmperorName(emperorNamePrimitive != null ? emperorNamePrimitive.getAsString() : null);
            JsonPrimitive newEmperorNamePrimitive = JsonUtils.getPrimitive(obj, "newEmperorName");
            data.setNewEmperorName(newEmperorNamePrimitive != null ? newEmperorNamePrimitive.getAsString() : null);
            JsonPrimitive newHeirNamePrimitive = JsonUtils.getPrimitive(obj, "newHeirName");
            data.setNewHeirName(newHeirNamePrimitive != null ? newHeirNamePrimitive.getAsString() : null);
            JsonPrimitive greatPersonIdPrimitive = JsonUtils.getPrimitive(obj, "greatPersonId");
            data.setGreatPersonId(greatPersonIdPrimitive != null ? greatPersonIdPrimitive.getAsInt() : 0);
            JsonPrimitive greatPersonNamePrimitive = JsonUtils.getPrimitive(obj, "greatPersonName");
            data.setGreatPersonName(greatPersonNamePrimitive != null ? greatPersonNamePrimitive.getAsString() : null);
            JsonPrimitive greatPersonGenderPrimitive = JsonUtils.getPrimitive(obj, "greatPersonGender");
            data.setGreatPersonGender(greatPersonGenderPrimitive != null ? greatPersonGenderPrimitive.getAsString() : null);
            JsonPrimitive attackerNamePrimitive = JsonUtils.getPrimitive(obj, "attackerName");
            data.setAttackerName(attackerNamePrimitive != null ? attackerNamePrimitive.getAsString() : null);
            JsonPrimitive defenderNamePrimitive = JsonUtils.getPrimitive(obj, "defenderName");
            data.setDefenderName(defenderNamePrimitive != null ? defenderNamePrimitive.getAsString() : null);
            JsonPrimitive winnerNamePrimitive = JsonUtils.getPrimitive(obj, "winnerName");
            data.setWinnerName(winnerNamePrimitive != null ? winnerNamePrimitive.getAsString() : null);
            JsonPrimitive npcTypePrimitive = JsonUtils.getPrimitive(obj, "npcType");
            data.setNpcType(npcTypePrimitive != null ? npcTypePrimitive.getAsString() : null);
            JsonPrimitive reportIdPrimitive = JsonUtils.getPrimitive(obj, "reportId");
            data.setReportId(reportIdPrimitive != null ? reportIdPrimitive.getAsInt() : 0);
            JsonPrimitive standingsPrimitive = JsonUtils.getPrimitive(obj, "standings");
            data.setStandings(standingsPrimitive != null ? standingsPrimitive.getAsInt() : 0);
            JsonPrimitive provinceTypeIdPrimitive = JsonUtils.getPrimitive(obj, "provinceTypeId");
            data.setProvinceTypeId(provinceTypeIdPrimitive != null ? provinceTypeIdPrimitive.getAsInt() : 0);
            JsonPrimitive fatherNamePrimitive = JsonUtils.getPrimitive(obj, "fatherName");
            data.setFatherName(fatherNamePrimitive != null ? fatherNamePrimitive.getAsString() : null);
            JsonPrimitive motherNamePrimitive = JsonUtils.getPrimitive(obj, "motherName");
            data.setMotherName(motherNamePrimitive != null ? motherNamePrimitive.getAsString() : null);
            JsonPrimitive babyNamePrimitive = JsonUtils.getPrimitive(obj, "babyName");
            data.setBabyName(babyNamePrimitive != null ? babyNamePrimitive.getAsString() : null);
            JsonPrimitive babyGenderPrimitive = JsonUtils.getPrimitive(obj, "babyGender");
            data.setBabyGender(babyGenderPrimitive != null ? babyGenderPrimitive.getAsString() : null);
            JsonPrimitive messageKeyPrimitive = JsonUtils.getPrimitive(obj, "messageKey");
            data.setMessageKey(messageKeyPrimitive != null ? messageKeyPrimitive.getAsString() : null);
            JsonPrimitive hasDynastyMarriagePrimitive = JsonUtils.getPrimitive(obj, "hasDynastyMarriage");
            data.setHasDynastyMarriage(hasDynastyMarriagePrimitive != null ? hasDynastyMarriagePrimitive.getAsBoolean() : false);
            JsonPrimitive isAlivePrimitive = JsonUtils.getPrimitive(obj, "isAlive");
            // Boolean keys such as hasDynastyMarriage, isAlive and stillActive default to false,
            // so an absent flag reads the same as an explicit false.
            data.setAlive(isAlivePrimitive != null ? isAlivePrimitive.getAsBoolean() : false);
            JsonPrimitive stillActivePrimitive = JsonUtils.getPrimitive(obj, "stillActive");
            data.setStillActive(stillActivePrimitive != null ? stillActivePrimitive.getAsBoolean() : false);
            JsonPrimitive defenderProvinceTypePrimitive = JsonUtils.getPrimitive(obj, "defenderProvinceType");
            data.setDefenderProvinceType(defenderProvinceTypePrimitive != null ? defenderProvinceTypePrimitive.getAsInt() : 0);
            JsonPrimitive allianceIdPrimitive = JsonUtils.getPrimitive(obj, "allianceId");
            data.setAllianceId(allianceIdPrimitive != null ? allianceIdPrimitive.getAsInt() : 0);
            JsonPrimitive diamondsPrimitive = JsonUtils.getPrimitive(obj, "diamonds");
            data.setDiamonds(diamondsPrimitive != null ? diamondsPrimitive.getAsInt() : 0);
            JsonPrimitive datePrimitive = JsonUtils.getPrimitive(obj, "date");
            // date is kept as the raw string; no date parsing happens in this converter.
            data.setDate(datePrimitive != null ? datePrimitive.getAsString() : null);
            JsonPrimitive inviteIdPrimitive = JsonUtils.getPrimitive(obj, "inviteId");
            data.setInviteId(inviteIdPrimitive != null ? inviteIdPrimitive.getAsInt() : 0);
            JsonPrimitive battleTypePrimitive = JsonUtils.getPrimitive(obj, "battleType");
            data.setBattleType(battleTypePrimitive != null ? battleTypePrimitive.getAsString() : null);
            JsonPrimitive enemyNamePrimitive = JsonUtils.getPrimitive(obj, "enemyName");
            data.setEnemyName(enemyNamePrimitive != null ? enemyNamePrimitive.getAsString() : null);
            JsonPrimitive isWinnerPrimitive = JsonUtils.getPrimitive(obj, "isWinner");
            // isWinner maps to setWinner and isOutgoing to setOutgoing. The type decision below
            // reads isOutgoing again to separate incoming pillage from other battles.
            data.setWinner(isWinnerPrimitive != null ? isWinnerPrimitive.getAsBoolean() : false);
            JsonPrimitive isOutgoingPrimitive = JsonUtils.getPrimitive(obj, "isOutgoing");
            data.setOutgoing(isOutgoingPrimitive != null ? isOutgoingPrimitive.getAsBoolean() : false);
            // The nested resources object is optional, like data. When present, it must be a JSON
            // object. When absent, data gets null resources.
            JsonElement resourcesElement = obj.get("resources");
            JsonObject resourcesObject = resourcesElement != null ? resourcesElement.getAsJsonObject() : null;
            MessagesSystemCategoryEntity.ItemsItem.Data.Resources resources = resourcesObject == null ? null : new MessagesSystemCategoryEntity.ItemsItem.Data.Resources();
            if (resources != null) {
                // Unlike the int fields elsewhere, the five resource amounts go through
                // JsonUtils.getLong, so their default for a missing key comes from that helper.
                resources.setWood(JsonUtils.getLong(resourcesObject, "wood"));
                resources.setIron(JsonUtils.getLong(resourcesObject, "iron"));
                resources.setStone(JsonUtils.getLong(resourcesObject, "stone"));
                resources.setGold(JsonUtils.getLong(resourcesObject, "gold"));
                resources.setPopulation(JsonUtils.getLong(resourcesObject, "population"));
            }
            data.setResources(resources);
            // Both holdings are parsed from the same data object by the static parseHolding of
            // MessagesSystemCategoryDeserializer. The type decision below reads defenderHolding
            // again and checks it for null first.
            data.setAttackerHolding(MessagesSystemCategoryDeserializer.parseHolding(obj, "attackerHolding"));
            data.setDefenderHolding(MessagesSystemCategoryDeserializer.parseHolding(obj, "defenderHolding"));
            JsonPrimitive chestCategoryIdPrimitive = JsonUtils.getPrimitive(obj, "chestCategoryId");
            // chestCategoryId defaults to 0, and the type decision treats 0 or less as no chest.
            data.setChestCategoryId(chestCategoryIdPrimitive != null ? chestCategoryIdPrimitive.getAsInt() : 0);
            JsonPrimitive lostPopulationPrimitive = JsonUtils.getPrimitive(obj, "lostPopulation");
            data.setLostPopulation(lostPopulationPrimitive != null ? lostPopulationPrimitive.getAsInt() : 0);
            JsonPrimitive militaryPointsPrimitive = JsonUtils.getPrimitive(obj, "militaryPoints");
            data.setMilitaryPoints(militaryPointsPrimitive != null ? militaryPointsPrimitive.getAsInt() : 0);
            JsonPrimitive pointsPrimitive = JsonUtils.getPrimitive(obj, "points");
            data.setPoints(pointsPrimitive != null ? pointsPrimitive.getAsInt() : 0);
            JsonPrimitive linkPrimitive = JsonUtils.getPrimitive(obj, "link");
            // link and linkTittle are read independently, so either one may be null while the
            // other is set.
            data.setLink(linkPrimitive != null ? linkPrimitive.getAsString() : null);
            JsonPrimitive linkTittlePrimitive = JsonUtils.getPrimitive(obj, "linkTittle");
            data.setLinkTittle(linkTittlePrimitive != null ? linkTittlePrimitive.getAsString() : null);
        }
        // The item's data is attached before the type is chosen. The decision below reads the
        // local data variable, not the item.
        itemsItem.setData(data);
        // Templates 201 and 202 carry battle results; their display type depends on the data
        if ((intValue != 201 && intValue != 202) || data == null) {
            // Any template other than 201 or 202, or either of them without data, ends here. For
            // example, templateId 105, or a 201 with no data key, gives DEFAULT. The data null
            // check also keeps the later branches from dereferencing null.
            messageType = MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.DEFAULT;
        } else if (!data.isOutgoing() && "pillage".equals(data.getBattleType())) {
            messageType = MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.PILLAGE_AND_POINTS;
        } else if (data.getDefenderHolding() != null && data.getDefenderHolding().type == 8) {
            // A chestCategoryId above 0 selects CHEST_AND_POINTS; otherwise the result is
            // ONLY_POINTS. For example, template 202 with isOutgoing true, defender type 8 and
            // chestCategoryId 3 gives CHEST_AND_POINTS, and the same input with 0 gives
            // ONLY_POINTS.
            messageType = data.chestCategoryId > 0 ? MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.CHEST_AND_POINTS : MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.ONLY_POINTS;
        } else {
            // Every other 201 or 202 message with data falls back to RESOURCES_AND_POINTS. For
            // example, template 201 with isOutgoing true and a defender holding of type 3 lands
            // here, as does a 201 whose defenderHolding is null.
            messageType = MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.RESOURCES_AND_POINTS;
        }
        itemsItem.setMessageType(messageType);
        return itemsItem;
    }
}
