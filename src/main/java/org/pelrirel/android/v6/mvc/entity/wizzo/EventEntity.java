/*
 * Carries the server's event answer: a server date string, an array of Event records, and a token
 * and tracking id for the event tracker. All of them are stored through plain setters with no
 * checks. Event is a nested Serializable record of a name and two int codes, filled through its
 * setters.
 */
package org.pelrirel.android.v6.mvc.entity.wizzo;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the event data.
 */
public class EventEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String serverDate;
	/**
	 * Stored and returned by reference, so the caller and this entity share one array; a null
	 * stays null.
	 */
	private Event[] availableEvents;

	public void setServerDate(String serverDate) {
		this.serverDate = serverDate;
	}

	public void setAvailableEvents(Event[] availableEvents) {
		this.availableEvents = availableEvents;
	}

	/**
	 * One event of the server data.
	 */
	public static class Event implements Serializable {

		private static final long serialVersionUID = 1L;

		private String name;
		private int type;
		private int subType;

		public void setName(String name) {
			this.name = name;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setSubType(int subType) {
			this.subType = subType;
		}

		public String getName() {
			return name;
		}

		public int getSubType() {
			return subType;
		}
	}

	public Event[] getAvailableEvents() {
		return availableEvents;
	}

	/** The user's token for the event tracker. */
	private String token;
	/** Id of this set of tracked events. */
	private String trackingId;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTrackingId() {
		return trackingId;
	}

	public void setTrackingId(String trackingId) {
		this.trackingId = trackingId;
	}
}
