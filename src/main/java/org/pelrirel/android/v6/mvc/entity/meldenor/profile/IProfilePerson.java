package org.pelrirel.android.v6.mvc.entity.meldenor.profile;

/**
 * Common view of the profile person data.
 */
public interface IProfilePerson {

}
