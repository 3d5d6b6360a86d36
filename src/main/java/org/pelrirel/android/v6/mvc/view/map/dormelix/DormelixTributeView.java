/*
 * Shows and acts on the tribute data of one dormelix held as a vassal. onCreate saves the app-wide
 * settlement type and sets it to 6, and both close paths put the saved type back unless
 * openedFromVillage is set. onChildLayoutReady binds the widgets and click handlers, and collect,
 * free and annex are sent to the controller. Replies arrive in onViewResult, which shows a toast
 * or an error and passes a new tribute entity to updateModel. onRefreshUi copies the current model
 * into the texts, the buttons and the two army grids, while requestPending and freeDormelixPending
 * tie each request to its reply.
 */
package org.pelrirel.android.v6.mvc.view.map.dormelix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.custom.adapter.ViewStateAdapter;
import org.pelrirel.android.v6.custom.image.RecycleAwareBitmapDrawable;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.controller.map.actions.DormelixController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.DormelixTributeEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.misc.OtherSettingsView;
import org.pelrirel.android.v6.util.ActivityRouter;
import org.pelrirel.android.v6.util.ViewChildUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * Tribute screen for one own dormelix. It shows incomes, fortress level and armies, and handles
 * collect, free and annex. While it is open the app's settlement type is dormelix. It is restored on
 * close unless the screen was opened from a village.
 */
