/*
 * Drives the help screens: ticket lists, single tickets, new tickets and answers, answer ratings,
 * player lookups, invitations, the technology tree, a how-to-play page and the contact form. Each
 * method except openUrl builds a fresh async service from AsyncServiceFactory with a callback
 * bound to controllerCallback, then fires one request, and the reply arrives later in
 * onServiceResult. Replies are handled in one of two ways: some methods wrap the result in a
 * ViewAndModel naming the fragment to open, while others pass it to updateListener.onViewResult
 * without naming a view. openUrl sends no request and opens its view at once.
 */
package org.pelrirel.android.v6.mvc.controller.help;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.contactus.ContactUsAsyncService;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.service.cydaRio.CydaRioAsyncService;
import org.pelrirel.android.v6.mvc.view.help.AskFriendFragment;
import org.pelrirel.android.v6.mvc.view.help.AskQuestionFragment;
import org.pelrirel.android.v6.mvc.view.help.ContactUsFragment;
import org.pelrirel.android.v6.mvc.view.help.HowToPlayFragment;
import org.pelrirel.android.v6.mvc.view.help.ViewTicketFragment;
import org.pelrirel.android.v6.mvc.view.technologyTree.TechnologyTreeView;

public final class HelpActionsController extends BaseController {
    /**
     * Requests the player's own tickets and opens AskFriendFragment with them; the result is
     * passed uncast as Serializable, so no type is checked at this point.
     */
    public final void loadOwnTickets() {
        HelpAsyncService helpAsyncService = AsyncServiceFactory
                .createAsyncService(HelpAsyncService.class, new AbstractAsyncServiceCallback
                        (controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // A null callback means no receiver is attached, so the reply is dropped
                        // and no fragment opens; the same guard appears in the other ticket
                        // methods below.
                        if (callback != null) {
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel
                                    <>(AskFriendFragment.class, result);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        helpAsyncService.loadOwnTickets();
    }

    /**
     * Requests the CM tickets and opens AskQuestionFragment with them as an
     * AskPlayerQuestionsEntity.
     */
    public final void loadCMTicketsList() {
        HelpAsyncService helpAsyncService = AsyncServiceFactory
                .createAsyncService(HelpAsyncService.class, new AbstractAsyncServiceCallback
                        (controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            // The cast throws ClassCastException if the service delivers any other
                            // type; a null result passes the cast and opens the fragment with a
                            // null model.
                            ViewAndModel<AskPlayerQuestionsEntity> viewAndModel = new ViewAndModel<>
                                    (AskQuestionFragment.class, (AskPlayerQuestionsEntity) result);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        helpAsyncService.loadCMTickets();
    }

    /**
     * AsyncServiceCallbackForView opens ViewTicketFragment with the reply and this args bundle, so
     * the flag set below travels to the fragment together with the ticket data.
     */
    public final void viewTicket(int tickedId, int tab) {
        Bundle args = new Bundle();
        // The flag is true only for tab 4: viewTicket(12, 4) stores true, while viewTicket(12, 0)
        // or viewTicket(12, 3) store false.
        args.putBoolean("is_cm_ticket", tab == 4);
        HelpAsyncService helpAsyncService = AsyncServiceFactory
                .createAsyncService(HelpAsyncService.class,
                        new AsyncServiceCallbackForView(controllerCallback,
                                ViewTicketFragment.class, args));
        helpAsyncService.viewTicket(tickedId, tab);
    }

    /**
     * Fetches one page of ask-player tickets and forwards it to updateListener with no params,
     * instead of naming a view to open.
     */
    public final void loadAskPlayerTickets(int page) {
        HelpAsyncService helpAsyncService = AsyncServiceFactory
                .createAsyncService(HelpAsyncService.class, new AbstractAsyncServiceCallback
                        (controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            updateListener.onViewResult(result, null);
                        }
                    }
                });
        helpAsyncService.loadAskPlayerTicketsList(page);
    }

    /**
     * Sends a new ticket; subject, body, technicalTopic and isCMTicket go to the service
     * unchanged, and the reply is forwarded to updateListener with null params.
     */
    public final void createTicket(String subject, String body, int
            technicalTopic, boolean isCMTicket) {
        HelpAsyncService helpAsyncService = AsyncServiceFactory
                .createAsyncService(HelpAsyncService.class, new AbstractAsyncServiceCallback
                        (controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            updateListener.onViewResult(result, null);
                        }
                    }
                });
        helpAsyncService.createTicket(subject, body, technicalTopic, isCMTicket);
    }

    /**
     * Posts an answer to the ticket identified by ticketId and forwards the service's reply to
     * updateListener with null params.
     */
    public final void createAnswer(String subject, String body, int ticketId, boolean isVb) {
        Bundle args = new Bundle();
        args.putBoolean("is_cm_ticket", true);
        HelpAsyncService helpAsyncService = AsyncServiceFactory
                .createAsyncService(HelpAsyncService.class, new AbstractAsyncServiceCallback
                        (controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            updateListener.onViewResult(result, null);
                        }
                    }
                });
        helpAsyncService.createAnswer(subject, body, ticketId, isVb);
    }

    /**
     * Sends a rating for one answer of the given ticket and forwards the reply to updateListener
     * with null params.
     */
    public final void rateAnswer(int answerId, int rate, int ticketId, boolean isAskFriend) {
        Bundle args = new Bundle();
        args.putBoolean("is_cm_ticket", false);
        HelpAsyncService helpAsyncService = AsyncServiceFactory
                .createAsyncService(HelpAsyncService.class, new AbstractAsyncServiceCallback
                        (controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            updateListener.onViewResult(result, null);
                        }
                    }
                });
        helpAsyncService.rateAnswer(answerId, rate, ticketId, isAskFriend);
    }

    /**
     * personId is declared final so the anonymous callback can read it when the reply arrives.
     */
    public final void openPlayer(final int personId) {
        RankingAsyncService service = AsyncServiceFactory.createAsyncService
                (RankingAsyncService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public final <E extends Serializable> void onServiceResult(E result) {
                                Bundle params = new Bundle();
                                // The reply reaches updateListener together with the id that was
                                // requested; openPlayer(42) delivers params whose userId entry is
                                // 42.
                                params.putInt("userId", personId);
                                updateListener.onViewResult(result, params);
                            }
                        });
        service.openPlayer(personId);
    }

    /**
     * Sends an invitation through ProfileAsyncService and forwards the reply to updateListener
     * with null params.
     */
    public final void inviteUser(final int userId) {
        ProfileAsyncService service = AsyncServiceFactory.createAsyncService
                (ProfileAsyncService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public final <E extends Serializable> void onServiceResult(E result) {
                                updateListener.onViewResult(result, null);
                            }
                        });
        service.invite(userId);
    }

    /**
     * Sends the same loadCMTickets request as loadCMTicketsList, but forwards the reply to
     * updateListener instead of opening AskQuestionFragment, so the result is not cast here.
     */
    public final void reloadCMTickets() {
        HelpAsyncService helpAsyncService = AsyncServiceFactory
                .createAsyncService(HelpAsyncService.class, new AbstractAsyncServiceCallback
                        (controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            updateListener.onViewResult(result, null);
                        }
                    }
                });
        helpAsyncService.loadCMTickets();
    }

    /**
     * Requests the CydaRio home data and opens TechnologyTreeView with it; the null argument means
     * the view gets no extra parameters.
     */
    public final void openCydaRio() {
        CydaRioAsyncService service = AsyncServiceFactory.createAsyncService(
                CydaRioAsyncService.class,
                new AsyncServiceCallbackForView(controllerCallback, TechnologyTreeView.class,
                        null));
        service.home();
    }

    /**
     * Opens HowToPlayFragment with a null model and no server call; the given action string
     * travels in the actionUrl entry of the params bundle.
     */
    public final void openUrl(String action) {
        Bundle params = new Bundle();
        params.putString("actionUrl", action);
        ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
                HowToPlayFragment.class,
                null, params);
        // The view is handed straight to controllerCallback within this call, since there is no
        // reply to wait for.
        controllerCallback.onViewAndModel(vam);

    }

    /**
     * Requests the contact form data and opens ContactUsFragment with the reply and no extra
     * arguments.
     */
    public final void loadContactUs() {
        ContactUsAsyncService service = AsyncServiceFactory.createAsyncService
                (ContactUsAsyncService.class,
                        new AsyncServiceCallbackForView(controllerCallback, ContactUsFragment
                                .class, null));
        service.load();

    }

    /**
     * Sends the mail through ContactUsAsyncService; its reply opens ContactUsFragment again, and
     * the fifth service argument is passed as null.
     */
    public final void sendMail(String mailTo, String nickTitle, String mailSubject,
                               String mailBody) {
        ContactUsAsyncService service = AsyncServiceFactory.createAsyncService
                (ContactUsAsyncService.class,
                        new AsyncServiceCallbackForView(controllerCallback, ContactUsFragment
                                .class, null));
        service.sendMail(mailTo, nickTitle, mailSubject, mailBody, null);


    }
}
