/*
 * Holds the identity and feature flags for an alliance home screen. The first group of flags are
 * public fields with setters, while isMemberCandidate, hasSanctuaries, hasActiveSylaTra and
 * hasSylaTra are private and reachable only through their setter and getter pairs. Getter names
 * vary by field: hasElections() and canInvite() drop the is prefix, while isCanViewCandidates()
 * and isHasHoldings() keep it.
 */
package org.pelrirel.android.v6.mvc.entity.alliance;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceHomeEntity extends BaseEntity {

	private static final long serialVersionUID = -3539232171693559797L;

	/**
	 * isMyAlliance and allianceId have setters but no getters here, so readers use the public
	 * fields.
	 */
	public boolean isMyAlliance;
	public int allianceId;
	public String name;
	public boolean hasElections;
	public boolean canInvite;
	public boolean canViewCandidates;
	public boolean hasHoldings;

	public String getName() {
		return name;
	}

	public void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	public void setCanInvite(boolean canInvite) {
		this.canInvite = canInvite;
	}

	public void setCanViewCandidates(boolean canViewCandidates) {
		this.canViewCandidates = canViewCandidates;
	}

	public void setHasElections(boolean hasElections) {
		this.hasElections = hasElections;
	}

	public void setHasHoldings(boolean hasHoldings) {
		this.hasHoldings = hasHoldings;
	}

	public void setIsMyAlliance(boolean isMyAlliance) {
		this.isMyAlliance = isMyAlliance;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean hasElections() {
		return hasElections;
	}

	public boolean canInvite() {
		return canInvite;
	}

	/**
	 * Private, unlike the fields above, so callers must go through setIsMemberCandidate and
	 * isMemberCandidate.
	 */
	private boolean isMemberCandidate;

	public void setIsMemberCandidate(boolean isMemberCandidate) {
		this.isMemberCandidate = isMemberCandidate;
	}

	public boolean isMemberCandidate() {
		return isMemberCandidate;
	}

	private boolean hasSanctuaries;

	public void setHasSanctuaries(boolean hasSanctuaries) {
		this.hasSanctuaries = hasSanctuaries;
	}

	public boolean hasSanctuaries() {
		return hasSanctuaries;
	}

	private boolean hasActiveSylaTra;

	public void setHasActiveSylaTra(boolean hasActiveSylaTra) {
		this.hasActiveSylaTra = hasActiveSylaTra;
	}

	public boolean hasActiveSylaTra() {
		return hasActiveSylaTra;
	}

	private boolean hasSylaTra;

	public void setHasSylaTra(boolean hasSylaTra) {
		this.hasSylaTra = hasSylaTra;
	}

	public boolean hasSylaTra() {
		return hasSylaTra;
	}

	public boolean isCanViewCandidates() {
		return canViewCandidates;
	}

	public boolean isHasHoldings() {
		return hasHoldings;
	}
}
