/*
 * Holds one alliance's mass espionage result: its id and name, a success flag, its holdings as
 * both a text list and an int array, its points and four espionage levels. Every setter only
 * stores its argument and every getter only returns it. No value is derived from another, so the
 * paired forms agree only if whoever fills the entity sets both.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.IUnits;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoInfo;

public class MassEspionageAllianceEntity extends MassEspionageAbstractEntity {

	private static final long serialVersionUID = 1090192411192894099L;

	public int allianceId;
	public String allianceName;
	public boolean isSuccessfull;



	public void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	public void setAllianceName(String allianceName) {
		this.allianceName = allianceName;
	}

	/**
	 * Separate from the public isSuccessfull field above; setSuccessful writes only this one, so
	 * the two can hold different values.
	 */
	private boolean successful;

	public boolean isSuccessful() {
		return successful;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}

	private String holdingsList;

	public String getHoldingsList() {
		return holdingsList;
	}

	public void setHoldingsList(String holdingsList) {
		this.holdingsList = holdingsList;
	}

	/**
	 * The array reference is stored and returned as is, so a caller that edits the array it passed
	 * in or got back also changes this entity.
	 */
	private int[] holdings;

	public int[] getHoldings() {
		return holdings;
	}

	public void setHoldings(int[] holdings) {
		this.holdings = holdings;
	}

	private long alliancePoints;

	public long getAlliancePoints() {
		return alliancePoints;
	}

	public void setAlliancePoints(long alliancePoints) {
		this.alliancePoints = alliancePoints;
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
}
