/*
 * Base for controllers whose service calls report back per tab index. Each call gets a
 * ServiceResultAdapter holding its index: start, failure and finish events go to
 * navigationListener, and the result goes to resultHandler tagged with that index. extras holds
 * the arguments that openMapPosition reads for the isEternalCastle flag.
 */
package app.controller;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;

import androidx.fragment.app.Fragment;

public abstract class ForkedViewController<V extends Fragment> extends
        BaseScreenController {

    /**
     * Must be set before openMapPosition runs, since it reads isEternalCastle from it.
     */
    public Bundle extras;

    /**
     * Results are dropped while this is null.
     */
    public ItemResultHandler resultHandler;

    public abstract void showTab(int position);

    public ForkedViewController(Class<V> viewClass) {
        if (PelriRelV6App.isLoggedIn) {
            ViewForked annotation = viewClass.getAnnotation(ViewForked.class);
            if (annotation != null) {
                annotation.value();
            }
        }
    }

    public interface ItemResultHandler {
        void onItemResult(Serializable result, int itemIndex);
    }

    /**
     * As an inner class it reads navigationListener and resultHandler from its controller when
     * each event arrives, so replacing them redirects calls already running.
     */
    public final class ServiceResultAdapter implements AsyncService.AsyncServiceCallback {
        public final int tabIndex;

        public ServiceResultAdapter(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onServiceCallStart() {
            navigationListener.onStartCall();
        }

        @Override
        public <E extends Serializable> void onServiceResult(E entity) {
            if (resultHandler != null) {
                resultHandler.onItemResult(entity, tabIndex);
            }
        }

        @Override
        public void onServiceCallFailed() {
            navigationListener.onFailure();
        }

        @Override
        public void onServiceCallFinish() {
            navigationListener.onFinishCall();
        }
    }
}
