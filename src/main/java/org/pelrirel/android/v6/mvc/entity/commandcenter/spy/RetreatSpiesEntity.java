/*
 * Describes a spy retreat from one holding: which holding, how many spies return and the
 * returningIn value. Each value is a public field and also has a getter and setter that read and
 * write that same field.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RetreatSpiesEntity extends BaseEntity {

	private static final long serialVersionUID = 6891195678439565203L;
	public int holdingId;
	public int returningSpies;
	public int returningIn;

	public void setHoldingId(int holdingId) {
		this.holdingId = holdingId;
	}

	public void setReturningSpies(int returningSpies) {
		this.returningSpies = returningSpies;
	}

	public void setReturningIn(int returningIn) {
		this.returningIn = returningIn;
	}

	public int getHoldingId() {
		return holdingId;
	}

	public int getReturningSpies() {
		return returningSpies;
	}

	public int getReturningIn() {
		return returningIn;
	}
}
