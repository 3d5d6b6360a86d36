/*
 * A serializable record of a ticket's text fields; repliesCount is kept as a String, so any
 * numeric use needs parsing.
 */
package org.pelrirel.android.v6.mvc.entity.help;

import java.io.Serializable;

public class TicketEntity implements Serializable {
    public String tickedId;
    public String name;
    public String date;
    public String subject;
    public String message;
    public String repliesCount;

	private String ticketId;

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}
}
