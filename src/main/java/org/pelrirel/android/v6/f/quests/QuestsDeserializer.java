/*
 * Builds a QuestsEntity from a quests response. The top-level quest state and the current quest's
 * text, progress and reward are read first. Then an optional questList object becomes a QuestsList
 * that holds its own copies of the points, tab and share fields, plus a list of Quest entries. Tab
 * arrays and quest entries go through parseNodeArray with one NodeParser per element, and every
 * reward object, top-level or per quest, is built by getPrimitive.
 */
package org.pelrirel.android.v6.f.quests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class QuestsDeserializer extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject json, Type type,
			JsonDeserializationContext context) {
		QuestsEntity entity = new QuestsEntity();
		entity.id = getInt(json, "id");
		entity.areQuestsCompleted = getBoolean(json, "areQuestsCompleted");
		entity.completedQuestCount = getInt(json, "completedQuestCount");
		entity.activeTab = getInt(json, "activeTab");
		// availableTabs and completedQuestsTabs are integer arrays, parsed element by element with
		// the shared NodeParser.intParser.
		entity.availableTabs = parseNodeArray(json, "availableTabs", NodeParser.intParser);
		entity.completedQuestsTabs = parseNodeArray(json, "completedQuestsTabs",
				NodeParser.intParser);
		entity.points = getLong(json, "points");
		entity.isCurrentQuestCompleted = getBoolean(json, "isCurrentQuestCompleted");
		entity.imgNumber = getInt(json, "imgNumber");
		entity.title = getString(json, "title");
		entity.description = getString(json, "description");
		entity.goal = getString(json, "goal");
		entity.progressTarget = getInt(json, "progressTarget");
		entity.progressState = getInt(json, "progressState");
		entity.reward = getPrimitive(json, "reward");
		entity.nextGoal = getString(json, "nextGoal");
		entity.shareRewardMultiplier = getByte(json, "shareRewardMultiplier");
		entity.canShare = getBoolean(json, "canShare");
		JsonObject questList = getObject(json, "questList");
		QuestsEntity.QuestsList list;
		// With no questList object the entity keeps a null questsList rather than an empty one.
		if (questList == null) {
			list = null;
		} else {
			list = new QuestsEntity.QuestsList();
			list.points = getLong(questList, "points");
			list.areQuestsCompleted = getBoolean(questList, "areQuestsCompleted");
			// Unlike the top-level activeTab, which is read with getInt, this one is read with
			// getByte and cast to short to fit the QuestsList field.
			list.activeTab = (short) getByte(questList, "activeTab");
			list.completedQuestCount = getInt(questList, "completedQuestCount");
			list.completedQuestsTabs = parseNodeArray(questList, "completedQuestsTabs", NodeParser.intParser);
			list.availableTabs = parseNodeArray(questList, "availableTabs", NodeParser.intParser);
			list.canShare = getBoolean(questList, "canShare");
			list.shareRewardMultiplier = getByte(questList, "shareRewardMultiplier");
			list.quests = parseNodeArray(questList, "list", new NodeParser<QuestsEntity.Quest>() {
				@Override
				public QuestsEntity.Quest parse(JsonElement jsonElement) {
					JsonObject jsonObject = jsonElement.getAsJsonObject();
					QuestsEntity.Quest quest = new QuestsEntity.Quest();
					quest.id = getInt(jsonObject, "id");
					quest.isCurrentQuestCompleted = getBoolean(jsonObject, "isCurrentQuestCompleted");
					quest.imgNumber = getInt(jsonObject, "imgNumber");
					quest.title = getString(jsonObject, "title");
					quest.description = getString(jsonObject, "description");
					quest.goal = getString(jsonObject, "goal");
					quest.progressTarget = getInt(jsonObject, "progressTarget");
					quest.progressState = getInt(jsonObject, "progressState");
					quest.reward = getPrimitive(jsonObject, "reward");
					quest.hasNavigation = getBoolean(jsonObject, "hasNavigation");
					return quest;
				}
			});
		}
		entity.questsList = list;
		return entity;
	}
	
	/**
	 * Returns null when the named field yields no object, so a quest without a reward has a null
	 * reward. Otherwise an optional nested resources object fills a Resources with wood, iron,
	 * stone and gold, while diamonds and premium are read from the reward object itself. For
	 * example, {"reward":{"diamonds":5}} gives a Reward with null resources and diamonds 5.
	 */
	final QuestsEntity.Reward getPrimitive(JsonObject json, String name) {
		QuestsEntity.Reward reward = null;
		QuestsEntity.Reward.Resources localResources = null;
		JsonObject resources = getObject(json, name);
		if (resources != null) {
			reward = new QuestsEntity.Reward();
			JsonObject data = getObject(resources, "resources");
			if (data != null) {
				localResources = new QuestsEntity.Reward.Resources();
				localResources.wood = getInt(data, "wood");
				localResources.iron = getInt(data, "iron");
				localResources.stone = getInt(data, "stone");
				localResources.gold = getInt(data, "gold");
			}
			// Assigned even when null, so a reward without a resources object keeps resources null
			// rather than an empty Resources.
			reward.resources = localResources;
			reward.diamonds = getInt(resources, "diamonds");
			reward.premium = getString(resources, "premium");
		}
		return reward;
	}
}
