/*
 * Holds the result of a recall request: a success flag, two recall timing values, a flag for
 * whether a recall dialog is shown, a recall count, and recallInfo as a long next to a
 * hasRecallInfo flag. Only success and secondsToRecall have setters in this class; every field is
 * read through a getter.
 */
package org.pelrirel.android.v6.mvc.entity.resourcedepots;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the recall result data.
 */
public class RecallResultEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private boolean success;
	private int recallTime;
	private boolean shouldShowRecallDialog;
	private int recallTimes;
	private boolean hasRecallInfo;
	private long recallInfo;

	public boolean isSuccess() {
		return success;
	}

	public int getRecallTime() {
		return recallTime;
	}

	public boolean shouldShowRecallDialog() {
		return shouldShowRecallDialog;
	}

	public int getRecallTimes() {
		return recallTimes;
	}

	public boolean hasRecallInfo() {
		return hasRecallInfo;
	}

	public long getRecallInfo() {
		return recallInfo;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * A long count of seconds, separate from the int recallTime; neither is derived from the
	 * other.
	 */
	private long secondsToRecall;

	public void setSecondsToRecall(long secondsToRecall) {
		this.secondsToRecall = secondsToRecall;
	}

	public long getSecondsToRecall() {
		return secondsToRecall;
	}
}
