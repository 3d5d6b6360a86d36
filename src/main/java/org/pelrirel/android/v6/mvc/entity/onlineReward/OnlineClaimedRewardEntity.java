/*
 * Reports the result of claiming an online reward: a success flag plus message and text strings
 * behind private accessors, and two public fields that have no accessors.
 */
package org.pelrirel.android.v6.mvc.entity.onlineReward;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class OnlineClaimedRewardEntity extends BaseEntity {

	private static final long serialVersionUID = -3654754370607146708L;
	/**
	 * Read and written only as a public field; isSuccess reads the separate private success flag
	 * instead.
	 */
	public boolean isSuccessfull;
	public String tostMessage;

	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	private boolean success;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	private String text;

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
