/*
 * Builds the quests screen entity from top-level fields (id, points, tabs, the current quest's
 * texts and progress, and its reward) plus an optional questList. The questList repeats the tab
 * state and also carries the quest array. parseReward is public and static so that QuestParser can
 * reuse it for every quest in the list, and both paths pass the context along so reward items can
 * be deserialized. All four tab arrays go through one shared integer converter, and each list
 * entry goes through a QuestParser created for this call.
 */
package org.pelrirel.android.v6.gson.quests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;

public class QuestsParser extends EntityParser {
    /**
     * Returns null when there is no "reward" key. Otherwise it returns a Reward whose resources
     * may still be null and whose items are set only when an "items" key exists.
     */
    public static QuestsEntity.Reward parseReward(JsonObject jsonObject, JsonDeserializationContext jsonDeserializationContext) {
        QuestsEntity.Reward.Resources resources;
        JsonElement rewardElement = jsonObject.get("reward");
        // A "reward" of JSON null arrives as a JsonNull, not a Java null, so getAsJsonObject
        // throws instead of returning null.
        JsonObject rewardObject = rewardElement != null ? rewardElement.getAsJsonObject() : null;
        if (rewardObject == null) {
            return null;
        }
        QuestsEntity.Reward reward = new QuestsEntity.Reward();
        JsonElement resourcesElement = rewardObject.get("resources");
        JsonObject resourcesObject = resourcesElement != null ? resourcesElement.getAsJsonObject() : null;
        if (resourcesObject == null) {
            resources = null;
        } else {
            QuestsEntity.Reward.Resources parsedResources = new QuestsEntity.Reward.Resources();
            // Each resource defaults to 0 when missing, so {"gold": 50} gives wood, iron and stone
            // 0 and gold 50.
            JsonPrimitive woodPrimitive = JsonUtils.getPrimitive(resourcesObject, "wood");
            parsedResources.setWood(woodPrimitive != null ? woodPrimitive.getAsInt() : 0);
            JsonPrimitive ironPrimitive = JsonUtils.getPrimitive(resourcesObject, "iron");
            parsedResources.setIron(ironPrimitive != null ? ironPrimitive.getAsInt() : 0);
            JsonPrimitive stonePrimitive = JsonUtils.getPrimitive(resourcesObject, "stone");
            parsedResources.setStone(stonePrimitive != null ? stonePrimitive.getAsInt() : 0);
            JsonPrimitive goldPrimitive = JsonUtils.getPrimitive(resourcesObject, "gold");
            parsedResources.setGold(goldPrimitive != null ? goldPrimitive.getAsInt() : 0);
            resources = parsedResources;
        }
        reward.setResources(resources);
        JsonPrimitive diamondsPrimitive = JsonUtils.getPrimitive(rewardObject, "diamonds");
        reward.setDiamonds(diamondsPrimitive != null ? diamondsPrimitive.getAsInt() : 0);
        // premium is kept as a string, not a number.
        JsonPrimitive premiumPrimitive = JsonUtils.getPrimitive(rewardObject, "premium");
        reward.setPremium(premiumPrimitive != null ? premiumPrimitive.getAsString() : null);
        // Without an "items" key setItems is never called, so the Reward keeps whatever value its
        // constructor leaves there.
        if (rewardObject.has("items")) {
            // QuestItemParser gets the context so that each item can be deserialized, and the cast
            // requires getArray to return an ImperialItem[] for this converter.
            reward.setItems((ImperialItem[]) JsonUtils.getArray(rewardObject, "items", new QuestItemParser(jsonDeserializationContext)));
        }
        return reward;
    }

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        QuestsEntity.QuestsList questsList;
        QuestsEntity questsEntity = new QuestsEntity();
        JsonPrimitive idPrimitive = JsonUtils.getPrimitive(jsonObject, "id");
        questsEntity.setId(idPrimitive != null ? idPrimitive.getAsInt() : 0);
        JsonPrimitive areQuestsCompletedPrimitive = JsonUtils.getPrimitive(jsonObject, "areQuestsCompleted");
        questsEntity.setAreQuestsCompleted(areQuestsCompletedPrimitive != null ? areQuestsCompletedPrimitive.getAsBoolean() : false);
        JsonPrimitive completedQuestCountPrimitive = JsonUtils.getPrimitive(jsonObject, "completedQuestCount");
        questsEntity.setCompletedQuestCount(completedQuestCountPrimitive != null ? completedQuestCountPrimitive.getAsInt() : 0);
        // The top-level activeTab goes straight into the entity's field through getInt, while the
        // questList copy below is read as a float and narrowed to short.
        questsEntity.activeTab = JsonUtils.getInt(jsonObject, "activeTab");
        // This one integer converter serves all four tab arrays, both the top-level ones and those
        // inside questList.
        JsonUtils.ElementConverter elementConverter = JsonUtils.ElementConverter.integerConverter;
        questsEntity.setAvailableTabs((Integer[]) JsonUtils.getArray(jsonObject, "availableTabs", elementConverter));
        questsEntity.setCompletedQuestsTabs((Integer[]) JsonUtils.getArray(jsonObject, "completedQuestsTabs", elementConverter));
        // points is read as a long through JsonUtils.getLong, at the top level and inside
        // questList alike.
        questsEntity.setPoints(JsonUtils.getLong(jsonObject, "points"));
        JsonPrimitive isCurrentQuestCompletedPrimitive = JsonUtils.getPrimitive(jsonObject, "isCurrentQuestCompleted");
        questsEntity.setCurrentQuestCompleted(isCurrentQuestCompletedPrimitive != null ? isCurrentQuestCompletedPrimitive.getAsBoolean() : false);
        JsonPrimitive imgNumberPrimitive = JsonUtils.getPrimitive(jsonObject, "imgNumber");
        questsEntity.setImgNumber(imgNumberPrimitive != null ? imgNumberPrimitive.getAsInt() : 0);
        JsonPrimitive titlePrimitive = JsonUtils.getPrimitive(jsonObject, "title");
        questsEntity.setTitle(titlePrimitive != null ? titlePrimitive.getAsString() : null);
        JsonPrimitive descriptionPrimitive = JsonUtils.getPrimitive(jsonObject, "description");
        questsEntity.setDescription(descriptionPrimitive != null ? descriptionPrimitive.getAsString() : null);
        JsonPrimitive goalPrimitive = JsonUtils.getPrimitive(jsonObject, "goal");
        questsEntity.setGoal(goalPrimitive != null ? goalPrimitive.getAsString() : null);
        JsonPrimitive progressTargetPrimitive = JsonUtils.getPrimitive(jsonObject, "progressTarget");
        questsEntity.setProgressTarget(progressTargetPrimitive != null ? progressTargetPrimitive.getAsInt() : 0);
        JsonPrimitive progressStatePrimitive = JsonUtils.getPrimitive(jsonObject, "progressState");
        questsEntity.setProgressState(progressStatePrimitive != null ? progressStatePrimitive.getAsInt() : 0);
        // The top-level reward uses the same parseReward that QuestParser applies to each quest in
        // the list.
        questsEntity.setReward(parseReward(jsonObject, jsonDeserializationContext));
        JsonPrimitive nextGoalPrimitive = JsonUtils.getPrimitive(jsonObject, "nextGoal");
        questsEntity.setNextGoal(nextGoalPrimitive != null ? nextGoalPrimitive.getAsString() : null);
        // The share multiplier is read as a number and kept as the entity's byte (a fraction is dropped).
        questsEntity.setShareRewardMultiplier((byte) JsonUtils.getFloat(jsonObject, "shareRewardMultiplier"));
        JsonPrimitive canSharePrimitive = JsonUtils.getPrimitive(jsonObject, "canShare");
        questsEntity.setCanShare(canSharePrimitive != null ? canSharePrimitive.getAsBoolean() : false);
        // questList is optional, and with no key the entity gets null. Its tab state, points and
        // sharing fields are read separately from the top-level copies, so the two sets can hold
        // different values.
        JsonElement questListElement = jsonObject.get("questList");
        JsonObject questListObject = questListElement != null ? questListElement.getAsJsonObject() : null;
        if (questListObject == null) {
            questsList = null;
        } else {
            QuestsEntity.QuestsList parsedQuestsList = new QuestsEntity.QuestsList();
            parsedQuestsList.setPoints(JsonUtils.getLong(questListObject, "points"));
            JsonPrimitive listAreQuestsCompletedPrimitive = JsonUtils.getPrimitive(questListObject, "areQuestsCompleted");
            parsedQuestsList.setAreQuestsCompleted(listAreQuestsCompletedPrimitive != null ? listAreQuestsCompletedPrimitive.getAsBoolean() : false);
            // Narrowing the float to short drops any fraction and wraps large values: 2.0 gives 2,
            // and 40000 gives -25536.
            parsedQuestsList.setActiveTab((short) JsonUtils.getFloat(questListObject, "activeTab"));
            JsonPrimitive listCompletedQuestCountPrimitive = JsonUtils.getPrimitive(questListObject, "completedQuestCount");
            parsedQuestsList.setCompletedQuestCount(listCompletedQuestCountPrimitive != null ? listCompletedQuestCountPrimitive.getAsInt() : 0);
            parsedQuestsList.setCompletedQuestsTabs((Integer[]) JsonUtils.getArray(questListObject, "completedQuestsTabs", elementConverter));
            parsedQuestsList.setAvailableTabs((Integer[]) JsonUtils.getArray(questListObject, "availableTabs", elementConverter));
            JsonPrimitive listCanSharePrimitive = JsonUtils.getPrimitive(questListObject, "canShare");
            parsedQuestsList.setCanShare(listCanSharePrimitive != null ? listCanSharePrimitive.getAsBoolean() : false);
            // This is the same byte narrowing as the top-level multiplier: values above 127 wrap,
            // so 300 becomes 44.
            parsedQuestsList.setShareRewardMultiplier((byte) JsonUtils.getFloat(questListObject, "shareRewardMultiplier"));
            // A new QuestParser carries this call's context so that every quest's reward items can
            // be deserialized.
            parsedQuestsList.setList((QuestsEntity.Quest[]) JsonUtils.getArray(questListObject, "list", new QuestParser(this, jsonDeserializationContext)));
            // StringValueParser converts each entry of skipFriendChallengeFor to a String, which
            // the String[] cast depends on.
            parsedQuestsList.setSkipFriendChallengeFor((String[]) JsonUtils.getArray(questListObject, "skipFriendChallengeFor", new StringValueParser()));
            questsList = parsedQuestsList;
        }
        // The list is set last, after every top-level field, and is null when no questList was
        // sent.
        questsEntity.setQuestList(questsList);
        return questsEntity;
    }
}
