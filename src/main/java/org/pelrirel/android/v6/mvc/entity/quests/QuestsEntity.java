package org.pelrirel.android.v6.mvc.entity.quests;

import java.io.Serializable;
import java.util.HashMap;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Carries one quest's details at top level beside an optional QuestsList and achievement map; many
 * fields repeat those in Quest and QuestsList.
 */
public class QuestsEntity extends BaseEntity {

    private static final long serialVersionUID = -3953118544127955203L;

    public static class Quest implements Serializable {

	public int id;

	public String title;

	public int imgNumber;

	public String description;

	public String goal;

	public boolean hasNavigation;

	public int progressState;

	public int progressTarget;

	public Reward reward;

	public boolean isCurrentQuestCompleted;
    }

    public static class QuestsList implements Serializable {

	public Integer[] completedQuestsTabs;

	public Integer[] availableTabs;

	/**
	 * A short here, unlike the outer int activeTab, so values above 32767 need a narrowing cast to
	 * fit.
	 */
	public short activeTab;

	public long points;

	public boolean areQuestsCompleted;

	public int completedQuestCount;

	public Quest[] quests;

	public boolean canShare;

	/**
	 * A byte, so the multiplier is limited to -128..127.
	 */
	public byte shareRewardMultiplier;
    }

    public static class Reward implements Serializable {

	private static final long serialVersionUID = 412423374933408926L;

	public static class Resources implements Serializable {

	    private static final long serialVersionUID = 1850938408151667674L;

	    public int iron;

	    public int gold;

	    public int wood;

	    public int stone;
	}

	public Resources resources;

	public int diamonds;

	/**
	 * Premium is a String, unlike the numeric resource and diamond rewards.
	 */
	public String premium;
    }

    public int id;

    public String title;

    public int imgNumber;

    public String description;

    public String goal;

    public String nextGoal;

    public int progressState;

    public int progressTarget;

    public Reward reward;

    public QuestsList questsList;

    public int activeTab;

    public Integer[] completedQuestsTabs;

    public Integer[] availableTabs;

    public long points;

    public boolean areQuestsCompleted;

    public int completedQuestCount;

    public HashMap<String, AchievementsEntity.AchievementItem> achievementItems;

    public boolean canShare;

    public byte shareRewardMultiplier;

    public boolean isCurrentQuestCompleted;

}
