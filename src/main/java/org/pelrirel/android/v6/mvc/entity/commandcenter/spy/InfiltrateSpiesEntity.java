/*
 * Holds whether a spy infiltration succeeded, in two independent flags.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class InfiltrateSpiesEntity extends BaseEntity {
	public boolean isSuccessfull;

	private boolean successful;

	public boolean isSuccessful() {
		return successful;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}

	public boolean getIsSuccessfull() {
		return isSuccessfull;
	}

	/**
	 * Writes the same private field as setSuccessful. The public isSuccessfull, read by
	 * getIsSuccessfull, changes only by direct assignment.
	 */
	public void setSuccess(boolean successful) {
		this.successful = successful;
	}
}
