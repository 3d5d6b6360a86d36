/*
 * Holds one person's profile as shown on a tab: identity, age, marital, court, mission and exile
 * state, talents, and ids for moving to the previous and next person. It also implements Rankable,
 * and those interface methods read profile fields under other names. The title is the image
 * string, the subtitle is the rarity, and each Rankable flag returns one of the heir, mission,
 * alive, exile, training or level-up fields. Plain getters for several of the same fields sit
 * beside the Rankable ones, so both routes return identical values.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.profile;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

import app.model2.Rankable;

public class ProfileTabEntity extends BaseEntity implements Rankable {

	private static final long serialVersionUID = 1150921759312337997L;
	/**
	 * The only field with a non-default start value: true until setOwn(false) is called, while
	 * every other flag starts false.
	 */
	private boolean isOwn = true;
	private int age;
	private String ageString;
	private String assignment;
	private boolean canExile;
	private int currentPersonId;
	private boolean hasGrandchildren;
	/**
	 * These two are public, so callers can write them directly without the setters. isEnabledFlag
	 * and isLocal return whatever value they hold.
	 */
	public boolean hasPendingGeneralTraining;
	public boolean hasPendingGovernorTraining;
	private boolean hasPendingMarriage;
	private String img;
	private boolean isAlive;
	private boolean isCourtFull;
	private boolean isEmperor;
	private boolean isExiled;
	private boolean isFamilyMember;
	private boolean isHeir;
	private boolean isInCourt;
	private boolean isMarried;
	private boolean isOnMission;
	private boolean isOwnPerson;
	private boolean levelUpGeneral;
	private boolean levelUpGovernor;
	private int maritalPeaceBrokenCount;
	private String maritialStatus;
	private int missionDirection;
	private String name;
	private int nextPersonId;
	private int personType;
	private int prevPersonId;
	private String rarity;
	private TalentsItem[] talents;

	/**
	 * Availability depends on age alone and means strictly under 16. Example: age 15 gives true
	 * and age 16 gives false. The default age of 0 gives true until setAge is called.
	 */
	@Override
	public final boolean isAvailable() {
		return age < 16;
	}

	public final int getNextPersonId() {
		return nextPersonId;
	}

	public final int getPrevPersonId() {
		return prevPersonId;
	}

	public final TalentsItem[] getTalents() {
		return talents;
	}

	public final boolean isOwn() {
		return isOwn;
	}

	public final void setAge(int age) {
		this.age = age;
	}

	public final void setAgeString(String ageString) {
		this.ageString = ageString;
	}

	public final void setAssignment(String assignment) {
		this.assignment = assignment;
	}

	public final void setCanExile(boolean canExile) {
		this.canExile = canExile;
	}

	public final void setCurrentPersonId(int currentPersonId) {
		this.currentPersonId = currentPersonId;
	}

	public final void setExiled(boolean isExiled) {
		this.isExiled = isExiled;
	}

	public final void setHasGrandchildren(boolean hasGrandchildren) {
		this.hasGrandchildren = hasGrandchildren;
	}

	public final void setHasPendingGeneralTraining(boolean hasPendingGeneralTraining) {
		this.hasPendingGeneralTraining = hasPendingGeneralTraining;
	}

	public final void setHasPendingGovernorTraining(boolean hasPendingGovernorTraining) {
		this.hasPendingGovernorTraining = hasPendingGovernorTraining;
	}

	public final void setHasPendingMarriage(boolean hasPendingMarriage) {
		this.hasPendingMarriage = hasPendingMarriage;
	}

	public final void setImg(String img) {
		this.img = img;
	}

	public final boolean canExile() {
		return canExile;
	}

	public final void setAlive(boolean isAlive) {
		this.isAlive = isAlive;
	}

	public final void setCourtFull(boolean isCourtFull) {
		this.isCourtFull = isCourtFull;
	}

	public final int getAge() {
		return age;
	}

	public final void setEmperor(boolean isEmperor) {
		this.isEmperor = isEmperor;
	}

	public final String getAgeString() {
		return ageString;
	}

	public final void setFamilyMember(boolean isFamilyMember) {
		this.isFamilyMember = isFamilyMember;
	}

	/**
	 * The Rankable title is the image string, the same value getImg returns.
	 */
	@Override
	public final String getTitle() {
		return img;
	}

	public final String getAssignment() {
		return assignment;
	}

	/**
	 * The Rankable enabled flag is the pending general training flag.
	 */
	@Override
	public final boolean isEnabledFlag() {
		return hasPendingGeneralTraining;
	}

	public final void setHeir(boolean isHeir) {
		this.isHeir = isHeir;
	}

	/**
	 * The Rankable visible flag is the heir flag, the same field isHeir() returns.
	 */
	@Override
	public final boolean isVisibleFlag() {
		return isHeir;
	}

	public final void setInCourt(boolean isInCourt) {
		this.isInCourt = isInCourt;
	}

	public final int getCurrentPersonId() {
		return currentPersonId;
	}

	public final void setMarried(boolean isMarried) {
		this.isMarried = isMarried;
	}

	/**
	 * Marked means on a mission, the same field isOnMission() returns.
	 */
	@Override
	public final boolean isMarked() {
		return isOnMission;
	}

	public final void setOwn(boolean isOwn) {
		this.isOwn = isOwn;
	}

	public final String getName() {
		return name;
	}

	/**
	 * The Rankable subtitle is the rarity string, which may be null until setRarity is called.
	 */
	@Override
	public final String getSubtitle() {
		return rarity;
	}

	public final boolean hasGrandchildren() {
		return hasGrandchildren;
	}

	public final void setOwnPerson(boolean isOwnPerson) {
		this.isOwnPerson = isOwnPerson;
	}

	public final void setLevelUpGeneral(boolean levelUpGeneral) {
		this.levelUpGeneral = levelUpGeneral;
	}

	public final boolean hasPendingMarriage() {
		return hasPendingMarriage;
	}

	public final void setLevelUpGovernor(boolean levelUpGovernor) {
		this.levelUpGovernor = levelUpGovernor;
	}

	public final boolean isFamilyMember() {
		return isFamilyMember;
	}

	public final void setMaritalPeaceBrokenCount(int maritalPeaceBrokenCount) {
		this.maritalPeaceBrokenCount = maritalPeaceBrokenCount;
	}

	/**
	 * The Rankable local flag is the pending governor training flag.
	 */
	@Override
	public final boolean isLocal() {
		return hasPendingGovernorTraining;
	}

	public final void setMaritialStatus(String maritialStatus) {
		this.maritialStatus = maritialStatus;
	}

	public final boolean isEmperor() {
		return isEmperor;
	}

	public final void setMissionDirection(int missionDirection) {
		this.missionDirection = missionDirection;
	}

	/**
	 * The Rankable pinned flag is the general level-up flag.
	 */
	@Override
	public final boolean isPinned() {
		return levelUpGeneral;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final boolean isInCourt() {
		return isInCourt;
	}

	public final void setNextPersonId(int nextPersonId) {
		this.nextPersonId = nextPersonId;
	}

	/**
	 * Owned reads isAlive, the same value isAlive() returns, and not isOwn or isOwnPerson.
	 */
	@Override
	public final boolean isOwned() {
		return isAlive;
	}

	/**
	 * The Rankable hidden flag is the governor level-up flag.
	 */
	@Override
	public final boolean isHidden() {
		return levelUpGovernor;
	}

	public final boolean isMarried() {
		return isMarried;
	}

	public final void setOnMission(boolean isOnMission) {
		this.isOnMission = isOnMission;
	}

	public final boolean isOwnPerson() {
		return isOwnPerson;
	}

	/**
	 * Always -1 whatever currentPersonId holds, so every Rankable consumer sees the same id for
	 * each profile. The person's real id comes from getCurrentPersonId.
	 */
	@Override
	public final int getId() {
		return -1;
	}

	public final int getMaritalPeaceBrokenCount() {
		return maritalPeaceBrokenCount;
	}

	public final void setPersonType(int personType) {
		this.personType = personType;
	}

	public final String getMaritialStatus() {
		return maritialStatus;
	}

	public final void setPrevPersonId(int prevPersonId) {
		this.prevPersonId = prevPersonId;
	}

	public final void setRarity(String rarity) {
		this.rarity = rarity;
	}

	/**
	 * The Rankable ready flag is the exile flag.
	 */
	@Override
	public final boolean isReady() {
		return isExiled;
	}

	public final int getMissionDirection() {
		return missionDirection;
	}

	public final void setTalents(TalentsItem[] talents) {
		this.talents = talents;
	}

	/**
	 * One talent entry with an id, name and description, stored as given with no checks.
	 */
	public static class TalentsItem implements Serializable {

		private static final long serialVersionUID = 472583888232940160L;
		private String description;
		private int id;
		private String name;

		public final String getDescription() {
			return description;
		}

		public final void setDescription(String description) {
			this.description = description;
		}

		public final void setId(int id) {
			this.id = id;
		}

		public final void setName(String name) {
			this.name = name;
		}

		public final int getId() {
			return id;
		}

		public final String getName() {
			return name;
		}
	}

	public boolean isAlive() {
		return isAlive;
	}

	public boolean isHeir() {
		return isHeir;
	}

	public boolean isOnMission() {
		return isOnMission;
	}

	public String getImg() {
		return img;
	}
}
