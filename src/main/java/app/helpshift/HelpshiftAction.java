/*
 * Runs one of two UI actions chosen by the action code. Code 0 treats target as a Context and
 * launches the Helpshift main activity in webchat mode. Every other code treats target as an
 * AllianceInviteView and either starts a player search with its search text or clears its player
 * list. Pair each code with the matching target type, because run casts target without checking
 * it.
 */
package app.helpshift;

import android.content.Context;
import android.content.Intent;

import com.helpshift.activities.HSMainActivity;

import alliance3.AllianceInviteView;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceInviteAsyncService;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;

public final class HelpshiftAction implements Runnable {
    public final int action;
    public final Object target;

    public HelpshiftAction(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                HelpshiftFacade.prepare(null);
                Context context = (Context) target;
                // The extras mark the launch as webchat service mode with source api.
                Intent intent = new Intent(context, HSMainActivity.class);
                intent.putExtra("SERVICE_MODE", "WEBCHAT_SERVICE_FLAG");
                intent.putExtra("source", "api");
                context.startActivity(intent);
            } break;
            default: {
                AllianceInviteView allianceInviteView = (AllianceInviteView) target;
                String s = allianceInviteView.searchEdit.getText().toString();
                // An empty search field clears the shown players instead of sending a request, so
                // blank text never reaches searchPlayer.
                if (!s.equals("")) {
                    // Search results come back through a callback that wraps the view's controller
                    // callback and is tagged with AllianceInviteView.class.
                    AllianceInviteAsyncService allianceInviteAsyncService =
                            (AllianceInviteAsyncService)
                                    AsyncServiceFactory.createAsyncService(
                                            AllianceInviteAsyncService.class,
                                            new AsyncServiceCallbackForView(
                                                    allianceInviteView.controller.controllerCallback,
                                                    AllianceInviteView.class));
                    allianceInviteAsyncService.searchPlayer(s);
                } else {
                    allianceInviteView.players.clear();
                }
            } break;
        }
    }
}
