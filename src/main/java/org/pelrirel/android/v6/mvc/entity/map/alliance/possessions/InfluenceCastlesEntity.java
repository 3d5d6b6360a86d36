package org.pelrirel.android.v6.mvc.entity.map.alliance.possessions;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class InfluenceCastlesEntity extends BaseEntity {
	
	/**
	 * Changing this value stops previously serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 639956026374355117L;
	public CastlesItem[] castles;
	public int lordOfTheRealmTimeLeft;
	public boolean isLordsOfTheRealmActivated;
	
	/**
	 * Castle ids are Strings, while coordinates are ints and both influence figures are doubles.
	 */
	public static class CastlesItem implements Serializable {
		
		private static final long serialVersionUID = -3810553503195201356L;
		public String id;
		public int x;
		public int y;
		public String allianceName;
		public String color;
		public double influence;
		public double totalAllianceInfluence;
		
	}
	
}
