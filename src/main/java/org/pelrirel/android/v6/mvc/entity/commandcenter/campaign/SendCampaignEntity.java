/*
 * Carries one success flag for a sent campaign; it stays false until setSuccess(true) is called or
 * the public field is written.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.campaign;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SendCampaignEntity extends BaseEntity {

	private static final long serialVersionUID = -8651578487588322055L;

	public boolean success;

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
