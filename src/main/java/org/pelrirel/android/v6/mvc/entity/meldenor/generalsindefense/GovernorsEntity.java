/*
 * Mirrors GeneralsInDefenseEntity for governors: it holds an array of holdings, each carrying the
 * governor selected for it, and exposes them through IGeneralGovernor. Each holding answers
 * getGovernor with its governor and getGeneral with null, the opposite of the general holdings.
 * Shared code that reads IGeneralGovernorHolding can therefore handle both entities. All state is
 * set through setters, and getHoldings hands back the same array given to setHoldings. The
 * governor type keeps more data than the general type: a skills array, a baby flag and a flag for
 * losing skill bonuses.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

import greatperson.GreatPerson;

public class GovernorsEntity extends BaseEntity implements IGeneralGovernor {

	private static final long serialVersionUID = -2529592965214142138L;
	/**
	 * Null until setHoldings is called; no copy is made on set or get.
	 */
	private HoldingsItem[] holdings;

	/**
	 * One holding: its id, type and number, plus the governor assigned to it.
	 */
	public static class HoldingsItem implements Serializable,
			IGeneralGovernorHolding {

		private static final long serialVersionUID = -5212428264477401071L;

		private int id;
		private int type;
		private int number;

		private SelectedGovernor selectedGovernor;

		/**
		 * Data for one governor: thirteen fields set one at a time and read through the
		 * GreatPerson getters.
		 */
		public static class SelectedGovernor implements Serializable,
				GreatPerson {

			private static final long serialVersionUID = 6282919239428748018L;

			private int id;
			private String img;
			private boolean hasPendingTraining;
			private boolean isEmperor;
			private boolean isOnMission;
			private boolean isHeir;
			private boolean isExiled;
			private boolean isBaby;
			private int level;
			private String rarity;
			private boolean hasPendingSkills;
			/**
			 * getSkills returns this same array reference; it is null if setSkills was never
			 * called.
			 */
			private String[] skills;
			private boolean willLoseSkillBonuses;

			public void setBaby(boolean isBaby) {
				this.isBaby = isBaby;
			}

			public void setImg(String img) {
				this.img = img;
			}

			public void setEmperor(boolean isEmperor) {
				this.isEmperor = isEmperor;
			}

			public void setOnMission(boolean isOnMission) {
				this.isOnMission = isOnMission;
			}

			public void setHeir(boolean isHeir) {
				this.isHeir = isHeir;
			}

			public void setLevel(int level) {
				this.level = level;
			}

			public void setRarity(String rarity) {
				this.rarity = rarity;
			}

			public void setPendingSkills(boolean hasPendingSkills) {
				this.hasPendingSkills = hasPendingSkills;
			}

			public void setSkills(String[] skills) {
				this.skills = skills;
			}

			public void setPendingTraining(boolean hasPendingTraining) {
				this.hasPendingTraining = hasPendingTraining;
			}

			public void setWillLoseSkillBonuses(boolean willLoseSkillBonuses) {
				this.willLoseSkillBonuses = willLoseSkillBonuses;
			}

			public void setExiled(boolean isExiled) {
				this.isExiled = isExiled;
			}

			public void setId(int id) {
				this.id = id;
			}

			@Override
			public int getId() {
				return id;
			}

			@Override
			public String getImg() {
				return img;
			}

			@Override
			public boolean isEmperor() {
				return isEmperor;
			}

			@Override
			public boolean isOnMission() {
				return isOnMission;
			}

			@Override
			public boolean isHeir() {
				return isHeir;
			}

			@Override
			public boolean isExiled() {
				return isExiled;
			}

			@Override
			public int getLevel() {
				return level;
			}

			@Override
			public String getRarity() {
				return rarity;
			}

			/**
			 * Fixed to false; the stored hasPendingSkills flag is reported through isSkillPending
			 * instead.
			 */
			@Override
			public boolean hasPendingSkills() {
				return false;
			}

			@Override
			public String[] getSkills() {
				return skills;
			}

			/**
			 * Fixed to false; the stored training flag is reported through isTrainingPending
			 * instead.
			 */
			@Override
			public boolean hasPendingTraining() {
				return false;
			}

			@Override
			public boolean willLoseSkillBonuses() {
				return willLoseSkillBonuses;
			}

			/**
			 * isSelectable and isAvailable are both constant true, whatever the mission or exile
			 * flags say.
			 */
			@Override
			public boolean isSelectable() {
				return true;
			}

			@Override
			public boolean isAvailable() {
				return true;
			}

			@Override
			public boolean isSkillPending() {
				return hasPendingSkills;
			}

			@Override
			public boolean isBaby() {
				return isBaby;
			}

			@Override
			public boolean isTrainingPending() {
				return hasPendingTraining;
			}

		}

		/**
		 * Returns the stored governor, or null before setSelectedGovernor runs.
		 */
		@Override
		public GreatPerson getGovernor() {
			return selectedGovernor;
		}

		/**
		 * Always null, because this holding type carries only a governor.
		 */
		@Override
		public GreatPerson getGeneral() {
			return null;
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public int getType() {
			return type;
		}

		@Override
		public int getNumber() {
			return number;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public void setSelectedGovernor(SelectedGovernor selectedGovernor) {
			this.selectedGovernor = selectedGovernor;
		}
	}

	/**
	 * Stores the reference as given; a null passes straight through to getHoldings.
	 */
	public void setHoldings(HoldingsItem[] holdings) {
		this.holdings = holdings;
	}

	@Override
	public IGeneralGovernorHolding[] getHoldings() {
		return holdings;
	}

}
