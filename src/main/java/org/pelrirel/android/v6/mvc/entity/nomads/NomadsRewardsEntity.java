package org.pelrirel.android.v6.mvc.entity.nomads;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;

/**
 * Server answer with the nomads rewards data.
 */
public class NomadsRewardsEntity extends NomadsAbstractEntity {

	private static final long serialVersionUID = 1L;

	private String mainTitle;
	private String mainText;
	private String specialTitle;
	private Rewards rewards;

	public void setMainTitle(String mainTitle) {
		this.mainTitle = mainTitle;
	}

	public void setMainText(String mainText) {
		this.mainText = mainText;
	}

	public void setSpecialTitle(String specialTitle) {
		this.specialTitle = specialTitle;
	}

	public void setRewards(Rewards rewards) {
		this.rewards = rewards;
	}

	/**
	 * One main reward item of the server data.
	 */
	public static class MainRewardItem implements Serializable, Reward {

		private static final long serialVersionUID = 1L;

		private int fromRank;
		private int toRank;
		private EvlaViaEntity.Item[] items;

		public void setFromRank(int fromRank) {
			this.fromRank = fromRank;
		}

		public void setToRank(int toRank) {
			this.toRank = toRank;
		}

		public void setItems(EvlaViaEntity.Item[] items) {
			this.items = items;
		}

		/** The reward items; the world boss item type. */
		public EvlaViaEntity.Item[] getItems() {
			return items;
		}

		public int getFromRank() {
			return fromRank;
		}

		public int getToRank() {
			return toRank;
		}
	}

	/**
	 * One rewards of the server data.
	 */
	public static class Rewards implements Serializable {

		private static final long serialVersionUID = 1L;

		private MainRewardItem[] main;
		private SpecialRewardItem[] special;

		public MainRewardItem[] getMainRewards() {
			return main;
		}

		public SpecialRewardItem[] getSpecialRewards() {
			return special;
		}

		public void setMain(MainRewardItem[] main) {
			this.main = main;
		}

		public void setSpecial(SpecialRewardItem[] special) {
			this.special = special;
		}
	}

	/**
	 * One special reward item of the server data.
	 */
	public static class SpecialRewardItem implements Serializable, Reward {

		private static final long serialVersionUID = 1L;

		private String title;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		private String description;

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		private String image;

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}
	}

	/**
	 * One main title of the server data.
	 */
	public static class mainTitle implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One main text of the server data.
	 */
	public static class mainText implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One special tit of the server data.
	 */
	public static class specialTit implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One special title of the server data.
	 */
	public static class specialTitle implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/** A reward of a section: a MainRewardItem in the main section, a SpecialRewardItem in the special one. */
	public interface Reward {
	}

	/** Which list a section holds. */
	public enum RewardType {MAIN, SPECIAL}

	/**
	 * One section of the rewards tab: its title, its rewards and which kind they are.
	 */
	public static class Section implements Serializable {

		private static final long serialVersionUID = 1L;

		public final String title;
		public final Reward[] rewards;
		public final RewardType rewardType;

		public Section(String title, Reward[] rewards, RewardType rewardType) {
			this.title = title;
			this.rewards = rewards;
			this.rewardType = rewardType;
		}
	}

	public Rewards getRewards() {
		return rewards;
	}

	public String getMainTitle() {
		return mainTitle;
	}

	public String getSpecialTitle() {
		return specialTitle;
	}

	public String getMainText() {
		return mainText;
	}
}
