/*
 * Turns a finished service call into a navigation request for AskQuestionFragment, carrying the
 * result as an AskPlayerQuestionsEntity with no extra arguments, and passes it to the inherited
 * callback.
 */
package help;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.help.view.AskQuestionFragment;

import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AskPlayerQuestionsCallback extends AbstractAsyncServiceCallback {
    public AskPlayerQuestionsCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (this.callback != null) {
            // The cast accepts only an AskPlayerQuestionsEntity; any other result type throws
            // ClassCastException before the request is handed on.
            NavigationRequest request = new NavigationRequest<>(AskQuestionFragment.class,
                    (AskPlayerQuestionsEntity) entity, null);
            this.callback.onResult(request);
        }
    }
}
