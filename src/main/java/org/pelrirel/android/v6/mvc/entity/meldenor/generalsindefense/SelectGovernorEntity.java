/*
 * Holds an array of selectable people for the governor choice and exposes it through
 * ISelectGovernorGeneral, in the same way as SelectGeneralInDefenseEntity. Its items keep fewer
 * fields: no power, no level sum, and the image only as a path. getMeldeNor returns the array
 * passed to setMeldeNor, without a copy.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

import selection.SelectableGreatPerson;

public class SelectGovernorEntity extends BaseEntity implements
		ISelectGovernorGeneral {

	private static final long serialVersionUID = 8515030605766075801L;

	/**
	 * Null until setMeldeNor is called.
	 */
	private MeldeNorItem[] meldeNor;

	/**
	 * One candidate. The image is kept only in imgPath, so getImg returns null while getImgPath
	 * returns the stored path.
	 */
	public static class MeldeNorItem implements Serializable,
			SelectableGreatPerson {

		private static final long serialVersionUID = -1927652224228433083L;

		private int id;
		private int level;
		private String imgPath;
		private boolean isOnMission;
		private boolean isExiled;

		private String rarity;
		private boolean isHeir;
		private boolean isBaby;

		public void setOnMission(boolean isOnMission) {
			this.isOnMission = isOnMission;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public void setRarity(String rarity) {
			this.rarity = rarity;
		}

		public void setExiled(boolean isExiled) {
			this.isExiled = isExiled;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}

		public void setHeir(boolean isHeir) {
			this.isHeir = isHeir;
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public int getLevel() {
			return level;
		}

		/**
		 * The only source of the image for this item type.
		 */
		@Override
		public String getImgPath() {
			return imgPath;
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
		public String getRarity() {
			return rarity;
		}

		@Override
		public boolean isExiled() {
			return isExiled;
		}

		@Override
		public boolean isBaby() {
			return false;
		}

		/**
		 * Always null; callers that need the picture must use getImgPath.
		 */
		@Override
		public String getImg() {
			return null;
		}

		@Override
		public boolean hasPendingTraining() {
			return false;
		}

		@Override
		public boolean hasPendingSkills() {
			return false;
		}

		public void setBaby(boolean isBaby) {
			this.isBaby = isBaby;
		}

		/**
		 * Constant true; the on-mission and exiled flags do not affect it.
		 */
		@Override
		public boolean isSelectable() {
			return true;
		}

		@Override
		public boolean isSkillPending() {
			return false;
		}

		@Override
		public boolean isTrainingPending() {
			return false;
		}

		/**
		 * There is no name field, so this always returns null.
		 */
		@Override
		public String getName() {
			return null;
		}
	}

	/**
	 * Stores the reference as given.
	 */
	public void setMeldeNor(MeldeNorItem[] meldeNor) {
		this.meldeNor = meldeNor;
	}

	/**
	 * Array covariance lets MeldeNorItem[] be returned as SelectableGreatPerson[] without a copy.
	 */
	@Override
	public SelectableGreatPerson[] getMeldeNor() {
		return meldeNor;
	}

}
