/*
 * Holds one family member as the server sends it: id, name, portrait file, rarity, and flags for
 * life state, marriage, heir status, missions, exile and pending training or skills. Besides its
 * own getters, it fulfils the NamedItem contract by mapping each interface method onto one of
 * these fields. For example, the view reads the baby flag through isAvailable and the rarity
 * through getSubtitle. markAsSpouse is the only method here that sets married, and no value is
 * computed.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.familytree;

import java.io.Serializable;

/**
 * One person of the server data.
 */
public class Person implements Serializable, app.template.NamedItem {

	/**
	 * living, marriageable, topLevel, married, ornamentHidden and canMarry have getters but no
	 * setters in this class, and only markAsSpouse changes married.
	 */
	private boolean onMission;
	private int id;
	private String name;
	/**
	 * living is a separate field from alive below, each has its own getter, and nothing here keeps
	 * the two in step.
	 */
	private boolean living;
	private boolean marriageable;
	private boolean topLevel;
	private boolean married;
	private boolean ornamentHidden;
	private boolean canMarry;

	public boolean isOnMission() {
		return onMission;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isLiving() {
		return living;
	}

	public boolean isMarriageable() {
		return marriageable;
	}

	public boolean isTopLevel() {
		return topLevel;
	}

	public boolean isMarried() {
		return married;
	}

	public boolean isOrnamentHidden() {
		return ornamentHidden;
	}

	/**
	 * This reads canMarry, which is separate from marriageable, and neither value is derived from
	 * the other.
	 */
	public boolean canMarry() {
		return canMarry;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * img is returned by both getDescription2 and getTitle, so changing it changes both.
	 */
	private String img;

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg() {
		return img;
	}

	private boolean baby;

	public void setBaby(boolean baby) {
		this.baby = baby;
	}

	public boolean isBaby() {
		return baby;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOnMission(boolean onMission) {
		this.onMission = onMission;
	}

	private boolean hasPendingGovernorSkills;

	public void setHasPendingGovernorSkills(boolean hasPendingGovernorSkills) {
		this.hasPendingGovernorSkills = hasPendingGovernorSkills;
	}

	public boolean hasPendingGovernorSkills() {
		return hasPendingGovernorSkills;
	}

	private boolean hasPendingGeneralSkills;

	public void setHasPendingGeneralSkills(boolean hasPendingGeneralSkills) {
		this.hasPendingGeneralSkills = hasPendingGeneralSkills;
	}

	public boolean hasPendingGeneralSkills() {
		return hasPendingGeneralSkills;
	}

	private boolean hasPendingGovernorTraining;

	public void setHasPendingGovernorTraining(boolean hasPendingGovernorTraining) {
		this.hasPendingGovernorTraining = hasPendingGovernorTraining;
	}

	public boolean hasPendingGovernorTraining() {
		return hasPendingGovernorTraining;
	}

	private boolean hasPendingGeneralTraining;

	public void setHasPendingGeneralTraining(boolean hasPendingGeneralTraining) {
		this.hasPendingGeneralTraining = hasPendingGeneralTraining;
	}

	public boolean hasPendingGeneralTraining() {
		return hasPendingGeneralTraining;
	}

	/**
	 * alive also answers isOwned, so setAlive changes what the view reads as owned.
	 */
	private boolean alive;

	public void setAlive(boolean alive) {
		this.alive = alive;
	}

	public boolean isAlive() {
		return alive;
	}

	private boolean heir;

	public void setHeir(boolean heir) {
		this.heir = heir;
	}

	public boolean isHeir() {
		return heir;
	}

	private boolean haveChildren;

	public void setHaveChildren(boolean haveChildren) {
		this.haveChildren = haveChildren;
	}

	public boolean isHaveChildren() {
		return haveChildren;
	}

	private boolean exiled;

	public void setExiled(boolean exiled) {
		this.exiled = exiled;
	}

	public boolean isExiled() {
		return exiled;
	}

	/**
	 * rarity is a free string that getSubtitle returns unchanged, or null if it was never set.
	 */
	private String rarity;

	public void setRarity(String rarity) {
		this.rarity = rarity;
	}

	public String getRarity() {
		return rarity;
	}

	/** Marks this person as the ruler's spouse (married) before it is bound to a portrait. */
	public void markAsSpouse() {
		// Calling this again has no further effect, and no method here sets married back to false.
		married = true;
	}

	/** The portrait file name. */
	@Override
	public String getDescription2() {
		return img;
	}

	// Rankable, read by MeldeNorView.bindPerson the way ProfileTabEntity answers it.

	@Override
	public boolean isAvailable() {
		// This reports the baby flag, so a baby reads as available and every other person as
		// unavailable.
		return baby;
	}

	@Override
	public String getTitle() {
		return img;
	}

	@Override
	public String getSubtitle() {
		return rarity;
	}

	@Override
	public boolean isEnabledFlag() {
		// The interface flags map one to one onto the pending flags: isEnabledFlag and isLocal
		// read general and governor training, while isPinned and isHidden read general and
		// governor skills.
		return hasPendingGeneralTraining;
	}

	@Override
	public boolean isVisibleFlag() {
		// heir answers isVisibleFlag, exiled answers isReady and onMission answers isMarked, so
		// changing one of these fields changes what the view reads for its mapped flag.
		return heir;
	}

	@Override
	public boolean isLocal() {
		return hasPendingGovernorTraining;
	}

	@Override
	public boolean isOwned() {
		return alive;
	}

	@Override
	public boolean isHidden() {
		return hasPendingGovernorSkills;
	}

	@Override
	public boolean isReady() {
		return exiled;
	}

	@Override
	public boolean isMarked() {
		return onMission;
	}

	@Override
	public boolean isPinned() {
		return hasPendingGeneralSkills;
	}
}
