/*
 * Common read interface for the mission entries held in the missions payloads; setTimeLeft is its
 * one writer.
 */
package org.pelrirel.android.v6.mvc.entity.missions;

import java.io.Serializable;

public interface IMissionItem extends Serializable {

	String getTab();

	String getFrom();

	int getTimeLeft();

	String getTo();

	boolean isHoldingDestroyed();

	int getDirection();

	int getId();

	int getSubType();

	int getType();

	void setTimeLeft(int timeLeft);

	boolean isOwnMission();
}
