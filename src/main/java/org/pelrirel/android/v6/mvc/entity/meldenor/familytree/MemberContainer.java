/*
 * Exposes a holder's people as one FamilyMember array, so callers need not know the holder's type.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.familytree;

public interface MemberContainer {
    FamilyMember[] getPersons();
}
