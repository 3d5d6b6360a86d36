/*
 * Lists open alliances from a CreateJoinAllianceEntity model. Each row shows the name, the member
 * count and a join button. Tapping a name loads that alliance through
 * RankingAsyncService.openAlliance, and the join button is handled by JoinAllianceClickListener.
 * The fragment registers as the controller's update listener, so results come back through
 * onResult. There an error message wins; otherwise a RankingAlliancesDialogEntity opens a
 * RankingAlliancesDialog. One name-click listener is shared by all rows, holds the controller only
 * weakly and is cleared in onDestroy.
 */
package alliance2;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import app.alliance2.AllianceController;
import alliancecontroller.OpenAllianceCallback;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import app.map.holdings.HoldingsController;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvcfork.entity.alliance.createalliance.CreateJoinAllianceEntity;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.ViewUtils;
import ranking.RankingAlliancesDialog;
import app.ranking.callbacks.RankingBase;
import app.mvc.view.BaseTabChild;

public class JoinAllianceFragment extends BaseTabChild implements HoldingsController.HoldingsResultListener {

	/**
	 * Created in onChildLayoutReady and shared by every row, so it is null before the layout is
	 * ready and after onDestroy.
	 */
	public ViewClickListener openAllianceListener;

	public static Presenter getController(JoinAllianceFragment fragment) {
		return (Presenter) fragment.controller;
	}

	/**
	 * Static accessor that JoinAllianceClickListener uses to hand the model to
	 * JoinAllianceCallback.
	 */
	public static Serializable getModel(JoinAllianceFragment fragment) {
		return fragment.model;
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final String getEmptyMessage() {
		return getString(R.string.no_open_alliances);
	}

	@Override
	public final Object[] loadItems() {
		// The alliance list is read only when the entity reports open alliances; otherwise an
		// empty array is returned and no rows are bound.
		return ((CreateJoinAllianceEntity) model).isHasOpenedAlliances()? ((CreateJoinAllianceEntity) model).getAlliancesList() : new CreateJoinAllianceEntity.Alliance[0];
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.join_alliance_header_item;
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		// Every view type uses the same row layout.
		return R.layout.join_alliance_item;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);

		// The weak reference keeps the shared listener from holding the controller alive; once the
		// reference is cleared, name clicks do nothing.
		final WeakReference<AllianceController> controllerRef = new WeakReference<>((AllianceController)controller);

		openAllianceListener = new ViewClickListener(){

			@Override
			public final void onInnerClick(View view) {
				// The tag is the alliance id stored by bindItemView; ids of 0 or below are
				// ignored.
				int allianceId = (int) view.getTag();
				if(allianceId > 0 && controllerRef.get()!= null) {
					AllianceController allianceController = controllerRef.get();
					AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
							new OpenAllianceCallback(allianceController, allianceController.callback, allianceId)).openAlliance(allianceId);
				}
			}
		};
		
		((AllianceController)controller).updateListener = this;
		// Rows are told apart by alternating background colours instead of divider lines.
		listView.setDividerHeight(0);     

		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public final void bindItemView(View cellView, int position, Object object) {
		final CreateJoinAllianceEntity.Alliance alliance = (CreateJoinAllianceEntity.Alliance) object;
		// Even positions get the dark background and odd ones the light background, e.g. position
		// 0 is dark and position 1 is light.
		if (position % 2 == 0){
			cellView.setBackgroundColor(getActivity().getResources().getColor(R.color.RankingDarkBackground));
		}
		else {
			cellView.setBackgroundColor(getActivity().getResources().getColor(R.color.RankingLigthBackground));
		}

		TextView allianceName = (TextView) cellView.findViewById(R.id.name);
		int id = alliance.getId();
		allianceName.setText(alliance.getName());
		// The id tag is what openAllianceListener reads when the name is tapped.
		allianceName.setTag(id);

		ViewUtils.setClickableStyle(getActivity(), allianceName, openAllianceListener, false);
		allianceName.setTextColor(getActivity().getResources().getColor(R.color.TextColorGreen));
		
		TextView members = (TextView) cellView.findViewById(R.id.members);
		// For example, 12 players with a maximum of 30 shows as "12/30".
		members.setText(LocaleManager.formatLocalized("%d/%d", alliance.getPlayers(), alliance.getMaxPlayers()));

		IOButton joinButton = (IOButton) cellView.findViewById(R.id.join);
		// A new listener is made on each bind so that a reused row view joins the alliance it
		// currently shows.
		joinButton.setOnClickListener(new JoinAllianceClickListener(this, alliance));
	}

	@Override
	public final void onResult(Bundle params, Object resultEntity) { 
		// The tab host is notified for every result, before the result is inspected.
		notifyTabHost();
		// Every result is cast to BaseEntity, so a result of any other type raises
		// ClassCastException here.
		BaseEntity be = (BaseEntity) resultEntity;  
		// When the entity carries an error, its messages are shown and no dialog opens.
		if(hasErrorMessage(be)) {
			showModelMessages(be);
		} else if(resultEntity instanceof RankingAlliancesDialogEntity) {
			RankingAlliancesDialogEntity rankingAllianceDialogEntity = (RankingAlliancesDialogEntity) resultEntity;
			BasePresenter rankingController = (RankingBase) PresenterAndIsometricHelpers.newPresenter(RankingAlliancesDialog.class);
			// The host activity must implement Presenter.PresenterCallback, or this cast fails.
			rankingController.callback = (Presenter.PresenterCallback) getActivity();
			Class dialogClass = RankingAlliancesDialog.class;
			DialogFactory.createDialog(dialogClass, rankingAllianceDialogEntity, rankingController, params, null)
					.show(this.getFragmentManager(), "playerDialog");
		}
	}
	
	@Override
	public final void onDestroy() {
		// The shared listener is released before base teardown.
		openAllianceListener = null;	
		super.onDestroy();
	}
}
