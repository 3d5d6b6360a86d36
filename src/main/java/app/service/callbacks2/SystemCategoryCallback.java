/*
 * Shows a page of system messages for one category, fetching one more page first when the received
 * page is short. If the page is the last one or holds at least five messages it navigates at once
 * to MessagesSystemCategoryView; otherwise it increments the shared page counter and requests that
 * page, navigating with whatever the second request returns. Navigation always goes through the
 * controller's navigation listener, not the constructor's listener.
 */
package app.service.callbacks2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import alliance.messages.MessagesSystemCategoryView;

 public final class SystemCategoryCallback extends AbstractAsyncServiceCallback {

    /**
     * Its navigationListener receives every request this callback builds.
     */
    public final MessagesSystemController controller;
    /**
     * Shared with the caller, so the increment below is visible outside this callback and persists
     * across calls.
     */
    public final int[] counters; // counters[0] - page to request next
    public final int categoryId;

    public SystemCategoryCallback(MessagesSystemController controller, ScreenNavigator.AsyncCallListener callback,
                        int[] counters, int categoryId) {
        super(callback);
        this.controller = controller;
        this.counters = counters;
        this.categoryId = categoryId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E entity) {
        // A null result produces no navigation and no further request.
        if (entity != null) {
            MessagesSystemCategoryEntity categoryEntity = (MessagesSystemCategoryEntity) entity;
            boolean lastPage = categoryEntity.isLastPage();
            // A null message array counts as zero, which with a non-last page triggers the extra
            // fetch.
            int messageCount = (categoryEntity.getMessages() != null)
                    ? categoryEntity.getMessages()
                    .length
                    : 0;
            // Copied into a final local that the anonymous callback below captures.
            final int categoryId = this.categoryId;
            // For example, a page with 3 messages that is not the last fails this test, while a
            // page with 5 messages or any last page passes.
            if (lastPage || messageCount >= 5) {
                Bundle args = new Bundle();
                args.putInt("categoryId", categoryId);
                NavigationRequest<MessagesSystemCategoryEntity> request = (NavigationRequest<MessagesSystemCategoryEntity>)
                        new NavigationRequest(MessagesSystemCategoryView.class, categoryEntity, args);
                controller.navigationListener.onResult(request);
            } else {
                // Fewer than five messages and more pages left: load the next page before showing the category
                counters[0]++;
                // Continuing the example, counters[0] going from 1 to 2 makes this request page 2,
                // and that page is shown without checking its size again.
                AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {

                            // Its type parameter E shadows the outer method's, and its null check
                            // uses the listener passed into this anonymous callback.
                            @Override
                            @SuppressWarnings("unchecked")
                            public final <E extends Serializable> void onServiceResult(E e) {
                                if (callback != null) {
                                    Bundle args = new Bundle();
                                    args.putInt("categoryId", categoryId);
                                    NavigationRequest<MessagesSystemCategoryEntity> request = (NavigationRequest<MessagesSystemCategoryEntity>)
                                            new NavigationRequest(MessagesSystemCategoryView.class,
                                                    (MessagesSystemCategoryEntity) e, args);
                                    controller.navigationListener.onResult(request);
                                }
                            }
                        }).openSystemCategoryMessages(categoryId, counters[0]);
            }
        }
    }
}
