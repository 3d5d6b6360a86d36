package org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyMember;

/**
 * Adds level, visibility, a tooltip and the status checks to FamilyMember for the selection
 * lists.
 */
public interface ISelectableGreatPerson extends FamilyMember {
	int getLevel();

	boolean isVisible();

	String getTooltip();

	boolean isWounded();

	boolean isCaptured();

	boolean isPrisoner();

	boolean isRetreating();

	boolean isInBattle();

	boolean isMarried();

	boolean isBanned();
}
