/*
 * Carries quest data: a top-level current quest with its own title, goal, progress and reward,
 * plus a QuestsList of Quest entries, achievement items keyed by string, and tab and sharing
 * state. Each nested type is a serializable holder whose methods only assign or return fields, so
 * nothing here validates or derives a value. Tabs, points, completion counts and share settings
 * appear both on the entity and inside QuestsList, and no method here copies between them, so
 * callers must set whichever copy they later read. Reward groups resources, diamonds, a premium
 * string and an item array.
 */
package org.pelrirel.android.v6.mvc.entity.quests;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

import java.io.Serializable;
import java.util.HashMap;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class QuestsEntity extends BaseEntity {

    private static final long serialVersionUID = -3953118544127955203L;

    /**
     * One quest entry; only recommended and achievementId are private, and every other field is
     * public and can be set directly.
     */
    public static class Quest implements Serializable {

	public int id;

	public String title;

	public int imgNumber;

	public String description;

	public String goal;

	public boolean hasNavigation;

	/**
	 * The setters do not check progressState against progressTarget, so a state above the target
	 * or a zero target is stored as given; a caller computing a ratio must guard against division
	 * by zero.
	 */
	public int progressState;

	public int progressTarget;

	public Reward reward;

	public boolean isCurrentQuestCompleted;

    	public void setId(int id) {
    		this.id = id;
    	}

    	public void setCurrentQuestCompleted(boolean isCurrentQuestCompleted) {
    		this.isCurrentQuestCompleted = isCurrentQuestCompleted;
    	}

    	public void setImgNumber(int imgNumber) {
    		this.imgNumber = imgNumber;
    	}

    	public void setTitle(String title) {
    		this.title = title;
    	}

    	public void setDescription(String description) {
    		this.description = description;
    	}

    	public void setGoal(String goal) {
    		this.goal = goal;
    	}

    	public void setProgressTarget(int progressTarget) {
    		this.progressTarget = progressTarget;
    	}

    	public void setProgressState(int progressState) {
    		this.progressState = progressState;
    	}

    	public void setReward(Reward reward) {
    		this.reward = reward;
    	}

    	public void setHasNavigation(boolean hasNavigation) {
    		this.hasNavigation = hasNavigation;
    	}

    	private boolean recommended;

    	public boolean isRecommended() {
    		return recommended;
    	}

    	public void setRecommended(boolean recommended) {
    		this.recommended = recommended;
    	}

    	private int achievementId;

    	public int getAchievementId() {
    		return achievementId;
    	}

    	public void setAchievementId(int achievementId) {
    		this.achievementId = achievementId;
    	}

    	public String getDescription() {
    		return description;
    	}

    	public int getId() {
    		return id;
    	}

    	public Reward getReward() {
    		return reward;
    	}

    	public String getTitle() {
    		return title;
    	}

    	/**
    	 * Shares its name with the hasNavigation field, which Java allows because methods and
    	 * fields live in separate namespaces.
    	 */
    	public boolean hasNavigation() {
    		return hasNavigation;
    	}
    }

    public static class QuestsList implements Serializable {

	public Integer[] completedQuestsTabs;

	public Integer[] availableTabs;

	/**
	 * Declared short here but int on the enclosing entity, so copying the entity value in needs a
	 * cast, and values above 32767 wrap, for example 32768 becomes -32768.
	 */
	public short activeTab;

	public long points;

	public boolean areQuestsCompleted;

	public int completedQuestCount;

	public Quest[] quests;

	public boolean canShare;

	/**
	 * A byte holds -128 to 127, and setShareRewardMultiplier takes a byte, so an int caller must
	 * cast, and (byte) 200 is stored as -56.
	 */
	public byte shareRewardMultiplier;

    	public void setPoints(long points) {
    		this.points = points;
    	}

    	public void setAreQuestsCompleted(boolean areQuestsCompleted) {
    		this.areQuestsCompleted = areQuestsCompleted;
    	}

    	public void setActiveTab(short activeTab) {
    		this.activeTab = activeTab;
    	}

    	public void setCompletedQuestCount(int completedQuestCount) {
    		this.completedQuestCount = completedQuestCount;
    	}

    	public void setCompletedQuestsTabs(Integer[] completedQuestsTabs) {
    		this.completedQuestsTabs = completedQuestsTabs;
    	}

    	public void setAvailableTabs(Integer[] availableTabs) {
    		this.availableTabs = availableTabs;
    	}

    	public void setCanShare(boolean canShare) {
    		this.canShare = canShare;
    	}

    	public void setShareRewardMultiplier(byte shareRewardMultiplier) {
    		this.shareRewardMultiplier = shareRewardMultiplier;
    	}

    	private Quest[] list;

    	/**
    	 * Reads the quests field, so getList and getQuests return the same array, and setList
    	 * replaces that array.
    	 */
    	public Quest[] getList() {
    		return quests;
    	}

    	public void setList(Quest[] list) {
    		this.quests = list;
    	}

    	/**
    	 * Private and set only through setSkipFriendChallengeFor; the array reference is kept, so
    	 * later changes to the caller's array show through.
    	 */
    	private String[] skipFriendChallengeFor;

    	public String[] getSkipFriendChallengeFor() {
    		return skipFriendChallengeFor;
    	}

    	public void setSkipFriendChallengeFor(String[] skipFriendChallengeFor) {
    		this.skipFriendChallengeFor = skipFriendChallengeFor;
    	}

    	public Quest[] getQuests() {
    		return quests;
    	}
    }

    /**
     * Reward for a quest; resources and items are object fields that stay null until set, so
     * readers check them before use.
     */
    public static class Reward implements Serializable {

	private static final long serialVersionUID = 412423374933408926L;

	public static class Resources implements Serializable {

	    private static final long serialVersionUID = 1850938408151667674L;

	    public int iron;

	    public int gold;

	    public int wood;

	    public int stone;

		public void setWood(int wood) {
			this.wood = wood;
		}

		public void setIron(int iron) {
			this.iron = iron;
		}

		public void setStone(int stone) {
			this.stone = stone;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}

		public int getGold() {
			return gold;
		}

		public int getIron() {
			return iron;
		}

		public int getStone() {
			return stone;
		}

		public int getWood() {
			return wood;
		}
	}

	public Resources resources;

	public int diamonds;

	public String premium;

    	public void setResources(Resources resources) {
    		this.resources = resources;
    	}

    	public void setDiamonds(int diamonds) {
    		this.diamonds = diamonds;
    	}

    	public void setPremium(String premium) {
    		this.premium = premium;
    	}

    	/**
    	 * Private unlike the other reward fields; the getter returns the stored array itself, so a
    	 * caller that edits it changes the reward.
    	 */
    	private ImperialItem[] items;

    	public ImperialItem[] getItems() {
    		return items;
    	}

    	public void setItems(ImperialItem[] items) {
    		this.items = items;
    	}

    	public int getDiamonds() {
    		return diamonds;
    	}

    	public String getPremium() {
    		return premium;
    	}

    	public Resources getResources() {
    		return resources;
    	}
    }

    public int id;

    public String title;

    public int imgNumber;

    public String description;

    public String goal;

    /**
     * nextGoal exists only at entity level; Quest has goal but no nextGoal.
     */
    public String nextGoal;

    public int progressState;

    public int progressTarget;

    public Reward reward;

    public QuestsList questsList;

    public int activeTab;

    public Integer[] completedQuestsTabs;

    public Integer[] availableTabs;

    /**
     * A long, like QuestsList.points, so totals beyond the int range are kept.
     */
    public long points;

    public boolean areQuestsCompleted;

    public int completedQuestCount;

    /**
     * Same map type as AchievementsEntity.achievementItems; getAchievements and setAchievements
     * expose it as a raw HashMap without type checks.
     */
    public HashMap<String, AchievementsEntity.AchievementItem> achievementItems;

    public boolean canShare;

    /**
     * Entity-level copy of the share settings; QuestsList holds its own canShare and
     * shareRewardMultiplier, and setting one does not change the other.
     */
    public byte shareRewardMultiplier;

    public boolean isCurrentQuestCompleted;

	public void setId(int id) {
		this.id = id;
	}

	public void setAreQuestsCompleted(boolean areQuestsCompleted) {
		this.areQuestsCompleted = areQuestsCompleted;
	}

	public void setCompletedQuestCount(int completedQuestCount) {
		this.completedQuestCount = completedQuestCount;
	}

	public void setAvailableTabs(Integer[] availableTabs) {
		this.availableTabs = availableTabs;
	}

	public void setCompletedQuestsTabs(Integer[] completedQuestsTabs) {
		this.completedQuestsTabs = completedQuestsTabs;
	}

	public void setPoints(long points) {
		this.points = points;
	}

	public void setCurrentQuestCompleted(boolean isCurrentQuestCompleted) {
		this.isCurrentQuestCompleted = isCurrentQuestCompleted;
	}

	public void setImgNumber(int imgNumber) {
		this.imgNumber = imgNumber;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGoal(String goal) {
		this.goal = goal;
	}

	public void setProgressTarget(int progressTarget) {
		this.progressTarget = progressTarget;
	}

	public void setProgressState(int progressState) {
		this.progressState = progressState;
	}

	public void setReward(Reward reward) {
		this.reward = reward;
	}

	public void setNextGoal(String nextGoal) {
		this.nextGoal = nextGoal;
	}

	public void setShareRewardMultiplier(byte shareRewardMultiplier) {
		this.shareRewardMultiplier = shareRewardMultiplier;
	}

	public void setCanShare(boolean canShare) {
		this.canShare = canShare;
	}

	private QuestsList questList;

	/**
	 * Reads questsList, the same field getQuestsList returns; setQuestList below writes it too.
	 */
	public QuestsList getQuestList() {
		return questsList;
	}

	public void setQuestList(QuestsList questList) {
		this.questsList = questList;
	}

	public QuestsList getQuestsList() {
		return questsList;
	}

	public HashMap getAchievements() {
		return achievementItems;
	}

	public void setAchievements(HashMap achievements) {
		this.achievementItems = achievements;
	}
}
