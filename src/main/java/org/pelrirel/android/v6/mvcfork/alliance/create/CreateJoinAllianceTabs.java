/*
 * Hosts two tabs under the create-alliance title: joining an existing alliance first and creating
 * a new one second. Each tab's caption is chosen by its type. Pending messages are cleared from
 * the host model after the base class handles them. A tab result with no payload is replaced by
 * the host's model before it is passed on.
 */
package org.pelrirel.android.v6.mvcfork.alliance.create;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class CreateJoinAllianceTabs extends TabHostFragment {
    @Override
    public final TabAdapter createTabAdapter() {
        List<PopupView<? extends Serializable, ? extends Controller>> adapter = new ArrayList<>();
        adapter.add(new JoinAllianceView());
        adapter.add(new CreateAllianceView());

        TabAdapter tabAdapter = new TabAdapter(adapter) {
            @Override
            public final View createTabView(PopupView<? extends Serializable, ? extends Controller> tab) {
                String tabCaption;
                // Only JoinAllianceView is checked, so any other tab, here the create view, gets
                // the create caption.
                if (tab instanceof JoinAllianceView) {
                    tabCaption = getStringRes(R.string.join_title);
                } else {
                    tabCaption = getStringRes(R.string.create_title);
                }
                return createTabButton(tabCaption);
            }
        };
        return tabAdapter;
    }

    @Override
    public final void showPendingMessages() {
        super.showPendingMessages();
        // Messages are cleared only after the base call has seen them. A null model, or one
        // without messages, is left untouched.
        if (model != null && ((BaseEntity) model).hasMessages()) {
            ((BaseEntity) model).setMessages(null);
        }
    }

    @Override
    public final void onTabResult(int tabIndex, Serializable serializable) {
        // A null result falls back to the host model, so the base receives the shared entity
        // instead of null.
        if (serializable == null) {
            serializable = model;
        }
        super.onTabResult(tabIndex, serializable);
    }

    @Override
    public final String getTitle() {
        return getString(R.string.create_alliance);
    }
}
