package org.pelrirel.android.v6.mvc.entity.map.alliance.possessions;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Carries the same action flags as AllianceCastleEntity but has no unit list or fortress level.
 */
public class RallyPointEntity extends BaseEntity {

	private static final long serialVersionUID = -749675236196639561L;
	public int allianceId;
	public String name;
	public int distance;
	public String allianceName;
	public boolean isOwn;
	public boolean canAttack;
	public boolean canSpy;
	public boolean canAddBookmark;
	public boolean canDonate;
	
}
