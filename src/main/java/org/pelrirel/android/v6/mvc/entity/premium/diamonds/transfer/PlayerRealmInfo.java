/*
 * Read-only accessors for one realm entry: id, name and its diamond count.
 */
package org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer;

public interface PlayerRealmInfo {
	int getId();

	String getName();

	int getDiamonds();
}
