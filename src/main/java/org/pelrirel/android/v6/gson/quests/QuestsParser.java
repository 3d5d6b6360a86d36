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
     * Reads the optional "reward" object of a quest or quest screen. Returns null when the key is
     * missing. A JSON null or a non-object value throws IllegalStateException from
     * getAsJsonObject.
     */
    public static QuestsEntity.Reward parseReward(JsonObject jsonObject, JsonDeserializationContext jsonDeserializationContext) {
        QuestsEntity.Reward.Resources resources;
        JsonElement jsonElement = jsonObject.get("reward");
        JsonObject asJsonObject = jsonElement != null ? jsonElement.getAsJsonObject() : null;
        if (asJsonObject == null) {
            return null;
        }
        QuestsEntity.Reward reward = new QuestsEntity.Reward();
        JsonElement jsonElement2 = asJsonObject.get("resources");
        JsonObject asJsonObject2 = jsonElement2 != null ? jsonElement2.getAsJsonObject() : null;
        // Resources are optional too and stay null when absent. Inside them, each missing amount
        // is 0.
        if (asJsonObject2 == null) {
            resources = null;
        } else {
            QuestsEntity.Reward.Resources resources2 = new QuestsEntity.Reward.Resources();
            JsonPrimitive woodPrimitive = JsonUtils.getPrimitive(asJsonObject2, "wood");
            resources2.setWood(woodPrimitive != null ? woodPrimitive.getAsInt() : 0);
            JsonPrimitive ironPrimitive = JsonUtils.getPrimitive(asJsonObject2, "iron");
            resources2.setIron(ironPrimitive != null ? ironPrimitive.getAsInt() : 0);
            JsonPrimitive stonePrimitive = JsonUtils.getPrimitive(asJsonObject2, "stone");
            resources2.setStone(stonePrimitive != null ? stonePrimitive.getAsInt() : 0);
            JsonPrimitive goldPrimitive = JsonUtils.getPrimitive(asJsonObject2, "gold");
            resources2.setGold(goldPrimitive != null ? goldPrimitive.getAsInt() : 0);
            resources = resources2;
        }
        reward.setResources(resources);
        JsonPrimitive diamondsPrimitive = JsonUtils.getPrimitive(asJsonObject, "diamonds");
        reward.setDiamonds(diamondsPrimitive != null ? diamondsPrimitive.getAsInt() : 0);
        JsonPrimitive premiumPrimitive = JsonUtils.getPrimitive(asJsonObject, "premium");
        reward.setPremium(premiumPrimitive != null ? premiumPrimitive.getAsString() : null);
        // Without an "items" key the reward's items are never set, so they keep the entity's
        // default.
        if (asJsonObject.has("items")) {
            reward.setItems((ImperialItem[]) JsonUtils.getArray(asJsonObject, "items", new QuestItemParser(jsonDeserializationContext)));
        }
        return reward;
    }

    /**
     * Builds the quest screen. The top-level object and "questList" both carry points, tab arrays,
     * completion count, canShare and the share multiplier. Each copy is read into its own object,
     * and neither fills in the other.
     */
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
        questsEntity.activeTab = JsonUtils.getInt(jsonObject, "activeTab");
        // One integer converter serves all four tab arrays below.
        JsonUtils.ElementConverter elementConverter = JsonUtils.ElementConverter.integerConverter;
        questsEntity.setAvailableTabs((Integer[]) JsonUtils.getArray(jsonObject, "availableTabs", elementConverter));
        questsEntity.setCompletedQuestsTabs((Integer[]) JsonUtils.getArray(jsonObject, "completedQuestsTabs", elementConverter));
        // Points are read as a long.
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
        // The same reward rules apply as for each quest in the list.
        questsEntity.setReward(parseReward(jsonObject, jsonDeserializationContext));
        JsonPrimitive nextGoalPrimitive = JsonUtils.getPrimitive(jsonObject, "nextGoal");
        questsEntity.setNextGoal(nextGoalPrimitive != null ? nextGoalPrimitive.getAsString() : null);
        // The share multiplier is read as a number and kept as the entity's byte (a fraction is dropped).
        questsEntity.setShareRewardMultiplier((byte) JsonUtils.getFloat(jsonObject, "shareRewardMultiplier"));
        JsonPrimitive canSharePrimitive = JsonUtils.getPrimitive(jsonObject, "canShare");
        questsEntity.setCanShare(canSharePrimitive != null ? canSharePrimitive.getAsBoolean() : false);
        JsonElement jsonElement = jsonObject.get("questList");
        // "questList" is optional; without it, the entity's quest list is null.
        JsonObject asJsonObject = jsonElement != null ? jsonElement.getAsJsonObject() : null;
        if (asJsonObject == null) {
            questsList = null;
        } else {
            QuestsEntity.QuestsList questsList2 = new QuestsEntity.QuestsList();
            questsList2.setPoints(JsonUtils.getLong(asJsonObject, "points"));
            JsonPrimitive listAreQuestsCompletedPrimitive = JsonUtils.getPrimitive(asJsonObject, "areQuestsCompleted");
            questsList2.setAreQuestsCompleted(listAreQuestsCompletedPrimitive != null ? listAreQuestsCompletedPrimitive.getAsBoolean() : false);
            // The float is narrowed to a short, so any fraction is dropped. For example, 2.9
            // becomes 2.
            questsList2.setActiveTab((short) JsonUtils.getFloat(asJsonObject, "activeTab"));
            JsonPrimitive listCompletedQuestCountPrimitive = JsonUtils.getPrimitive(asJsonObject, "completedQuestCount");
            questsList2.setCompletedQuestCount(listCompletedQuestCountPrimitive != null ? listCompletedQuestCountPrimitive.getAsInt() : 0);
            questsList2.setCompletedQuestsTabs((Integer[]) JsonUtils.getArray(asJsonObject, "completedQuestsTabs", elementConverter));
            questsList2.setAvailableTabs((Integer[]) JsonUtils.getArray(asJsonObject, "availableTabs", elementConverter));
            JsonPrimitive listCanSharePrimitive = JsonUtils.getPrimitive(asJsonObject, "canShare");
            questsList2.setCanShare(listCanSharePrimitive != null ? listCanSharePrimitive.getAsBoolean() : false);
            questsList2.setShareRewardMultiplier((byte) JsonUtils.getFloat(asJsonObject, "shareRewardMultiplier"));
            // Each quest is built by QuestParser with the same context, so its reward items
            // deserialize the same way.
            questsList2.setList((QuestsEntity.Quest[]) JsonUtils.getArray(asJsonObject, "list", new QuestParser(this, jsonDeserializationContext)));
            questsList2.setSkipFriendChallengeFor((String[]) JsonUtils.getArray(asJsonObject, "skipFriendChallengeFor", new StringValueParser()));
            questsList = questsList2;
        }
        questsEntity.setQuestList(questsList);
        return questsEntity;
    }
}
