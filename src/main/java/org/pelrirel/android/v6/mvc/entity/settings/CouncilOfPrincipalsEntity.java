/*
 * Holds the values of the council screen: whether time shifting is possible, an info text, the
 * next meeting date as text, the time left and two diamond amounts. Fields are public; the two
 * texts have setters but no getters, so they are read through the fields.
 */
package org.pelrirel.android.v6.mvc.entity.settings;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the council of principals data.
 */
public class CouncilOfPrincipalsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public boolean isTimeShiftingPossible;
	public String infoAboutFunctionality;
	public String dateOfNextMeeting;
	/**
	 * An int with no unit fixed by this class; it is the value from when the entity was filled,
	 * not a live countdown.
	 */
	public int timeLeft;
	public int availableDiamonds;
	/**
	 * availableDiamonds and councilDiamondsPrice are stored apart, and nothing here compares them,
	 * so any check that the player can pay lies with the caller.
	 */
	public int councilDiamondsPrice;

	public void setTimeShiftingPossible(boolean isTimeShiftingPossible) {
		this.isTimeShiftingPossible = isTimeShiftingPossible;
	}

	public void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public void setCouncilDiamondsPrice(int councilDiamondsPrice) {
		this.councilDiamondsPrice = councilDiamondsPrice;
	}

	public void setDateOfNextMeeting(String dateOfNextMeeting) {
		this.dateOfNextMeeting = dateOfNextMeeting;
	}

	public void setInfoAboutFunctionality(String infoAboutFunctionality) {
		this.infoAboutFunctionality = infoAboutFunctionality;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public int getTimeLeft() {
		return timeLeft;
	}

	public boolean getIsTimeShiftingPossible() {
		return isTimeShiftingPossible;
	}

	public int getCouncilDiamondsPrice() {
		return councilDiamondsPrice;
	}
}
