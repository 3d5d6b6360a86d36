package org.pelrirel.android.v6.mvc.entity.resourcedepots;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the recall result data.
 */
public class RecallResultEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private boolean success;
	private int recallTime;

	public boolean isSuccess() {
		return success;
	}

	public int getRecallTime() {
		return recallTime;
	}
}
