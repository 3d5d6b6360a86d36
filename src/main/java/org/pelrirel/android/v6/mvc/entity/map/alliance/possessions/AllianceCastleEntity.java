package org.pelrirel.android.v6.mvc.entity.map.alliance.possessions;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceCastleEntity extends BaseEntity {

	/**
	 * Changing this value stops previously serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 7321913541528426754L;
	public int allianceId;
	public String name;
	public int distance;
	public String owner;
	public boolean isOwn;
	public int fortressLevel;
	public UnitsItem[] units;
	public boolean canAttack;
	public boolean canSpy;
	public boolean canAddBookmark;
	public boolean canDonate;

	/**
	 * Held in the units array, so it has to stay Serializable for the castle entity itself to
	 * serialize.
	 */
	public static class UnitsItem implements Serializable {
		public String type;
		public int count;
		public boolean isInGarrison;
	}
	
}
