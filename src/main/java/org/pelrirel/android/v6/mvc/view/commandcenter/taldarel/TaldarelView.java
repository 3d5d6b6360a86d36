/*
 * Runs the capitulate tab. onRefreshUi builds a String[] header from the model's cost, duration
 * and time-condition texts, appends the players and installs a new adapter. onClick handles both
 * the name link, which asks the controller for the profile, and the capitulate button. For the
 * button it compares the available diamonds with the price: when short it offers to buy diamonds,
 * otherwise it capitulates at once or after a confirmation, depending on the setting. onViewResult
 * opens the player dialog for profile results.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.taldarel;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.commandcenter.taldarel.TaldarelController;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel.TaldarelEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.mvc.view.misc.OtherSettingsView;
import org.pelrirel.android.v6.mvc.view.premium.BuyDiamondsDialog;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import org.pelrirel.android.v6.util.LanguageUtils;

public class TaldarelView extends
		TabFragment<TaldarelEntity, TaldarelController> implements
		View.OnClickListener, MessageActionsController.ViewResultListener {
	private ListView listView;
	private List<Serializable> items;

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.taldarel_view;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		controller.setUpdateListener(this);
		items = new ArrayList<Serializable>();
		listView = (ListView) view.findViewById(R.id.taldarel_items);
		Drawable drTrasperent = new ColorDrawable(Color.TRANSPARENT);
		listView.setSelector(drTrasperent);
	}

	@Override
	public final void onRefreshUi() {
		items.clear();
		// The hour counts are substituted into localized format strings.
		int duration = model.hoursTaldarelLasts;
		String durationText = LanguageUtils.formatText(
				getStringRes(R.string.taldarel_duration),
				new Object[] { duration });
		int cantAttack = model.hoursCantCapitulate;
		String cantAttackText = LanguageUtils.formatText(
				getStringRes(R.string.taldarel_time_condition),
				new Object[] { cantAttack });

		String textPre = getStringRes(R.string.taldarel_cost);

		// Formats the resource with no arguments, so the resource must contain no argument
		// specifiers.
		String costText = String.format(textPre);

		// This order must match the adapter's indices 0, 1 and 2.
		String[] text = new String[] { costText, durationText, cantAttackText };
		// The header goes first, so a list of size 1 tells the adapter there are no players.
		items.add(text);
		TaldarelEntity.PlayersItem[] players = model.players;
		if (null != players && players.length > 0) {
			Collections.addAll(items, players);
		}
		TaldarelAdapter adapter = new TaldarelAdapter(getActivity(),
				items, this);

		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// The sound plays on every click, including ones that later open a dialog.
		playSoundFx();

		if (v.getId() == R.id.taldarelName) {
			Integer personId = (Integer) v.getTag();
			controller.showPlayer(personId);
		} else {
			// Any view other than the name is taken to be a capitulate button carrying a ViewTag.
			final View.OnClickListener listener = this;
			final TaldarelAdapter.ViewTag tag = (TaldarelAdapter.ViewTag) v
					.getTag();
		
			int diamondsOwn = model.availableDiamonds;
			int price = tag.price;
			// The comparison is strict, so owning exactly the price is enough: with 10 owned and a
			// price of 10 the player capitulates, while with 9 owned the buy dialog opens.
			if (diamondsOwn < price) {
				ConfigurableDialog notEnoughDialog = DialogFactory
						.createDialog(
								BuyDiamondsDialog.class,
								BuyDiamondsDialog.createBuyDiamondsArgs(
										diamondsOwn, price),
								new ConfigurableDialog.ButtonClickListener() {
									@Override
									public final void onButtonClick(
											ConfigurableDialog dialog,
											Bundle result, int which) {
										// Any button press in this dialog calls buyDiamonds,
										// whatever the value of which.
										controller.buyDiamonds();
									}
								});
				notEnoughDialog
						.addCloseListener(new ConfigurableDialog.CloseListener() {
							@Override
							public final void onClose() {
								// Reruns the tab start logic once the dialog closes, whatever was
								// chosen.
								TaldarelView.this.onTabStarted();
							}
						});
				notEnoughDialog.show(getFragmentManager(),
						"not_enough_diamonds");
			} else {
				// With confirmation turned off in settings, taldarel happens at once with no
				// dialog.
				if (OtherSettingsView.isConfirmationEnabled() == true) {
					String confirmTaldarel = LanguageUtils.formatText(
							getStringRes(R.string.confirm_taldarel),
							new Object[] { tag.title });
					ConfigurableDialog deleteDialog = DialogFactory
							.createConfirmationTextDialog(confirmTaldarel,
									new ConfigurableDialog.ButtonClickListener() {
										@Override
										public final void onButtonClick(
												ConfigurableDialog dialog,
												Bundle result, int which) {
											switch (which) {
											// Only button code 111 capitulates; other buttons just
											// close the dialog, after which the close listener
											// still restarts the tab.
											case 111:
												controller.capitulate(tag.playerId);
												break;
											default:
												break;
											}
										}
									});
					deleteDialog
							.addCloseListener(new ConfigurableDialog.CloseListener() {
								@Override
								public final void onClose() {
									// The captured listener is this fragment, cast back to reach
									// onTabStarted.
									TaldarelView thisClass = (TaldarelView) listener;
									thisClass.onTabStarted();
								}
							});
					deleteDialog.show(getFragmentManager(),
							"PersonalBookmarksView");
				}

				else {
					// Without confirmation, the controller is told to capitulate as soon as the
					// button is tapped.
					controller.capitulate(tag.playerId);
				}
			}
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
			Object update, Bundle arguments) {
		stopLoader();
		showHeader2();

		// Only player-profile results open a dialog; loader and header handling above run for
		// every update.
		if (update instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) update;
			PlayerProfileController profileController = (PlayerProfileController) ControllerFactory
					.createController(PlayerDialog.class);
			profileController.setCallback((Controller.ControllerCallback) getActivity());
			ConfigurableDialog playerDialog = DialogFactory
					.createModelControllerDialog(PlayerDialog.class, entity,
							profileController, arguments, null);
			playerDialog
					.addCloseListener(new ConfigurableDialog.CloseListener() {
						@Override
						public final void onClose() {
							TaldarelView.this.onTabStarted();
						}
					});
			playerDialog
					.setButtonListener(new ConfigurableDialog.ButtonClickListener() {
						@Override
						public final void onButtonClick(
								ConfigurableDialog dialog, Bundle result,
								int which) {
							// Button 2 invites the user whose id the dialog returns in the result
							// bundle.
							if (which == 2) {
								int userId = result.getInt("userId");
								controller.invitePlayer(userId);
								dialog.dismiss();
							}
						}
					});
			playerDialog.show(getFragmentManager(), "playerDialog");
		}

	}

}
