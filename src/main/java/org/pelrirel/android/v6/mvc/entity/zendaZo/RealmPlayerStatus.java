package org.pelrirel.android.v6.mvc.entity.zendaZo;

/**
 * The player's avatar and account state in a realm, shared by the player's own realms and the
 * realms of watched players.
 */
public interface RealmPlayerStatus {

	boolean hasAvatar();

	String getAvatarUrl();

	boolean isSilenced();

	boolean isBanned();

	boolean isBlocked();

	boolean isAvatarBlocked();

	boolean isInVacationMode();
}
