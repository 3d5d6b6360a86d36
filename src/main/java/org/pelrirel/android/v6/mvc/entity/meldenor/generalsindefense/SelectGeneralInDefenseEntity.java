/*
 * Holds the generals offered when one is chosen for defense, as Serializable beans filled through
 * setters. The outer entity keeps a MeldeNorItem array and exposes it through the
 * ISelectGovernorGeneral method getMeldeNor, typed as SelectableGreatPerson[]. Selection code
 * therefore sees only the interface, while the items still carry extra fields such as power and
 * the defense and Eternal Castle flags. Several interface methods answer with constants rather
 * than stored state.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

import selection.SelectableGreatPerson;

public class SelectGeneralInDefenseEntity extends BaseEntity implements
		ISelectGovernorGeneral {

	/**
	 * The fixed value keeps the serialized form stable across builds, so it must change whenever
	 * the fields change incompatibly.
	 */
	private static final long serialVersionUID = 5996603335287177746L;

	/**
	 * Stays null until setMeldeNor is called, and until then getMeldeNor returns null.
	 */
	private MeldeNorItem[] meldeNor;

	public static class MeldeNorItem implements Serializable,
			SelectableGreatPerson {

		private static final long serialVersionUID = 264779087191210263L;

		private int id;
		private String img;
		private int level;
		/**
		 * Read through getPower, which is not part of SelectableGreatPerson, so callers need the
		 * concrete MeldeNorItem type.
		 */
		private int power;
		private boolean isOnMission;
		private boolean isEmperor;
		private String rarity;
		private boolean isHeir;
		private int totalLevelsSum;
		/** Whether the general is already placed in defense. */
		private boolean isInDefense;

		public boolean isInDefense() {
			return isInDefense;
		}

		public void setInDefense(boolean isInDefense) {
			this.isInDefense = isInDefense;
		}
		private boolean selectedForMissionToEternalCastle;
		private boolean isExiled;
		private boolean isBaby;

		public void setId(int id) {
			this.id = id;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public void setPower(int power) {
			this.power = power;
		}

		public void setOnMission(boolean isOnMission) {
			this.isOnMission = isOnMission;
		}

		public void setEmperor(boolean isEmperor) {
			this.isEmperor = isEmperor;
		}

		public void setRarity(String rarity) {
			this.rarity = rarity;
		}

		public void setHeir(boolean isHeir) {
			this.isHeir = isHeir;
		}

		public void setTotalLevelsSum(int totalLevelsSum) {
			this.totalLevelsSum = totalLevelsSum;
		}

		public int getPower() {
			return power;
		}

		public boolean isSelectedForMissionToEternalCastle() {
			return selectedForMissionToEternalCastle;
		}

		public void setSelectedForMissionToEternalCastle(
				boolean selectedForMissionToEternalCastle) {
			this.selectedForMissionToEternalCastle = selectedForMissionToEternalCastle;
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

		/**
		 * The pending checks and isSelectable answer with constants. So this item never reports
		 * pending training or skills, and never excludes itself from selection.
		 */
		@Override
		public boolean hasPendingTraining() {
			return false;
		}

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
			return false;
		}

		@Override
		public boolean isExiled() {
			return isExiled;
		}

		@Override
		public boolean isSelectable() {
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

		/**
		 * No name is stored, so callers receive null and must not dereference it.
		 */
		@Override
		public String getName() {
			return null;
		}

		/**
		 * Gives the same value as getImg, since both read the img field.
		 */
		@Override
		public String getImgPath() {
			return img;
		}

		public void setBaby(boolean isBaby) {
			this.isBaby = isBaby;
		}
	}

	public void setMeldeNor(MeldeNorItem[] meldeNor) {
		this.meldeNor = meldeNor;
	}

	/**
	 * Returns the stored array itself, not a copy. Because Java arrays are covariant, its runtime
	 * type stays MeldeNorItem[], so storing any other SelectableGreatPerson into it throws
	 * ArrayStoreException.
	 */
	@Override
	public SelectableGreatPerson[] getMeldeNor() {
		return meldeNor;
	}
}
