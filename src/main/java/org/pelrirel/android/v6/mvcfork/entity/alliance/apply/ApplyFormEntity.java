/*
 * Carries the apply-form data for one alliance: its id and name, the positions on offer and the
 * count of free slots, each set through a plain setter or read straight from its public field.
 */
package org.pelrirel.android.v6.mvcfork.entity.alliance.apply;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ApplyFormEntity extends BaseEntity {

  private static final long serialVersionUID = -2393359628440894642L;
  public int allianceId;
  public String allianceName;
  public String[] positions;
  public int freeSlots;

	public void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	public void setAllianceName(String allianceName) {
		this.allianceName = allianceName;
	}

	public void setFreeSlots(int freeSlots) {
		this.freeSlots = freeSlots;
	}

	public void setPositions(String[] positions) {
		this.positions = positions;
	}
}
