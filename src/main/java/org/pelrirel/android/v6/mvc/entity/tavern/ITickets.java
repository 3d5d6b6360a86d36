package org.pelrirel.android.v6.mvc.entity.tavern;

/**
 * Common view of the tickets data.
 */
public interface ITickets {

	String getCode();

	String getDate();

	boolean isWinning();

	int getPrice();

	int getPriceType();

	String getTicketCode();

	boolean getIsWinning();

	int getType();

	boolean isExpired();
}
