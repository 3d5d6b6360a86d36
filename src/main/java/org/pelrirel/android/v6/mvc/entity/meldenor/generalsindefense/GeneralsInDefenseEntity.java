/*
 * Holds an array of holdings, each paired with the general chosen for it, and exposes them through
 * IGeneralGovernor. There is no constructor or validation, so values arrive only through setters
 * and any field left unset keeps its Java default (0, false or null). getHoldings returns the same
 * array reference given to setHoldings, with no copy. Each holding answers getGeneral with its
 * general and getGovernor with null. Code working on IGeneralGovernorHolding therefore finds the
 * person for these holdings through getGeneral.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

import greatperson.GreatPerson;

public class GeneralsInDefenseEntity extends BaseEntity implements
		IGeneralGovernor {

	private static final long serialVersionUID = 602010603363019043L;

	/**
	 * Null until setHoldings runs, and returned as is by getHoldings.
	 */
	private HoldingsItem[] holdings;

	/**
	 * One holding: its id, type and number, stored and returned unchanged, plus the general chosen
	 * for it.
	 */
	public static class HoldingsItem implements Serializable,
			IGeneralGovernorHolding {

		private static final long serialVersionUID = 8466197832880199262L;

		private int id;
		private int type;
		private int number;

		private SelectedGeneral selectedGeneral;

		/**
		 * Always null, because this holding type stores only a general;
		 * GovernorsEntity.HoldingsItem does the reverse.
		 */
		@Override
		public GreatPerson getGovernor() {
			return null;
		}

		/**
		 * Returns the stored SelectedGeneral, or null if setSelectedGeneral was never called.
		 */
		@Override
		public GreatPerson getGeneral() {
			return selectedGeneral;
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

		public void setSelectedGeneral(SelectedGeneral selectedGeneral) {
			this.selectedGeneral = selectedGeneral;
		}

		/**
		 * Plain holder for one general's data: ten fields filled through setters and read back
		 * through the GreatPerson getters.
		 */
		public static class SelectedGeneral implements Serializable,
				GreatPerson {

			private static final long serialVersionUID = 8136253933340595891L;
			private int id;
			private String img;
			private boolean hasPendingTraining;
			private boolean isEmperor;
			private boolean isOnMission;
			private boolean isHeir;
			private int level;
			private String rarity;
			private boolean hasPendingSkills;
			private boolean isExiled;

			@Override
			public String[] getSkills() {
				return null;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setImg(String img) {
				this.img = img;
			}

			public void setPendingTraining(boolean hasPendingTraining) {
				this.hasPendingTraining = hasPendingTraining;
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

			public void setExiled(boolean isExiled) {
				this.isExiled = isExiled;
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
			public boolean hasPendingTraining() {
				return hasPendingTraining;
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
			public int getLevel() {
				return level;
			}

			@Override
			public String getRarity() {
				return rarity;
			}

			@Override
			public boolean hasPendingSkills() {
				return hasPendingSkills;
			}

			@Override
			public boolean isExiled() {
				return isExiled;
			}

			/**
			 * isSelectable and isAvailable are fixed to true, and the four methods after them are
			 * fixed to false, whatever the setters stored. isSkillPending and isTrainingPending do
			 * not read the stored flags; those values come out only through hasPendingSkills and
			 * hasPendingTraining.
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
				return false;
			}

			@Override
			public boolean isBaby() {
				return false;
			}

			@Override
			public boolean isTrainingPending() {
				return false;
			}

			@Override
			public boolean willLoseSkillBonuses() {
				return false;
			}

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

	}

	/**
	 * Keeps the given array reference; null is accepted and is later returned by getHoldings.
	 */
	public void setHoldings(HoldingsItem[] holdings) {
		this.holdings = holdings;
	}

	/**
	 * Returns the HoldingsItem array typed as IGeneralGovernorHolding[]; Java array covariance
	 * allows this without a copy.
	 */
	@Override
	public IGeneralGovernorHolding[] getHoldings() {
		return holdings;
	}

}
