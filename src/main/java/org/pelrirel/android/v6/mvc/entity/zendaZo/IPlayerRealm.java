package org.pelrirel.android.v6.mvc.entity.zendaZo;

/**
 * Common view of the player realm data.
 */
public interface IPlayerRealm {

	boolean getIsAvatarBlocked();

	boolean getHasAvatar();

	String getAvatarUrl();

	boolean getIsBanned();

	boolean getIsSilenced();

	boolean getIsBlocked();

	boolean getIsInVacationMode();
}
