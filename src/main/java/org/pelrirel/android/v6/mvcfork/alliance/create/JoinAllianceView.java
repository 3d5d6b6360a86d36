/*
 * Lists open alliances as rows, each showing the alliance name, its member count and a join
 * button. Tapping a name sends the id stored in the name view's tag through allianceTagListener to
 * openAlliance. The join button sends the alliance id and the current model to joinAlliance. The
 * controller answers through onViewResult, which first notifies the tab listener. It then shows
 * error messages, or, for a ranking-alliances entity, opens an AllianceDialog backed by a new
 * controller that uses the activity as its callback.
 */
package org.pelrirel.android.v6.mvcfork.alliance.create;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.controller.rankings.WeldaTecController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceDialog;
import org.pelrirel.android.v6.mvcfork.controller.alliance.create.AllianceCreateController;
import org.pelrirel.android.v6.mvcfork.entity.alliance.createalliance.CreateJoinAllianceEntity;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public class JoinAllianceView extends TabContentFragment
        implements MessageActionsController.MapController.ViewResultListener {
    private AbstractView<CreateJoinAllianceEntity, AllianceCreateController>.ViewClickListener allianceTagListener = new ViewClickListener() {
        @Override
        public final void onInnerClick(View v) {
            // The tag is the boxed id set in bindItemView. A tag that is not an Integer fails the
            // cast, and ids of zero or less are ignored.
            int allianceId = (int) v.getTag();
            if (allianceId > 0) {
                ((AllianceCreateController) controller).openAlliance(allianceId);
            }
        }
    };

    @Override
    public final void bindItemView(View view, int position, Object item) {
        final CreateJoinAllianceEntity.Alliance alliance = (CreateJoinAllianceEntity.Alliance) item;
        // Rows alternate colours: positions 0, 2, 4 are dark and 1, 3, 5 are light.
        if (position % 2 == 0) {
            view.setBackgroundColor(getColor3(R.color.RankingDarkBackground));
        } else {
            view.setBackgroundColor(getColor3(R.color.RankingLigthBackground));
        }
        TextView tv = view.findViewById(R.id.name);
        int id = alliance.id;
        tv.setText(alliance.name);
        tv.setTag(id);
        ViewUtils.setClickableStyle(getActivity(), tv, allianceTagListener, false);
        tv.setTextColor(getColor3(R.color.TextColorGreen));

        tv = view.findViewById(R.id.members);
        // For example, 12 players in an alliance holding 20 shows "12/20".
        tv.setText(LanguageUtils.formatText("%d/%d", alliance.players, alliance.maxPlayers));

        IOButton joinButton = view.findViewById(R.id.join);
        // The listener captures this row's alliance, so rebinding a reused row view replaces it
        // with the new row's alliance.
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ((AllianceCreateController) controller).joinAlliance(alliance.id, (CreateJoinAllianceEntity) model);
            }
        });
    }

    @Override
    public final Object[] loadItems() {
        // When the model has no opened alliances, an empty array is returned instead of
        // alliancesList.
        return ((CreateJoinAllianceEntity) model).hasOpenedAlliances ? ((CreateJoinAllianceEntity) model).alliancesList
                : new CreateJoinAllianceEntity.Alliance[0];
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        ((AllianceCreateController) controller).setUpdateListener(this);
        listView.setDividerHeight(0);
        // The soft keyboard is kept hidden while this tab is shown.
        getActivity().getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private int getColor3(int resid) {
        // Colours are resolved from the activity's resources, so this only works while the
        // fragment is attached.
        return getActivity().getResources().getColor(resid);
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.join_alliance_header_item;
    }

    @Override
    public final int getLayoutResForViewType(int groupPos) {
        return R.layout.join_alliance_item;
    }

    @Override
    public final String getEmptyMessage() {
        return getString(R.string.no_open_alliances);
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(Object result, Bundle callbackData) {
        // The tab listener is notified for every result, errors included, before the result is
        // inspected.
        notifyTabListener();
        // Every result is cast to BaseEntity, so a result of another type throws
        // ClassCastException.
        BaseEntity baseEntity = (BaseEntity) result;
        if (hasErrorMessage(baseEntity)) {
            showModelMessages(baseEntity);
        } else if (result instanceof RankingAlliancesDialogEntity) {
            RankingAlliancesDialogEntity alliancesDialogEntity = (RankingAlliancesDialogEntity) result;
            WeldaTecController allianceDialogController = (WeldaTecController) ControllerFactory
                    .createController(AllianceDialog.class);
            // The hosting activity must implement ControllerCallback, or this cast throws.
            allianceDialogController.setCallback((Controller.ControllerCallback) getActivity());
            DialogFactory.createModelControllerDialog(AllianceDialog.class, alliancesDialogEntity,
                    allianceDialogController, callbackData, null).show(getFragmentManager(), "playerDialog");
        }
    }
}