public class DormelixTributeView extends
		AbstractView<DormelixTributeEntity, DormelixController> implements
		MapController.ViewResultListener {

	/**
	 * Both grids use the same adapter type; on each refresh the garrison one gets
	 * model.garrisonArmy and the field one gets model.fieldArmy.
	 */
	private ArmyItemAdapter garrisonAdapter;
	private ArmyItemAdapter fieldArmyAdapter;

	private TextView tributeIncomeText;
	private TextView tradeIncomeText;
	private TextView tributeAllText;
	private View tributeAllLabel;
	private TextView fortressLevelText;

	private ExpandableHeightGridView garrisonGrid;
	private ExpandableHeightGridView fieldArmyGrid;

	private Button collectButton;
	private Button collectAllButton;

	/**
	 * Set right after freeDormelix is sent from a village. While it is set, the next toast closes
	 * this view, and a restored connection clears it.
	 */
	private boolean freeDormelixPending;
	/**
	 * Shared by both collect buttons; it blocks a second collect request until the reply's toast
	 * arrives or its error dialog is closed.
	 */
	private boolean requestPending;

	/**
	 * Read from params in onChildLayoutReady. When true, the free is done here instead of being
	 * passed back through params, and closing leaves the settlement type at 6 instead of restoring
	 * previousMode.
	 */
	boolean openedFromVillage;
	/**
	 * Settlement type that was in effect before onCreate set it to 6.
	 */
	private int previousMode;

	public DormelixTributeView() {
		baseFooterLayout = R.layout.view_my_dormelix_tribute_footer;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must be read before the set below, or previousMode would hold 6 and closing would
		// restore the dormelix type. The set also comes before super.onCreate, so the type is
		// already 6 while the base class creates the view.
		previousMode = PelriRelV6App.getCurrentSettlementType();
		// 6: dormelix settlement
		PelriRelV6App.setCurrentSettlementType(6);
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean isSettlementView() {
		// Counts as a settlement view only with more than one vassal, the same test onRefreshUi
		// uses to show the collect-all controls.
		return PelriRelV6App.getVassalsCount() > 1;
	}

	@Override
	protected boolean shouldShowSettlementInfo() {
		return false;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public int getViewId() {
		return R.layout.view_my_dormelix_tribute;
	}

	@Override
	public void onChildLayoutReady(View view) {
		// params must already be set at this point; a missing opened_from_village key reads as
		// false.
		controller.setUpdateListener(this);
		openedFromVillage = params.getBoolean("opened_from_village", false);

		tributeAllLabel = view.findViewById(R.id.tribute_income_all_text);
		tributeIncomeText = (TextView) view
				.findViewById(R.id.tribute_income_value);
		tradeIncomeText = (TextView) view.findViewById(R.id.trade_income_value);
		tributeAllText = (TextView) view
				.findViewById(R.id.tribute_income_all_value);
		garrisonGrid = (ExpandableHeightGridView) view
				.findViewById(R.id.garrison_grid_view);
		garrisonAdapter = new ArmyItemAdapter(getActivity());
		garrisonGrid.setAdapter(garrisonAdapter);
		fortressLevelText = (TextView) view
				.findViewById(R.id.tribute_fortress_level);
		fieldArmyGrid = (ExpandableHeightGridView) view
				.findViewById(R.id.field_army_grid_view);
		fieldArmyGrid.setExpanded(true);
		fieldArmyAdapter = new ArmyItemAdapter(getActivity());
		fieldArmyGrid.setAdapter(fieldArmyAdapter);
		collectButton = (Button) view.findViewById(R.id.collect_tribute_bt);
		collectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (model != null) {
					playSoundFx();
					// The sound plays on every tap, but while a request is pending further taps
					// send nothing.
					if (!requestPending) {
						requestPending = true;
						controller.collectTribute(model.dormelixId, false);
					}
				}
			}
		});
		collectAllButton = (Button) view
				.findViewById(R.id.collect_all_tributes_bt);
		collectAllButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (model != null) {
					playSoundFx();
					if (!requestPending) {
						requestPending = true;
						// true collects from all vassals. This button is visible only with more
						// than one dormelix.
						controller.collectTribute(model.dormelixId, true);
					}
				}
			}
		});
		((Button) view.findViewById(R.id.free_dormelix))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playSoundFx();
						// From a village the dormelix is freed here. Otherwise the request goes back
						// through params under freeDormelix and this view closes.
						if (openedFromVillage) {
							if (OtherSettingsView.isConfirmationEnabled()) {
								DialogFactory
										.createConfirmationDialog(
												R.string.dormelix_free_message,
												new ConfigurableDialog.ButtonClickListener() {
													@Override
													public void onButtonClick(
															ConfigurableDialog dialog,
															Bundle b,
															int id) {
														switch (id) {
														// 111 is the confirm button. Any other button leaves
														// the dormelix unchanged.
														case 111: // confirmed
															// freeDormelixPending is raised right after sending,
															// so the toast that comes with the reply closes this
															// view.
															controller
																	.freeDormelix(
																			model.dormelixId,
																			model);
															freeDormelixPending = true;
															break;
														}
													}
												}).show(getFragmentManager(), "");
							} else {
								controller.freeDormelix(model.dormelixId, model);
								freeDormelixPending = true;
							}
						} else {
							// A new Bundle is made so the freeDormelix key can still be written
							// when the view was opened without params.
							if (params == null) {
								setParams(new Bundle());
							}
							params.putString("freeDormelix", "");
							notifyViewClosed();
						}
					}
				});
		((Button) view.findViewById(R.id.annex_dormelix))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playSoundFx();
						// Packs the dormelix id and position into a bundle, with holdingType 6
						// matching the settlement type set in onCreate, and forwards
						// openedFromVillage in it.
						int x = model.x;
						int y = model.y;
						int dormelixId = model.dormelixId;
						Bundle bundle = new Bundle();
						bundle.putInt("holdingId", dormelixId);
						bundle.putInt("holdingType", 6);
						bundle.putInt("x", x);
						bundle.putInt("y", y);
						bundle.putBoolean("opened_from_village", openedFromVillage);
						controller.loadAnnexInformation(x, y, bundle, model);
					}
				});
	}

	@Override
	public void onConnectionRestored() {
		super.onConnectionRestored();
		// Drops a pending free after a reconnect, so a later, unrelated toast does not close the
		// view.
		freeDormelixPending = false;
	}

	@Override
	public void showToast(String text) {
		super.showToast(text);
		// A toast while a free is pending is taken as the reply to that free; closing through
		// notifyViewClosed also restores the settlement type.
		if (freeDormelixPending) {
			notifyViewClosed();
		}
	}

	@Override
	public void onRefreshUi() {
		// Local copy of the field, used for the null check and most of the reads below.
		DormelixTributeEntity model = this.model;
		if (model != null && params != null) {
			// Keeps params in step with the dormelix currently shown.
			params.putInt("param_dormelix_id", model.dormelixId);
			if (this.model.dormelixName != null) {
				// The last space-separated word becomes the bracketed order and the words before
				// it the name. Example: "North Hold 3" gives name "North Hold " and order "[3]",
				// shown as name then order, or order first in right-to-left languages. A one-word
				// name leaves the name part empty and the whole word in brackets.
				String[] split = this.model.dormelixName.split(" ");
				String mDormelixName = "";
				String mDormelixOrder = null;
				for(int i = 0; i < split.length; i++) {
					if(i != split.length - 1) {
						mDormelixName += split[i] + " ";	
					} else {
						mDormelixOrder = LanguageUtils.formatText("[%s]", split[i]);
					}
				}
				setTitle(LanguageUtils.isRightToLeft() ? LanguageUtils.formatText("%s %s", mDormelixOrder, mDormelixName) : LanguageUtils.formatText("%s %s", mDormelixName, mDormelixOrder));
			}
			String tributeIncome = NumberFormatter.formatObject(model.tributeIncome);
			tributeIncomeText.setText(tributeIncome);
			// With a single dormelix the collect-all parts are hidden. The label uses INVISIBLE
			// rather than GONE, so it still takes up its space.
			if (PelriRelV6App.getVassalsCount() > 1) {
				String tributeIncomeAll = NumberFormatter
						.formatObject(model.tributeIncomeAll);
				tributeAllText.setText(tributeIncomeAll);
				tributeAllText.setVisibility(View.VISIBLE);
				tributeAllLabel.setVisibility(View.VISIBLE);
				collectAllButton.setVisibility(View.VISIBLE);
			} else {
				tributeAllText.setVisibility(View.GONE);
				tributeAllLabel.setVisibility(View.INVISIBLE);
				collectAllButton.setVisibility(View.GONE);
			}
			String tradeIncome = NumberFormatter
					.formatObject(model.tradeIncome);
			tradeIncomeText.setText(tradeIncome);
			String fortressLevel = NumberFormatter
					.formatObject(this.model.fortressLevel);
			fortressLevelText.setText(fortressLevel);
			garrisonAdapter.setItems(this.model.garrisonArmy);
			fieldArmyAdapter.setItems(this.model.fieldArmy);
			// An income of zero disables its button, so nothing can be collected when nothing is
			// due.
			collectButton.setEnabled(model.tributeIncome > 0);
			collectAllButton.setEnabled(model.tributeIncomeAll > 0);
		}
	}

	@Override
	public <E extends Serializable, C extends Controller> void onViewResult(
			Object entity, Bundle callParams) {
		// Every reply stops the loader, and only the text of the first message is shown.
		stopLoader();
		BaseEntity baseEntity = (BaseEntity) entity;
		if (hasToastMessage(baseEntity)) {
			String message = baseEntity.getMessages()[0].text;
			showToast(message);
			requestPending = false;
			// Only a tribute entity replaces the model; other replies that carry a toast leave the
			// shown data unchanged.
			if (entity instanceof DormelixTributeEntity) {
				DormelixTributeEntity result = (DormelixTributeEntity) entity;
				updateModel(result);
			}
		} else if (hasErrorMessage(baseEntity)) {
			String message = baseEntity.getMessages()[0].text;
			// requestPending is cleared only when the error dialog closes, so both collect buttons
			// stay blocked while it is open.
			showErrorWithListener(message, new ConfigurableDialog.CloseListener() {
				@Override
				public void onClose() {
					requestPending = false;
				}
			});
		}
	}

	@Override
	public void closeViewIfIdle() {
		// Both close paths restore previousMode unless the view was opened from a village, in
		// which case the type stays 6.
		if (!openedFromVillage)
			PelriRelV6App.setCurrentSettlementType(previousMode);
		super.closeViewIfIdle();
	}

	@Override
	public void notifyViewClosed() {
		if (!openedFromVillage)
			PelriRelV6App.setCurrentSettlementType(previousMode);
		super.notifyViewClosed();
	}

	@Override
	public void closeView() {
	    Activity activity = getActivity();
	    // When the village screen is the current tag, x and y are removed from params before
	    // closing, so those coordinates are not left in params once this view closes.
	    if (activity != null && activity instanceof DispatcherActivity) {
		String currentTag = ((DispatcherActivity)activity).getCurrentTag();
		if (params != null && currentTag != null && currentTag.equals(ActivityRouter.getVillageClass().getCanonicalName())) {
		    params.remove("x");
		    params.remove("y");
		}
	    }
	    super.closeView();
	}
	
	/**
	 * Maps {@link DormelixTributeEntity.ArmyItem} entries to
	 * R.layout.view_my_dormelix_tribute_fortress_unit.
	 */
	private final class ArmyItemAdapter extends ViewStateAdapter {

		public ArmyItemAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayoutResId(int viewType) {
			return R.layout.view_my_dormelix_tribute_fortress_unit;
		}

		@Override
		public boolean isEnabled(int position) {
			// Rows are display-only; no grid cell can be selected or clicked.
			return false;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public void bindView(View rowView, Object dataObject, int position,
				int viewType, ViewGroup parent) {
			DormelixTributeEntity.ArmyItem tribute = (DormelixTributeEntity.ArmyItem) dataObject;
			ImageView unitImageView = (ImageView) ViewChildUtils
					.findChildView(rowView, R.id.tribute_unit_image);
			TextView unitCountTextView = (TextView) ViewChildUtils
					.findChildView(rowView, R.id.tribute_unit_count);
			// The unit image is looked up by the item's type string and wrapped in a
			// RecycleAwareBitmapDrawable, and the count is formatted with the same formatter as
			// the income values.
			String type = tribute.getType();
			Bitmap unitBitmap = ImageUtil.getUnitImg(getActivity(), type,
					false);
			unitImageView.setImageDrawable(new RecycleAwareBitmapDrawable(
					getResources(), unitBitmap));
			unitCountTextView
					.setText(NumberFormatter.formatObject(tribute.getCount()));
		}
	}
}
