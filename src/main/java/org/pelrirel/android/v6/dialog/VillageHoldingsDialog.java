/*
 * Builds the holdings panel the same way as the missions one: a layout capped at 60% of screen
 * height, a child HoldingsListFragment, and tablet placement that also shows the close button.
 * applyEntity stores the entity and its holdings and refreshes the fragment when it exists. It
 * also copies the personal provinces, colonies, vassal ids and count, trade posts and military
 * posts into static PelriRelV6App state. onResume pushes the entity into the fragment again only
 * when the stored holdings have enough content.
 */
package org.pelrirel.android.v6.dialog;

import app.dialogs.ConsumeTouchListener;
import app.dialogs.HoldingsTouchDismissListener;
import app.ui3.PlayerDialog;
import app.quests.ServiceRequestPresenter;
import app.views.HoldingsListFragment;
import app.util.BundleFactory;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.SizeLimitedRelativeLayout;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.util.DisplayUtils;

/**
 * Holdings dialog. Its content lives in a child HoldingsListFragment, and the dialog is that
 * fragment's host: a picked holding is opened through this dialog's controller.
 */
public class VillageHoldingsDialog extends PlayerDialog<VillageEntity, ServiceRequestPresenter> {
	/**
	 * Null until onCreateView creates it, which is why applyEntity checks it before use.
	 */
	public HoldingsListFragment contentFragment;
	public View tabsLayout;
	/**
	 * Set only by applyEntity; while it stays null, onResume never refreshes the fragment.
	 */
	public VillageEntity.Holdings holdings;

	@Override
	public Bundle getNoFrameArguments() {
		return BundleFactory.createBundle("no_frame", true);
	}

	/**
	 * The entity, its holdings and their personal part must all be non-null, as each is
	 * dereferenced without a check.
	 */
	public void applyEntity(VillageEntity entity) {
		this.entity = entity;
		holdings = entity.getHoldings();
		if (null != contentFragment) {
			// The fragment gets both setModel and updateModel, whereas onCreateView calls only
			// setModel.
			contentFragment.setModel(entity);
			contentFragment.updateModel(entity);
		}
		VillageEntity.Holdings.Personal personal = entity.getHoldings().getPersonal();
		// Provinces are passed on even when null. The other arrays below are passed only when
		// non-null, so earlier values stay in place.
		PelriRelV6App.setProvinces(personal.getProvinces());
		VillageEntity.Holdings.Personal.ColoniesItem[] colonies = personal.getColonies();
		if (colonies != null) {
			PelriRelV6App.setColonies(colonies);
		}
		VillageEntity.Holdings.Personal.VassalsItem[] vassals = personal.getVassals();
		if (vassals != null) {
			for(VillageEntity.Holdings.Personal.VassalsItem vassalsItem : vassals){
				int dormelixId = vassalsItem.getId();

				// The shared set ignores duplicate ids; only an id not seen before marks it changed.
				PelriRelV6App.addDormelixId(dormelixId);
			}
			// This is the count of vassals in this entity, including ones already in the set.
			PelriRelV6App.setVassalsCount(vassals.length);
		}
		VillageEntity.Holdings.Personal.TradePostsItem[] tradePosts = personal.getTradePosts();
		if (tradePosts != null) {
			PelriRelV6App.setTradePosts(tradePosts);
		}

		VillageEntity.Holdings.Personal.MilitaryPostsItem[] militaryPosts = personal.getMilitaryPosts();
		if (militaryPosts != null) {
			PelriRelV6App.setMilitaryPosts(militaryPosts);
		}
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// A fresh fragment is created on every onCreateView and replaces any earlier reference.
		contentFragment = new HoldingsListFragment();
		// The entity may still be null here. A later applyEntity call delivers it through
		// updateModel instead.
		if (entity != null) {
			contentFragment.setModel(entity);
		}
		// The back-reference lets the fragment act through this dialog.
		contentFragment.holdingsDialog = this;
		listener = new HoldingsCloseListener(this);
		View root = inflater.inflate(R.layout.dialog_holdings, container);
		tabsLayout = root.findViewById(R.id.tabs_holdings_layout);
		root.findViewById(R.id.holdingsContent);
		ImageView close = root.findViewById(R.id.location_close);
		close.setOnClickListener(this);
		SizeLimitedRelativeLayout layout = (SizeLimitedRelativeLayout) root;
		// Same cap as the missions dialog: on a 2000 px tall screen the layout height is limited
		// to 1200 px.
		layout.setMaxHeightPx((int) (DisplayUtils.getScreenHeight(getActivity()) * 0.6F));
		layout.requestLayout();
		layout.setOnTouchListener(new HoldingsTouchDismissListener(this));
		// The tabs get their own touch listener, separate from the dismiss listener on the root.
		tabsLayout.setOnTouchListener(new ConsumeTouchListener());

		FragmentManager fm = getChildFragmentManager();
		if (!contentFragment.isAdded()) {
			fm.beginTransaction()
					.add(R.id.holdingsContent, contentFragment,
							"holdings_view_tag").commit();
		}
		if (getDialog() != null && getDialog().getWindow() != null) {
			Window dialogWindow = getDialog().getWindow();
			dialogWindow.getAttributes().windowAnimations = R.style.DialogAnimationsMain;
			if (DisplayUtils.isTablet(getActivity())) {
				dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
				layoutParams.x = getResources().getDimensionPixelOffset(R.dimen.main_screen_dialog_offset_left);
				dialogWindow.setAttributes(layoutParams);
                // The close button is made visible only on tablets; elsewhere it keeps the
                // visibility from the layout.
                close.setVisibility(View.VISIBLE);
			}

		}
		return root;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// A null array counts as empty. A single province alone does not trigger a refresh; more
		// than one province does, as does any dormelix, colony, trade post or military post.
		boolean updateTabs = (holdings != null && holdings.getPersonal() != null && (holdings.getPersonal().getProvinces() != null && holdings.getPersonal().getProvinces().length > 1 ||
				(holdings.getPersonal().getVassals() != null && holdings.getPersonal().getVassals().length > 0) ||
				(holdings.getPersonal().getColonies() != null && holdings.getPersonal().getColonies().length > 0) ||
				(holdings.getPersonal().getTradePosts() != null && holdings.getPersonal().getTradePosts().length > 0) ||
				(holdings.getPersonal().getMilitaryPosts() != null && holdings.getPersonal().getMilitaryPosts().length > 0)));
		// The alliance side triggers a refresh on the hidden-holdings flag or on any castle or
		// rally point. For example, one province and nothing else gives no refresh, while one
		// province plus one castle does.
		if (updateTabs || (holdings != null && holdings.getAlliance() != null &&
				(holdings.isHasHiddenAllianceHoldings() || (holdings.getAlliance().getCastles() != null && holdings.getAlliance().getCastles().length > 0) ||
						(holdings.getAlliance().getRallyPoints() != null && holdings.getAlliance().getRallyPoints().length > 0)
                ))) {
			// contentFragment is non-null here because onCreateView runs before onResume in the
			// fragment lifecycle.
			contentFragment.updateModel(entity);
        }
	}

}
