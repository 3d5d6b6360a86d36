/*
 * Carries the two generals of one battle report and who won. GeneralData pairs a side's name with
 * a General. General exposes its fields through GeneralReport: it reads imgPath, name, level,
 * isBaby and isDead, and returns a constant for each status getter the payload has no data for. A
 * general's skills and talents can both be read as SkillInfo, while gained experience is a
 * separate list. Nothing derives isAttackerWinner from winner or the other way round, so a caller
 * filling the entity must set both.
 */
package org.pelrirel.android.v6.mvc.entity.rallenex;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.rallenex.common.GeneralReport;
import org.pelrirel.android.v6.mvc.entity.rallenex.common.SkillInfo;

public class RalleNexGeneralsEntity extends BaseEntity {

	/**
	 * This fixed serialVersionUID keeps serialized forms compatible across builds, and the same
	 * holds for the nested classes. Changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 8915517114456122274L;

	/**
	 * Both sides are public fields, also writable through setAttacker and setDefender. No method
	 * here checks them for null, so a reader must handle an unset side.
	 */
	public GeneralData attacker;
	public GeneralData defender;
	public boolean isAttackerWinner;
	public String winner;

	/**
	 * getGeneral returns the stored object itself, not a copy, so changes made through it show in
	 * this entity.
	 */
	public static class GeneralData implements Serializable {

		private static final long serialVersionUID = 4836620879496194072L;

		public String name;
		public General general;

		public void setName(String name) {
			this.name = name;
		}

		public void setGeneral(General general) {
			this.general = general;
		}

		public General getGeneral() {
			return general;
		}
	}

	/**
	 * The getters are final, so a subclass cannot change what a report reads. All reporting state
	 * lives in the fields below, which are filled directly or through the setters.
	 */
	public static class General implements Serializable, GeneralReport {

		private static final long serialVersionUID = -5253016770909142819L;

		@Override
		public final String getImgPath() {
			return imgPath;
		}

		@Override
		public final boolean isBaby() {
			return isBaby;
		}

		@Override
		public final String getName() {
			return name;
		}

		@Override
		public final int getLevel() {
			return level;
		}

		public final boolean isInjured() {
			return false;
		}

		@Override
		public final boolean hasChildren() {
			return false;
		}

		public final int getRank() {
			return 0;
		}

		/**
		 * Derived by negation: after setDead(true) this returns false. A new General, whose isDead
		 * is still the default false, reports alive.
		 */
		@Override
		public final boolean isAlive() {
			return !isDead;
		}

		public final String getTitle() {
			return null;
		}

		@Override
		public final boolean isRetreating() {
			return false;
		}

		public final boolean isPromotable() {
			return false;
		}

		public final boolean isRetired() {
			return false;
		}

		public final boolean isDecorated() {
			return false;
		}

		@Override
		public final boolean isWounded() {
			return false;
		}

		public final boolean isExiled() {
			return false;
		}

		public final boolean isImprisoned() {
			return false;
		}

		/**
		 * The ISelectableGreatPerson and GreatPersonInfo getters the payload has no data for:
		 * showAsBaby follows isBaby, the general is visible, and every other
		 * flag is false (id 0, no tooltip).
		 */
		@Override
		public final boolean showAsBaby() {
			return isBaby;
		}

		@Override
		public final boolean isVisible() {
			return true;
		}

		@Override
		public final int getId() {
			return 0;
		}

		@Override
		public final String getTooltip() {
			return null;
		}

		@Override
		public final boolean isCaptured() {
			return false;
		}

		@Override
		public final boolean isPrisoner() {
			return false;
		}

		@Override
		public final boolean isInBattle() {
			return false;
		}

		@Override
		public final boolean isMarried() {
			return false;
		}

		@Override
		public final boolean isBanned() {
			return false;
		}

		@Override
		public final boolean isOnMission() {
			return false;
		}

		@Override
		public final boolean isHeir() {
			return false;
		}

		@Override
		public final boolean hasPendingGeneralTraining() {
			return false;
		}

		@Override
		public final boolean hasPendingGovernorTraining() {
			return false;
		}

		@Override
		public final boolean hasPendingGeneralSkills() {
			return false;
		}

		@Override
		public final boolean hasPendingGovernorSkills() {
			return false;
		}

