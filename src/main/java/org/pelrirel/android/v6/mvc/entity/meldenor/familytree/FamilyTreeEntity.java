/*
 * Holds one server answer for a family tree: the rulers, the emperors, the offspring couples, the
 * viewed user's id and name, a diplomacy relation with another user, and flags about pending
 * marriages and persons at court. All fields are private. Most values enter through setters and
 * come back unchanged from getters, but rulers, diplomacyRelation and otherUserId have getters
 * only in this class. Nothing is computed, and unset fields stay 0, false or null.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.familytree;

import java.io.Serializable;
import java.util.ArrayList;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the family tree data.
 */
public class FamilyTreeEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Ruler is an empty Serializable class, so the entries of this array carry no fields of their
	 * own.
	 */
	private Ruler[] rulers;
	private int diplomacyRelation;
	/**
	 * otherUserId is separate from the userId below, and the two are stored and read
	 * independently.
	 */
	private int otherUserId;

	public Ruler[] getRulers() {
		return rulers;
	}

	public int getDiplomacyRelation() {
		return diplomacyRelation;
	}

	public int getOtherUserId() {
		return otherUserId;
	}

	/**
	 * One ruler of the server data.
	 */
	public static class Ruler implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	private String userName;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * The count is stored as received with no range check.
	 */
	private int maritalPeaceBrokenCount;

	public void setMaritalPeaceBrokenCount(int maritalPeaceBrokenCount) {
		this.maritalPeaceBrokenCount = maritalPeaceBrokenCount;
	}

	public int getMaritalPeaceBrokenCount() {
		return maritalPeaceBrokenCount;
	}

	private boolean hasPendingInCourtPerson;

	public void setHasPendingInCourtPerson(boolean hasPendingInCourtPerson) {
		this.hasPendingInCourtPerson = hasPendingInCourtPerson;
	}

	public boolean hasPendingInCourtPerson() {
		return hasPendingInCourtPerson;
	}

	private boolean havePendingMarriages;

	public void setHavePendingMarriages(boolean havePendingMarriages) {
		this.havePendingMarriages = havePendingMarriages;
	}

	public boolean isHavePendingMarriages() {
		return havePendingMarriages;
	}

	private boolean hasPersonInCourt;

	public void setHasPersonInCourt(boolean hasPersonInCourt) {
		this.hasPersonInCourt = hasPersonInCourt;
	}

	public boolean hasPersonInCourt() {
		return hasPersonInCourt;
	}

	private boolean haveRelatives;

	public void setHaveRelatives(boolean haveRelatives) {
		this.haveRelatives = haveRelatives;
	}

	public boolean isHaveRelatives() {
		return haveRelatives;
	}

	private boolean hasFirstGeneration;

	public void setHasFirstGeneration(boolean hasFirstGeneration) {
		this.hasFirstGeneration = hasFirstGeneration;
	}

	public boolean hasFirstGeneration() {
		return hasFirstGeneration;
	}

	/**
	 * emperors uses the package's Person class, while rulers uses the nested Ruler class.
	 */
	private Person[] emperors;

	public void setEmperors(Person[] emperors) {
		this.emperors = emperors;
	}

	public Person[] getEmperors() {
		return emperors;
	}

	private int userId;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getUserId() {
		return userId;
	}

	/** The offspring couples, one list of persons per couple slot. */
	private ArrayList<ArrayList<Person>> couples;

	/**
	 * This stores the caller's outer list itself, so later changes to it or to its inner lists
	 * show through getCouples.
	 */
	public void setCouples(ArrayList<ArrayList<Person>> couples) {
		this.couples = couples;
	}

	/**
	 * Each inner list is one couple slot, and nothing here checks how many persons it holds.
	 */
	public ArrayList<ArrayList<Person>> getCouples() {
		return couples;
	}
}
