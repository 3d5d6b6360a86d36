/*
 * Profile person contract that adds a level and real-person and emperor flags.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.profile;

public interface IGeneralOrGovernor extends IProfilePerson {
    public int getLevel();
    public boolean getIsRealPerson();
    public boolean getIsEmperor();
}
