/*
 * Holds one spy mission as serializable data: the target holding, its position, the spy count and
 * state, and the travel time. For equals and hashCode a mission is identified by missionId alone,
 * so hash-based collections treat two objects with the same missionId as one. Setting the travel
 * time also fixes an end moment on the device's elapsed-realtime clock, which getTravelTimeEnd
 * returns.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import android.os.SystemClock;

import java.io.Serializable;

public class SpyMission implements Serializable {

	private static final long serialVersionUID = -7887889590158003204L;
	private int id;
	private int holdingId;
	private int holdingLastReport;
	private String holdingName;
	private int holdingType;
	private int missionId;
	private String name;
	private int posX;
	private int posY;
	private int spyState;
	private int spyCount;
	private long travelTime;
	private long travelTimeEnd;

	public final int getHoldingId() {
		return holdingId;
	}

	public final int getHoldingLastReport() {
		return holdingLastReport;
	}

	public final String getHoldingName() {
		return holdingName;
	}

	public final int getHoldingType() {
		return holdingType;
	}

	public final int getMissionId() {
		return missionId;
	}

	public final int getPosX() {
		return posX;
	}

	@Override
	public final boolean equals(Object o) {
        // Equality ignores every field except missionId, so a mission whose spy count or travel
        // time changed still equals its older copy.
        if (o == null) {
			return false;
		}
		return o instanceof SpyMission &&
				this.missionId == ((SpyMission) o).missionId;
    }

	@Override
	public final int hashCode() {
		// Returns missionId so that equal missions hash alike, as the equals contract requires.
		return missionId;
	}

	public final int getPosY() {
		return posY;
	}

	public final int getSpyState() {
		return spyState;
	}

	public final int getSpyCount() {
		return spyCount;
	}

	public final long getTravelTime() {
		return travelTime;
	}

	/**
	 * Milliseconds on the SystemClock.elapsedRealtime scale, or 0 when the last travel time set
	 * was zero or negative.
	 */
	public final long getTravelTimeEnd() {
		return travelTimeEnd;
	}

	@SuppressWarnings("unused")
	public final void setHoldingId(int holdingId) {
		this.holdingId = holdingId;
	}

	@SuppressWarnings("unused")
	public final void setHoldingLastReport(int holdingLastReport) {
		this.holdingLastReport = holdingLastReport;
	}

	@SuppressWarnings("unused")
	public final void setHoldingName(String holdingName) {
		this.holdingName = holdingName;
	}

	@SuppressWarnings("unused")
	public final void setHoldingType(int holdingType) {
		this.holdingType = holdingType;
	}

	@SuppressWarnings("unused")
	public final void setId(int id) {
		this.id = id;
	}

	@SuppressWarnings("unused")
	public final void setMissionId(int missionId) {
		this.missionId = missionId;
	}

	@SuppressWarnings("unused")
	public final void setName(String name) {
		this.name = name;
	}

	@SuppressWarnings("unused")
	public final void setPosX(int posX) {
		this.posX = posX;
	}

	@SuppressWarnings("unused")
	public final void setPosY(int posY) {
		this.posY = posY;
	}

	@SuppressWarnings("unused")
	public final void setSpyCount(int spyCount) {
		this.spyCount = spyCount;
	}

	@SuppressWarnings("unused")
	public final void setSpyState(int spyState) {
		this.spyState = spyState;
	}

	@SuppressWarnings("unused")
	public final void setTravelTime(long travelTime) {
		this.travelTime = travelTime;
		// travelTime is in seconds. For example, 30 set at elapsedRealtime 100000 gives now 100500
		// and an end of 100500 + 30000 = 130500. The added 500 puts the end half a second later. A
		// zero or negative time sets the end to 0. Because elapsedRealtime counts from device
		// boot, the end only means something within that boot.
		if (travelTime > 0) {
			final long now = SystemClock.elapsedRealtime() + 500;
			travelTimeEnd = now + this.travelTime * 1000;
		} else {
			travelTimeEnd = 0;
		}
	}

	/** The status colour of the holding the mission targets, as the holding list gives it. */
	private String holdingStatusColor;

	public final String getHoldingStatusColor() {
		return holdingStatusColor;
	}

	public final void setHoldingStatusColor(String holdingStatusColor) {
		this.holdingStatusColor = holdingStatusColor;
	}
}
