package org.pelrirel.android.v6.mvc.entity.settings;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the change username data: the current name, whether and when it may change,
 * its price and the state of the last request.
 */
public class ChangeUsernameEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The player's diamonds.
	 */
	private long diamonds;
	/**
	 * The diamond price of a name change.
	 */
	private int price;
	private String currentUsername;
	/**
	 * Whether the player may change the name now.
	 */
	private boolean changeAvailable;
	/**
	 * Seconds until the next change is allowed.
	 */
	private long remainingTime;
	/**
	 * The last change request: -1 none, 0 sent, 1 or 2 refused.
	 */
	private int status;
	private String oldName;
	private String newName;

	public long getDiamonds() {
		return diamonds;
	}

	public void setDiamonds(long diamonds) {
		this.diamonds = diamonds;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getCurrentUsername() {
		return currentUsername;
	}

	public void setCurrentUsername(String currentUsername) {
		this.currentUsername = currentUsername;
	}

	public boolean isChangeAvailable() {
		return changeAvailable;
	}

	public void setChangeAvailable(boolean changeAvailable) {
		this.changeAvailable = changeAvailable;
	}

	public long getRemainingTime() {
		return remainingTime;
	}

	public void setRemainingTime(long remainingTime) {
		this.remainingTime = remainingTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getOldName() {
		return oldName;
	}

	public void setOldName(String oldName) {
		this.oldName = oldName;
	}

	public String getNewName() {
		return newName;
	}

	public void setNewName(String newName) {
		this.newName = newName;
	}
}
