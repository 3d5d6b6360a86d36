package org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyMember;

/**
 * Adds level to FamilyMember for the selection lists.
 */
public interface ISelectableGreatPerson extends FamilyMember {
	int getLevel();
}
