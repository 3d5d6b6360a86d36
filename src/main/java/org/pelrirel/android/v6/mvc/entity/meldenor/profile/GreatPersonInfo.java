package org.pelrirel.android.v6.mvc.entity.meldenor.profile;

/**
 * One great person of the server data, as the portrait views show it: id, image, life and
 * mission state, and the pending trainings and skills of the general and governor roles.
 */
public interface GreatPersonInfo {

	int getId();

	String getImg();

	boolean isAlive();

	boolean isHeir();

	boolean hasPendingGeneralTraining();

	boolean hasPendingGovernorTraining();

	boolean hasPendingGeneralSkills();

	boolean hasPendingGovernorSkills();

	boolean isOnMission();

	boolean showAsBaby();

	boolean isEmperorEntry();
}