		@Override
		public final boolean isEmperorEntry() {
			return false;
		}

		public String imgPath;
		public String name;
		public int level;
		public SkillsItem[] skills;
		public GainedXPItem[] gainedXP;
		public TalentsItem[] talents;
		public boolean isBaby;
		public boolean isDead;

		/**
		 * Through SkillInfo's default getLabel, a skill's label is its bonus string, so a null
		 * bonus gives a null label.
		 */
		public static class SkillsItem implements Serializable, SkillInfo {

			private static final long serialVersionUID = 4028803215152069697L;

			public int id;
			public String name;
			public String description;
			public int level;
			public String bonus;

			@Override
			public final String getBonus() {
				return bonus;
			}

			@Override
			public final String getName() {
				return name;
			}

			@Override
			public final String getDescription() {
				return description;
			}

			@Override
			public final int getId() {
				return id;
			}

			@Override
			public final int getLevel() {
				return level;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setDescription(String description) {
				this.description = description;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setLevel(int level) {
				this.level = level;
			}

			public void setBonus(String bonus) {
				this.bonus = bonus;
			}
		}

		/**
		 * Talents have no level field, and getLevel reports 0 for each one. Code that treats
		 * SkillInfo items alike sees every talent at level 0.
		 */
		public static class TalentsItem implements Serializable, SkillInfo {

			private static final long serialVersionUID = 7254061852499763300L;

			public int id;
			public String name;
			public String description;
			public String bonus;

			@Override
			public final String getBonus() {
				return bonus;
			}

			@Override
			public final String getName() {
				return name;
			}

			@Override
			public final String getDescription() {
				return description;
			}

			@Override
			public final int getId() {
				return id;
			}

			@Override
			public final int getLevel() {
				return 0;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setDescription(String description) {
				this.description = description;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setBonus(String bonus) {
				this.bonus = bonus;
			}
		}

		/**
		 * One experience entry, made of an amount and its reason. Only value has a getter, so
		 * reason is read through the public field.
		 */
		public static class GainedXPItem implements Serializable {

			private static final long serialVersionUID = -8528865573929227294L;

			public int value;
			public String reason;

			public void setValue(int value) {
				this.value = value;
			}

			public void setReason(String reason) {
				this.reason = reason;
			}

			public int getValue() {
				return value;
			}
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		/**
		 * img is separate from imgPath: setImg and getImg use img, while getImgPath reads imgPath.
		 * No setter writes imgPath, so it is filled only by assigning the public field.
		 */
		private String img;

		@Override
		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public void setBaby(boolean isBaby) {
			this.isBaby = isBaby;
		}

		/**
		 * This private array shadows the public gainedXP, and setGainedXp writes both. getGainedXp
		 * and getGainedXP agree only when the array came through that setter. Assigning gainedXP
		 * directly leaves getGainedXp returning null or the earlier array.
		 */
		private GainedXPItem[] gainedXp;

		public GainedXPItem[] getGainedXp() {
			return gainedXp;
		}

		public void setGainedXp(GainedXPItem[] gainedXp) {
			this.gainedXp = gainedXp;
			this.gainedXP = gainedXp;
		}

		public void setTalents(TalentsItem[] talents) {
			this.talents = talents;
		}

		public void setSkills(SkillsItem[] skills) {
			this.skills = skills;
		}

		public void setDead(boolean isDead) {
			this.isDead = isDead;
		}

		private boolean exiled;

		public void setExiled(boolean exiled) {
			this.exiled = exiled;
		}

		private String rarity;

		public String getRarity() {
			return rarity;
		}

		public void setRarity(String rarity) {
			this.rarity = rarity;
		}

		public GainedXPItem[] getGainedXP() {
			return gainedXP;
		}

		public SkillsItem[] getSkills() {
			return skills;
		}

		public TalentsItem[] getTalents() {
			return talents;
		}
	}

	public void setWinner(String winner) {
		this.winner = winner;
	}

	public void setAttacker(GeneralData attacker) {
		this.attacker = attacker;
	}

	public void setDefender(GeneralData defender) {
		this.defender = defender;
	}

	public void setAttackerWinner(boolean isAttackerWinner) {
		this.isAttackerWinner = isAttackerWinner;
	}

	public boolean isAttackerWinner() {
		return isAttackerWinner;
	}
}
