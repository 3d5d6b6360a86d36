/*
 * Holds the data for one person's general and governor profile tab as a plain mutable bean. The
 * outer entity carries levels, skill arrays, reset item arrays, diamond figures and neighbouring
 * person ids, and it nests five small serializable types: the running training, the experience
 * pair, per-skill state, missing resources and training costs. Apart from the skill items' flag
 * methods, each method reads or writes one field with no validation. Values are whatever a caller
 * last set, and fields never set keep Java defaults (0, false or null). Both skill item types
 * route isSelected, isLevelUp, setLevelUp and reset through a single flag.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.profile;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

import app.model2.Editable2;

public class GeneralGovernorTabEntity extends BaseEntity {

	private static final long serialVersionUID = -7020671439233522168L;
	private String assignment;
	private int availableDiamonds;
	private int currentPersonId;
	/**
	 * Object-typed fields such as this one stay null until their setter runs, so a caller reading
	 * training, experience or resource data must handle null before calling the nested getters.
	 */
	private CurrentTrainingData currentTrainingData;
	private ExperiencePoints experiencePoints;
	private int generalLevel;
	/**
	 * Array fields (this one and the other three) are held by reference: setters store the
	 * caller's array and getters return that same array, so a change made to a slot through either
	 * side is visible through the entity.
	 */
	private ImperialItem[] generalResetItems;
	private GeneralSkillsItem[] generalSkills;
	private int governorLevel;
	private ImperialItem[] governorResetItems;
	private GovernorSkillsItem[] governorSkills;
	private boolean hasAvailableTrainingSlot;
	private boolean hasPendingGeneralTraining;
	private boolean hasPendingGovernorTraining;
	private ImperialItem[] imperialItems;
	private InsufficientResources insufficientResources;
	/**
	 * The field is named isMaxLevel, but it is reached through setMaxLevel and isMaxLevel, so the
	 * bean property name is maxLevel.
	 */
	private boolean isMaxLevel;
	private boolean levelUpGeneral;
	private boolean levelUpGovernor;
	/**
	 * The previous, next and current person ids are independent ints; nothing here relates them or
	 * checks that they differ, and each reads 0 until set.
	 */
	private int nextPersonId;
	private int pendingSkillCount;
	private int prevPersonId;
	private int resetDiamondCost;
	private TrainingData trainingData;

	/**
	 * Every accessor is final, so a subclass cannot change how any of these fields is read or
	 * written.
	 */
	public final boolean isLevelUpGeneral() {
		return levelUpGeneral;
	}

	public final boolean isLevelUpGovernor() {
		return levelUpGovernor;
	}

	public final int getNextPersonId() {
		return nextPersonId;
	}

	public final int getPendingSkillCount() {
		return pendingSkillCount;
	}

	public final int getPrevPersonId() {
		return prevPersonId;
	}

	public final int getResetDiamondCost() {
		return resetDiamondCost;
	}

	public final TrainingData getTrainingData() {
		return trainingData;
	}

	public final boolean isMaxLevel() {
		return isMaxLevel;
	}

	public final void setAssignment(String assignment) {
		this.assignment = assignment;
	}

	public final void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public final void setCurrentPersonId(int currentPersonId) {
		this.currentPersonId = currentPersonId;
	}

	public final void setCurrentTrainingData(CurrentTrainingData currentTrainingData) {
		this.currentTrainingData = currentTrainingData;
	}

	public final void setExperiencePoints(ExperiencePoints experiencePoints) {
		this.experiencePoints = experiencePoints;
	}

	public final void setGeneralLevel(int generalLevel) {
		this.generalLevel = generalLevel;
	}

	public final void setGeneralResetItems(ImperialItem[] generalResetItems) {
		this.generalResetItems = generalResetItems;
	}

	public final String getAssignment() {
		return assignment;
	}

	public final void setGeneralSkills(GeneralSkillsItem[] generalSkills) {
		this.generalSkills = generalSkills;
	}

	public final void setGovernorLevel(int governorLevel) {
		this.governorLevel = governorLevel;
	}

	public final int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public final void setGovernorResetItems(ImperialItem[] governorResetItems) {
		this.governorResetItems = governorResetItems;
	}

	public final int getCurrentPersonId() {
		return currentPersonId;
	}

	public final void setGovernorSkills(GovernorSkillsItem[] governorSkills) {
		this.governorSkills = governorSkills;
	}

	public final CurrentTrainingData getCurrentTrainingData() {
		return currentTrainingData;
	}

	public final void setHasAvailableTrainingSlot(boolean hasAvailableTrainingSlot) {
		this.hasAvailableTrainingSlot = hasAvailableTrainingSlot;
	}

	public final void setHasPendingGeneralTraining(boolean hasPendingGeneralTraining) {
		this.hasPendingGeneralTraining = hasPendingGeneralTraining;
	}

	public final ExperiencePoints getExperiencePoints() {
		return experiencePoints;
	}

	public final void setHasPendingGovernorTraining(boolean hasPendingGovernorTraining) {
		this.hasPendingGovernorTraining = hasPendingGovernorTraining;
	}

	public final void setImperialItems(ImperialItem[] imperialItems) {
		this.imperialItems = imperialItems;
	}

	public final int getGeneralLevel() {
		return generalLevel;
	}

	public final void setInsufficientResources(InsufficientResources insufficientResources) {
		this.insufficientResources = insufficientResources;
	}

	public final void setMaxLevel(boolean isMaxLevel) {
		this.isMaxLevel = isMaxLevel;
	}

	public final ImperialItem[] getGeneralResetItems() {
		return generalResetItems;
	}

	public final void setLevelUpGeneral(boolean levelUpGeneral) {
		this.levelUpGeneral = levelUpGeneral;
	}

	public final GeneralSkillsItem[] getGeneralSkills() {
		return generalSkills;
	}

	public final void setLevelUpGovernor(boolean levelUpGovernor) {
		this.levelUpGovernor = levelUpGovernor;
	}

	public final void setNextPersonId(int nextPersonId) {
		this.nextPersonId = nextPersonId;
	}

	public final void setPendingSkillCount(int pendingSkillCount) {
		this.pendingSkillCount = pendingSkillCount;
	}

	public final void setPrevPersonId(int prevPersonId) {
		this.prevPersonId = prevPersonId;
	}

	public final int getGovernorLevel() {
		return governorLevel;
	}

	public final void setResetDiamondCost(int resetDiamondCost) {
		this.resetDiamondCost = resetDiamondCost;
	}

	public final ImperialItem[] getGovernorResetItems() {
		return governorResetItems;
	}

	public final void setTrainingData(TrainingData trainingData) {
		this.trainingData = trainingData;
	}

	public final GovernorSkillsItem[] getGovernorSkills() {
		return governorSkills;
	}

	/**
	 * Unlike the other boolean getters, this one uses the field's own name instead of an is
	 * prefix.
	 */
	public final boolean hasAvailableTrainingSlot() {
		return hasAvailableTrainingSlot;
	}

	public final ImperialItem[] getImperialItems() {
		return imperialItems;
	}

	public final InsufficientResources getInsufficientResources() {
		return insufficientResources;
	}

	/**
	 * The three ints are independent, and nothing keeps timeLeft within totalTime. A caller that
	 * derives progress, for example (totalTime - timeLeft) * 100 / totalTime with 30 left of 120
	 * giving 75, must guard against a fresh instance, where totalTime is 0 and integer division
	 * would throw ArithmeticException.
	 */
	public static class CurrentTrainingData implements Serializable {

		/**
		 * Java serialization compares this id when reading a stream, so changing it on this or any
		 * sibling nested type makes instances written earlier fail to deserialize with
		 * InvalidClassException.
		 */
		private static final long serialVersionUID = 5042960064427160165L;
		private int timeLeft;
		private int diamondCost;
		private int totalTime;

		public final int getTimeLeft() {
			return timeLeft;
		}

		public final int getDiamondCost() {
			return diamondCost;
		}

		public final int getTotalTime() {
			return totalTime;
		}

		public final void setDiamondCost(int diamondCost) {
			this.diamondCost = diamondCost;
		}

		public final void setTotalTime(int totalTime) {
			this.totalTime = totalTime;
		}

		public final void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}
	}

	/**
	 * No ordering is enforced between currentLevel and nextLevel, and a default instance holds 0
	 * for both.
	 */
	public static class ExperiencePoints implements Serializable {

		private static final long serialVersionUID = 9144968148180515164L;
		private int currentLevel;
		private int nextLevel;

		public final int getCurrentLevel() {
			return currentLevel;
		}

		public final int getNextLevel() {
			return nextLevel;
		}

		public final void setCurrentLevel(int currentLevel) {
			this.currentLevel = currentLevel;
		}

		public final void setNextLevel(int nextLevel) {
			this.nextLevel = nextLevel;
		}
	}

	public static class GeneralSkillsItem implements Serializable, Editable2, SkillItem {

		private static final long serialVersionUID = 7056678836699978087L;
		private String description;
		private int id;
		private boolean isLevelUp;
		private int level;
		private String name;

		/**
		 * isSelected and isLevelUp both return the one isLevelUp field, so for this item being
		 * selected and being marked for level-up are the same state.
		 */
		@Override
		public final boolean isSelected() {
			return isLevelUp;
		}

		@Override
		public final void setLevel(int level) {
			this.level = level;
		}

		@Override
		public final void setName(String name) {
			this.name = name;
		}

		/**
		 * reset sets the flag to true, so afterwards isSelected and isLevelUp both return true;
		 * among the methods shown, setLevelUp(false) is the only way to clear it.
		 */
		@Override
		public final void reset() {
			isLevelUp = true;
		}

		@Override
		public final void setLevelUp(boolean levelUp) {
			isLevelUp = levelUp;
		}

		@Override
		public final boolean isLevelUp() {
			return isLevelUp;
		}

		public final void setDescription(String description) {
			this.description = description;
		}

		public final void setId(int id) {
			this.id = id;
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

		@Override
		public final String getName() {
			return name;
		}
	}

	/**
	 * This type has the same fields and behaviour as GeneralSkillsItem. Because it is a distinct
	 * type, the general and governor skill arrays cannot be swapped for each other at compile
	 * time.
	 */
	public static class GovernorSkillsItem implements Serializable, Editable2, SkillItem {

		private static final long serialVersionUID = -7407343794354654874L;
		private String description;
		private int id;
		private boolean isLevelUp;
		private int level;
		private String name;

		/**
		 * As in GeneralSkillsItem, selection and level-up share one field, so setLevelUp(true)
		 * also makes isSelected return true.
		 */
		@Override
		public final boolean isSelected() {
			return isLevelUp;
		}

		@Override
		public final void setLevel(int level) {
			this.level = level;
		}

		@Override
		public final void setName(String name) {
			this.name = name;
		}

		/**
		 * As in GeneralSkillsItem, the flag is forced to true here, not cleared.
		 */
		@Override
		public final void reset() {
			isLevelUp = true;
		}

		@Override
		public final void setLevelUp(boolean levelUp) {
			isLevelUp = levelUp;
		}

		@Override
		public final boolean isLevelUp() {
			return isLevelUp;
		}

		public final void setDescription(String description) {
			this.description = description;
		}

		public final void setId(int id) {
			this.id = id;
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

		@Override
		public final String getName() {
			return name;
		}
	}

	/**
	 * There is one flag per resource, each false by default, and the flags are independent, so
	 * several can be true at once.
	 */
	public static class InsufficientResources implements Serializable {

		private static final long serialVersionUID = 2991642176250563630L;
		private boolean gold;
		private boolean iron;
		private boolean stone;
		private boolean wood;

		public final boolean isGold() {
			return gold;
		}

		public final boolean isIron() {
			return iron;
		}

		public final boolean isStone() {
			return stone;
		}

		public final boolean isWood() {
			return wood;
		}

		public final void setGold(boolean gold) {
			this.gold = gold;
		}

		public final void setIron(boolean iron) {
			this.iron = iron;
		}

		public final void setStone(boolean stone) {
			this.stone = stone;
		}

		public final void setWood(boolean wood) {
			this.wood = wood;
		}
	}

	/**
	 * These are per-resource amounts plus a time value for one training. No validation is done, so
	 * zero or negative values set by a caller come back unchanged from the getters.
	 */
	public static class TrainingData implements Serializable {

		private static final long serialVersionUID = -8647721571655164175L;
		private int gold;
		private int iron;
		private int stone;
		private int time;
		private int wood;

		public final int getGold() {
			return gold;
		}

		public final int getIron() {
			return iron;
		}

		public final int getStone() {
			return stone;
		}

		public final int getTime() {
			return time;
		}

		public final int getWood() {
			return wood;
		}

		public final void setGold(int gold) {
			this.gold = gold;
		}

		public final void setIron(int iron) {
			this.iron = iron;
		}

		public final void setStone(int stone) {
			this.stone = stone;
		}

		/**
		 * The time value carries no unit here and has no link to CurrentTrainingData's totalTime;
		 * keeping the two consistent is up to whoever fills them.
		 */
		public final void setTime(int time) {
			this.time = time;
		}

		public final void setWood(int wood) {
			this.wood = wood;
		}
	}
}
