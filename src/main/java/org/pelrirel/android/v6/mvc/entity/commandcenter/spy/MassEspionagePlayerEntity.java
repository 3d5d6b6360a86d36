/*
 * Carries one player's row of a mass-espionage result as plain mutable state: identity and points,
 * outcome flags, a ZennoVo id, holdings as both a string and an int array, and four espionage
 * levels. Each accessor reads or writes a single field with no checks or conversion, so no field
 * is derived from another and callers must set each one they need.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.IUnits;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoInfo;

public class MassEspionagePlayerEntity extends MassEspionageAbstractEntity {

	private static final long serialVersionUID = 286713091768145461L;
	public int userId;
	public String userName;
	/**
	 * Public flag kept apart from the private successful field; isSuccessful and setSuccessful
	 * never read or write it.
	 */
	public boolean isSuccessfull;



	public void setUserId(int userId) {
		this.userId = userId;
	}

	private boolean successful;

	public boolean isSuccessful() {
		return successful;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}

	private long userPoints;

	public long getUserPoints() {
		return userPoints;
	}

	public void setUserPoints(long userPoints) {
		this.userPoints = userPoints;
	}

	private boolean canSimulate;

	public boolean isCanSimulate() {
		return canSimulate;
	}

	public void setCanSimulate(boolean canSimulate) {
		this.canSimulate = canSimulate;
	}

	private int zennoVoId;

	public int getZennoVoId() {
		return zennoVoId;
	}

	public void setZennoVoId(int zennoVoId) {
		this.zennoVoId = zennoVoId;
	}

	/**
	 * Kept apart from holdings: setting one leaves the other unchanged, since nothing here
	 * converts between them.
	 */
	private String holdingsList;

	public String getHoldingsList() {
		return holdingsList;
	}

	public void setHoldingsList(String holdingsList) {
		this.holdingsList = holdingsList;
	}

	private int[] holdings;

	/**
	 * Returns the stored array reference itself, so a caller's edits to it change this entity;
	 * null until setHoldings is called.
	 */
	public int[] getHoldings() {
		return holdings;
	}

	public void setHoldings(int[] holdings) {
		this.holdings = holdings;
	}

	private int espionageLevel;

	public int getEspionageLevel() {
		return espionageLevel;
	}

	public void setEspionageLevel(int espionageLevel) {
		this.espionageLevel = espionageLevel;
	}

	private int espionageLevelOwn;

	public int getEspionageLevelOwn() {
		return espionageLevelOwn;
	}

	public void setEspionageLevelOwn(int espionageLevelOwn) {
		this.espionageLevelOwn = espionageLevelOwn;
	}

	private int espionageLevelAlliance;

	public int getEspionageLevelAlliance() {
		return espionageLevelAlliance;
	}

	public void setEspionageLevelAlliance(int espionageLevelAlliance) {
		this.espionageLevelAlliance = espionageLevelAlliance;
	}

	private int espionageLevelEmperor;

	public int getEspionageLevelEmperor() {
		return espionageLevelEmperor;
	}

	public void setEspionageLevelEmperor(int espionageLevelEmperor) {
		this.espionageLevelEmperor = espionageLevelEmperor;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
