/*
 * Declares the help-desk calls: the home page, the FAQ, ticket lists, ticket creation and a single
 * ticket's view with answering and rating. The list and create calls reply with the ask-player
 * entity, while viewing, answering and rating all reply with the ticket-view entity.
 */
package org.pelrirel.android.v6.mvc.service.help;

import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.entity.help.FAQEntity;
import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;
import org.pelrirel.android.v6.mvc.entity.help.ViewTicketEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the help screen; each method is one request.
 */
public interface HelpAsyncService extends AsyncService {

	@ServiceMethod("4156")
	HelpHomeEntity load();

	@ServiceMethod("4157")
	AskPlayerQuestionsEntity loadCMTickets();

	/**
	 * createTicket sends the subject, the message, the chosen type id and an unnamed flag, and its
	 * reply has the same type that the list loaders return.
	 */
	@ServiceMethod("4158")
	AskPlayerQuestionsEntity createTicket(@Param("subject") String subject, @Param("message") String message, @Param("selectedTypeId") int selectedTypeId, @Param("param3") boolean param3);

	@ServiceMethod("4159")
	FAQEntity loadFAQ();

	@ServiceMethod("4160")
	AskPlayerQuestionsEntity loadOwnTickets();

	@ServiceMethod("4404")
	ViewTicketEntity viewTicket(@Param("tickedId") int tickedId, @Param("tab") int tab);

	/**
	 * page chooses which page of the ask-player ticket list comes back.
	 */
	@ServiceMethod("4405")
	AskPlayerQuestionsEntity loadAskPlayerTicketsList(@Param("page") int page);

	@ServiceMethod("4406")
	ViewTicketEntity createAnswer(@Param("subject") String subject, @Param("body") String body, @Param("ticketId") int ticketId, @Param("isVb") boolean isVb);

	/**
	 * rateAnswer names both the answer and its ticket, plus a flag for the ask-friend case.
	 */
	@ServiceMethod("4407")
	ViewTicketEntity rateAnswer(@Param("answerId") int answerId, @Param("rate") int rate, @Param("ticketId") int ticketId, @Param("isAskFriend") boolean isAskFriend);
}
