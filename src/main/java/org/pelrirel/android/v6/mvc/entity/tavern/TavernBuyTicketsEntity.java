/*
 * Holds the code of a bought ticket as a string, through one getter and setter pair.
 */
package org.pelrirel.android.v6.mvc.entity.tavern;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the tavern buy tickets data.
 */
public class TavernBuyTicketsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String ticketCode;

	public String getTicketCode() {
		return ticketCode;
	}

	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}
}
