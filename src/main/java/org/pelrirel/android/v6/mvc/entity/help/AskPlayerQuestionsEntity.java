/*
 * Carries one page of results as plain fields: the page number, a last-page flag, form options and
 * tickets. Setters store the given arrays as they are, and getters return those same references,
 * with no checks or copies.
 */
package org.pelrirel.android.v6.mvc.entity.help;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AskPlayerQuestionsEntity extends BaseEntity{
	
	private int currentPage;
	private FormOptionEntity[] formOptions;
	private boolean isLastPage;
	private TicketEntity[] tickets;
	
	public final FormOptionEntity[] getFormOptions() {
		return formOptions;
	}
	public final TicketEntity[] getTickets() {
		return tickets;
	}
	public final boolean isLastPage() {
		return isLastPage;
	}
	public final void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public final int getCurrentPage() {
		return currentPage;
	}
	public final void setFormOptions(FormOptionEntity[] formOptions) {
		this.formOptions = formOptions;
	}
	public final void setLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}
	public final void setTickets(TicketEntity[] tickets) {
		this.tickets = tickets;
	}
	
}
