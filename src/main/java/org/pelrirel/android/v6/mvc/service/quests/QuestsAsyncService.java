package org.pelrirel.android.v6.mvc.service.quests;

import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestNavigationEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the quests screen; each method is one request.
 */
public interface QuestsAsyncService extends AsyncService {

	@ServiceMethod("4321")
	QuestsEntity loadQuests();

	@ServiceMethod("4538")
	AchievementsEntity loadAchievments();

	@ServiceMethod("4539")
	QuestsEntity openTab(@Param("tab") int tab);

	@ServiceMethod("4540")
	QuestsEntity takeReward(@Param("tab") int tab);

	@ServiceMethod("4541")
	QuestsEntity takeReward(@Param("questId") int questId, @Param("rewardId") int rewardId);

	/** Takes a quest reward together with the extra gold offered for it. */
	@ServiceMethod("4816")
	QuestsEntity takeReward(@Param("questId") int questId, @Param("rewardId") int rewardId, @Param("extraGold") long extraGold);

	/** Takes a quest reward shared with the given friends. */
	@ServiceMethod("4817")
	QuestsEntity takeReward(@Param("questId") int questId, @Param("rewardId") int rewardId, @Param("friendsIds") String[] friendsIds);

	@ServiceMethod("4542")
	QuestNavigationEntity startNavigation(@Param("targetQuestId") int targetQuestId);
}
