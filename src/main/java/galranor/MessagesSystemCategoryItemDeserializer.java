package galranor;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Converts one entry of a system-message category's "items" array. This includes its optional
 * "data" object and a display type chosen from the template id.
 */
class MessagesSystemCategoryItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public Serializable convert(JsonElement jsonElement) {
        MessagesSystemCategoryEntity.ItemsItem.SystemMessageType messageType;
        JsonObject content = jsonElement.getAsJsonObject();
        MessagesSystemCategoryEntity.ItemsItem itemsItem = new MessagesSystemCategoryEntity.ItemsItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(content, "templateId");
        // The template id is kept in a local because the display type chosen at the end depends on
        // it. A missing "templateId" gives 0, which takes the DEFAULT branch.
        int intValue = primitive != null ? primitive.getAsInt() : 0;
        itemsItem.setTemplateId(intValue);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(content, "time");
        itemsItem.setTime(primitive2 != null ? primitive2.getAsString() : null);
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(content, "messageId");
        itemsItem.setMessageId(primitive3 != null ? primitive3.getAsInt() : 0);
        JsonPrimitive primitive4 = JsonUtils.getPrimitive(content, "isRead");
        itemsItem.setRead(primitive4 != null ? primitive4.getAsBoolean() : false);
        // When "data" is absent, the item's data stays null and none of the data keys below are
        // read.
        JsonElement dataElement = content.get("data");
        JsonObject obj = dataElement != null ? dataElement.getAsJsonObject() : null;
        MessagesSystemCategoryEntity.ItemsItem.Data data = obj == null ? null : new MessagesSystemCategoryEntity.ItemsItem.Data();
        if (data != null) {
            // Every data key is optional: a missing text key gives null, a missing number 0 and a
            // missing flag false. A message may fill only some of these fields; the rest keep
            // those defaults.
            JsonPrimitive primitive5 = JsonUtils.getPrimitive(obj, "userId");
            data.setUserId(primitive5 != null ? primitive5.getAsInt() : 0);
            JsonPrimitive primitive6 = JsonUtils.getPrimitive(obj, "userName");
            data.setUserName(primitive6 != null ? primitive6.getAsString() : null);
            JsonPrimitive primitive7 = JsonUtils.getPrimitive(obj, "inviterPosition");
            data.setInviterPosition(primitive7 != null ? primitive7.getAsString() : null);
            JsonPrimitive primitive8 = JsonUtils.getPrimitive(obj, "countryName");
            data.setCountryName(primitive8 != null ? primitive8.getAsString() : null);
            JsonPrimitive primitive9 = JsonUtils.getPrimitive(obj, "text");
            data.setText(primitive9 != null ? primitive9.getAsString() : null);
            JsonPrimitive primitive10 = JsonUtils.getPrimitive(obj, "ticketNumber");
            data.setTicketNumber(primitive10 != null ? primitive10.getAsString() : null);
            JsonPrimitive primitive11 = JsonUtils.getPrimitive(obj, "realmName");
            data.setRealmName(primitive11 != null ? primitive11.getAsString() : null);
            JsonPrimitive primitive12 = JsonUtils.getPrimitive(obj, "locationName");
            data.setLocationName(primitive12 != null ? primitive12.getAsString() : null);
            JsonPrimitive primitive13 = JsonUtils.getPrimitive(obj, "allianceName");
            data.setAllianceName(primitive13 != null ? primitive13.getAsString() : null);
            JsonPrimitive primitive14 = JsonUtils.getPrimitive(obj, "alliedAllianceName");
            data.setAlliedAllianceName(primitive14 != null ? primitive14.getAsString() : null);
            JsonPrimitive primitive15 = JsonUtils.getPrimitive(obj, "emperorName");
            data.setEmperorName(primitive15 != null ? primitive15.getAsString() : null);
            JsonPrimitive primitive16 = JsonUtils.getPrimitive(obj, "newEmperorName");
            data.setNewEmperorName(primitive16 != null ? primitive16.getAsString() : null);
            JsonPrimitive primitive17 = JsonUtils.getPrimitive(obj, "newHeirName");
            data.setNewHeirName(primitive17 != null ? primitive17.getAsString() : null);
            JsonPrimitive primitive18 = JsonUtils.getPrimitive(obj, "greatPersonId");
            data.setGreatPersonId(primitive18 != null ? primitive18.getAsInt() : 0);
            JsonPrimitive primitive19 = JsonUtils.getPrimitive(obj, "greatPersonName");
            data.setGreatPersonName(primitive19 != null ? primitive19.getAsString() : null);
            JsonPrimitive primitive20 = JsonUtils.getPrimitive(obj, "greatPersonGender");
            data.setGreatPersonGender(primitive20 != null ? primitive20.getAsString() : null);
            JsonPrimitive primitive21 = JsonUtils.getPrimitive(obj, "attackerName");
            data.setAttackerName(primitive21 != null ? primitive21.getAsString() : null);
            JsonPrimitive primitive22 = JsonUtils.getPrimitive(obj, "defenderName");
            data.setDefenderName(primitive22 != null ? primitive22.getAsString() : null);
            JsonPrimitive primitive23 = JsonUtils.getPrimitive(obj, "winnerName");
            data.setWinnerName(primitive23 != null ? primitive23.getAsString() : null);
            JsonPrimitive primitive24 = JsonUtils.getPrimitive(obj, "npcType");
            data.setNpcType(primitive24 != null ? primitive24.getAsString() : null);
            JsonPrimitive primitive25 = JsonUtils.getPrimitive(obj, "reportId");
            data.setReportId(primitive25 != null ? primitive25.getAsInt() : 0);
            JsonPrimitive primitive26 = JsonUtils.getPrimitive(obj, "standings");
            data.setStandings(primitive26 != null ? primitive26.getAsInt() : 0);
            JsonPrimitive primitive27 = JsonUtils.getPrimitive(obj, "provinceTypeId");
            data.setProvinceTypeId(primitive27 != null ? primitive27.getAsInt() : 0);
            JsonPrimitive primitive28 = JsonUtils.getPrimitive(obj, "fatherName");
            data.setFatherName(primitive28 != null ? primitive28.getAsString() : null);
            JsonPrimitive primitive29 = JsonUtils.getPrimitive(obj, "motherName");
            data.setMotherName(primitive29 != null ? primitive29.getAsString() : null);
            JsonPrimitive primitive30 = JsonUtils.getPrimitive(obj, "babyName");
            data.setBabyName(primitive30 != null ? primitive30.getAsString() : null);
            JsonPrimitive primitive31 = JsonUtils.getPrimitive(obj, "babyGender");
            data.setBabyGender(primitive31 != null ? primitive31.getAsString() : null);
            JsonPrimitive primitive32 = JsonUtils.getPrimitive(obj, "messageKey");
            data.setMessageKey(primitive32 != null ? primitive32.getAsString() : null);
            JsonPrimitive primitive33 = JsonUtils.getPrimitive(obj, "hasDynastyMarriage");
            data.setHasDynastyMarriage(primitive33 != null ? primitive33.getAsBoolean() : false);
            JsonPrimitive primitive34 = JsonUtils.getPrimitive(obj, "isAlive");
            data.setAlive(primitive34 != null ? primitive34.getAsBoolean() : false);
            JsonPrimitive primitive35 = JsonUtils.getPrimitive(obj, "stillActive");
            data.setStillActive(primitive35 != null ? primitive35.getAsBoolean() : false);
            JsonPrimitive primitive36 = JsonUtils.getPrimitive(obj, "defenderProvinceType");
            data.setDefenderProvinceType(primitive36 != null ? primitive36.getAsInt() : 0);
            JsonPrimitive primitive37 = JsonUtils.getPrimitive(obj, "allianceId");
            data.setAllianceId(primitive37 != null ? primitive37.getAsInt() : 0);
            JsonPrimitive primitive38 = JsonUtils.getPrimitive(obj, "diamonds");
            data.setDiamonds(primitive38 != null ? primitive38.getAsInt() : 0);
            JsonPrimitive primitive39 = JsonUtils.getPrimitive(obj, "date");
            data.setDate(primitive39 != null ? primitive39.getAsString() : null);
            JsonPrimitive primitive40 = JsonUtils.getPrimitive(obj, "inviteId");
            data.setInviteId(primitive40 != null ? primitive40.getAsInt() : 0);
            JsonPrimitive primitive41 = JsonUtils.getPrimitive(obj, "battleType");
            data.setBattleType(primitive41 != null ? primitive41.getAsString() : null);
            JsonPrimitive primitive42 = JsonUtils.getPrimitive(obj, "enemyName");
            data.setEnemyName(primitive42 != null ? primitive42.getAsString() : null);
            JsonPrimitive primitive43 = JsonUtils.getPrimitive(obj, "isWinner");
            data.setWinner(primitive43 != null ? primitive43.getAsBoolean() : false);
            JsonPrimitive primitive44 = JsonUtils.getPrimitive(obj, "isOutgoing");
            data.setOutgoing(primitive44 != null ? primitive44.getAsBoolean() : false);
            // Resource amounts go through getLong instead of the null-check pattern, and
            // population is read with the four materials. A missing "resources" object leaves
            // data's resources null.
            JsonElement resourcesElement = obj.get("resources");
            JsonObject resourcesObject = resourcesElement != null ? resourcesElement.getAsJsonObject() : null;
            MessagesSystemCategoryEntity.ItemsItem.Data.Resources resources = resourcesObject == null ? null : new MessagesSystemCategoryEntity.ItemsItem.Data.Resources();
            if (resources != null) {
                resources.setWood(JsonUtils.getLong(resourcesObject, "wood"));
                resources.setIron(JsonUtils.getLong(resourcesObject, "iron"));
                resources.setStone(JsonUtils.getLong(resourcesObject, "stone"));
                resources.setGold(JsonUtils.getLong(resourcesObject, "gold"));
                resources.setPopulation(JsonUtils.getLong(resourcesObject, "population"));
            }
            data.setResources(resources);
            // Both holdings use the same parser. Each one is null when its key is missing or gives
            // no object.
            data.setAttackerHolding(MessagesSystemCategoryDeserializer.parseHolding(obj, "attackerHolding"));
            data.setDefenderHolding(MessagesSystemCategoryDeserializer.parseHolding(obj, "defenderHolding"));
            JsonPrimitive primitive45 = JsonUtils.getPrimitive(obj, "chestCategoryId");
            data.setChestCategoryId(primitive45 != null ? primitive45.getAsInt() : 0);
            JsonPrimitive primitive46 = JsonUtils.getPrimitive(obj, "lostPopulation");
            data.setLostPopulation(primitive46 != null ? primitive46.getAsInt() : 0);
            JsonPrimitive primitive47 = JsonUtils.getPrimitive(obj, "militaryPoints");
            data.setMilitaryPoints(primitive47 != null ? primitive47.getAsInt() : 0);
            JsonPrimitive primitive48 = JsonUtils.getPrimitive(obj, "points");
            data.setPoints(primitive48 != null ? primitive48.getAsInt() : 0);
            JsonPrimitive primitive49 = JsonUtils.getPrimitive(obj, "link");
            data.setLink(primitive49 != null ? primitive49.getAsString() : null);
            // The key is looked up as "linkTittle" with a double t. It must match the payload
            // spelling exactly, whatever the setter is called.
            JsonPrimitive primitive50 = JsonUtils.getPrimitive(obj, "linkTittle");
            data.setLinkTittle(primitive50 != null ? primitive50.getAsString() : null);
        }
        itemsItem.setData(data);
        // Templates 201 and 202 carry battle results; their display type depends on the data
        if ((intValue != 201 && intValue != 202) || data == null) {
            messageType = MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.DEFAULT;
        } else if (!data.isOutgoing() && "pillage".equals(data.getBattleType())) {
            messageType = MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.PILLAGE_AND_POINTS;
        } else if (data.getDefenderHolding() != null && data.getDefenderHolding().type == 8) {
            messageType = data.chestCategoryId > 0 ? MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.CHEST_AND_POINTS : MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.ONLY_POINTS;
        } else {
            messageType = MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.RESOURCES_AND_POINTS;
        }
        // Items whose template is not 201 or 202 always get DEFAULT, whatever their data holds.
        itemsItem.setMessageType(messageType);
        return itemsItem;
    }
}
