package org.pelrirel.android.v6.mvc.entity.login;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ZalbeTecEntity extends BaseEntity {

	private static final long serialVersionUID = 8170963165408846319L;
	public String message;
	public AllianceItem[] alliances;
	public boolean hasChangeRealm;
	public boolean hasAlliance;
	/**
	 * Declared as the Map interface; serializing this entity fails unless the assigned map
	 * implementation is itself Serializable.
	 */
	public Map<String, String> availableChats;
	public int unreadMessagesCount;
	public int userId;
	public int availableDiamonds;

	public static class AllianceItem implements Serializable {

		private static final long serialVersionUID = -3972537834587356324L;
		public String id;
		public String name;
		public String influence;
		public int castleCount;
	}
}
