/*
 * Implemented by BloodlineEntity.CouplesItem and OffspringsEntity.ChildrenCouple, which each
 * return their own member array.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.familytree;

public interface CoupleGroup {
    FamilyMember[] getMembers();
}
