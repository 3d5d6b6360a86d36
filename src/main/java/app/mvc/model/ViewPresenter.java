/*
 * Base for presenters tied to a TabHostFragment: subclasses implement updateTab(index), and a
 * ViewServiceCallback built with an index sends service start, finish and failure to the
 * presenter's callback and the result to view.onResult with that index. The callback reads the
 * outer callback and view fields on every event, so a resetCallback or a cleared view also affects
 * loads already running.
 */
package app.mvc.model;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import app.mvc.view.TabHostFragment;

public abstract class ViewPresenter<V extends TabHostFragment> extends BasePresenter {
    /**
     * Read by openPositionScreen in BasePresenter for the isEternalCastle flag, so it must be set
     * before that call.
     */
    public Bundle viewArguments;
    public TabHostFragment view;

    public interface ResultListener {
        void onResult(Serializable result, int index);
    }

    public ViewPresenter(Class<V> viewClass) {
        if (PelriRelV6App.sessionActive) {
            ViewForked annotation = viewClass.getAnnotation(ViewForked.class);
            if (annotation != null) {
                annotation.value();
            }
        }
    }

    public abstract void updateTab(int index);

    /**
     * Opens the template builder tab at index with freshly loaded data (the create button of the
     * templates list asks for tab 0).
     */
    public final void openCreateTemplate(int index) {
        updateTab(index);
    }

    public final class ViewServiceCallback implements AsyncService.AsyncServiceCallback {
        public final int index;

        public ViewServiceCallback(int index) {
            this.index = index;
        }

        @Override
        public final void onServiceCallStart() {
            callback.leaveCurrentView();
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            // A null view drops the result, while start, finish and failure still reach the
            // callback.
            if (view != null) {
                view.onResult(result, index);
            }
        }

        @Override
        public final void onServiceCallFinish() {
            callback.onFinish();
        }

        @Override
        public final void onServiceCallFailed() {
            callback.onFailure();
        }
    }
}
