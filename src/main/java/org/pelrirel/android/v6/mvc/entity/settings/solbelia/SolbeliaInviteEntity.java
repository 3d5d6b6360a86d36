/*
 * Holds the invite rules text and whether more solbelia can be invited. getRules and setRules use
 * the private rules field, which is distinct from the public Rules field because Java names are
 * case sensitive.
 */
package org.pelrirel.android.v6.mvc.entity.settings.solbelia;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the solbelia invite data.
 */
public class SolbeliaInviteEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String rules;

	public String getRules() {
		return rules;
	}

	public void setRules(String rules) {
		this.rules = rules;
	}

	private boolean canInviteMoreSolbelia;

	public boolean isCanInviteMoreSolbelia() {
		return canInviteMoreSolbelia;
	}

	public void setCanInviteMoreSolbelia(boolean canInviteMoreSolbelia) {
		this.canInviteMoreSolbelia = canInviteMoreSolbelia;
	}

	public String Rules;
}
