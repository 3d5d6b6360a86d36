/*
 * Builds the create-alliance tab: a name field restricted by AllianceNameFilter, a create button
 * handled by CreateAllianceClickListener, and a gold price row. Once the layout is ready, the
 * fragment registers itself as the controller's update listener, so the controller's results
 * arrive in onResult. onRefreshUi reads the price from the model and shows or hides the price row.
 * A successful CreateAllianceEntity result returns to the dispatcher and starts a member reload
 * through WeldaTecAsyncService; a failed one shows the entity's messages. Applying params closes
 * the host activity and then notifies the controller.
 */
package alliance2;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.concurrent.futures.ConcatHelpers;

import app.alliance2.AllianceController;
import app.alliance2.WeldaTecCallback;
import app.mvc.model.Presenter;
import app.map.holdings.HoldingsController;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvcfork.entity.alliance.createalliance.CreateJoinAllianceEntity;
import org.pelrirel.android.v6.util.NumberUtils;
import app.mvc.view.TabChildFragment;

public class CreateAllianceFragment extends TabChildFragment<CreateJoinAllianceEntity, AllianceController> implements HoldingsController.HoldingsResultListener {

	public TextView priceView;
	public EditText nameField;

	/**
	 * Static accessor that hands the fragment's controller, cast to Presenter, to other classes in
	 * this package.
	 */
	public static Presenter getController(CreateAllianceFragment fragment) {
		return (Presenter) fragment.controller;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_create_alliance_fork;
	}

	@Override
	public final void applyParams(Bundle params) {
		super.applyParams(params);
		// The base params are applied first, then the host activity is finished, and only after
		// that does the controller get onActivityFinished.
		getActivity().finish();
		controller.onActivityFinished();
	}

	@Override
	public final void onChildLayoutReady(View view) {
		// This fragment becomes the controller's update listener and receives its onResult calls.
		// JoinAllianceFragment assigns the same field on its own controller.
		controller.updateListener = this;

		Button create = (Button) view.findViewById(R.id.create_alliance_button);
		create.setOnClickListener(new CreateAllianceClickListener(this));

		nameField = (EditText) view.findViewById(R.id.create_alliance_name);
		InputFilter filter = new AllianceNameFilter();
		// setFilters replaces the whole filter array, so AllianceNameFilter becomes the only
		// filter; a maxLength set in the layout XML would no longer apply.
		nameField.setFilters(new InputFilter[]{filter});

		priceView = (TextView) view.findViewById(R.id.price);

		// Keeps the keyboard open for typing the name; JoinAllianceFragment sets the opposite mode
		// for its tab.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	@Override
	public final void onRefreshUi() {

		int price;
		price = model.getGoldPrice();
		// A price of 0 or less hides the row with GONE, so it takes no space; any positive price
		// is shown abbreviated after the market-price label.
		if(price > 0) {
			String formattedPrice = ConcatHelpers.concat(getString(R.string.market_price), ": ", NumberUtils.formatAbbreviated(price));
			priceView.setText(formattedPrice);
			priceView.setVisibility(View.VISIBLE);
		}
		else {
			priceView.setVisibility(View.GONE);
		}
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final void onResult(Bundle params, Object resultEntity) {
		// Only CreateAllianceEntity results are handled; any other result type is ignored here.
		if(resultEntity != null && resultEntity instanceof CreateAllianceEntity) {
			if(((CreateAllianceEntity) resultEntity).isSuccess()) {
				// On success, returnToDispatcher runs before the member load starts, and the load
				// reports through a WeldaTecCallback that wraps the controller's callback.
				returnToDispatcher();
				AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class,
						new WeldaTecCallback(controller.callback)).loadMembers();
			} else {
				showModelMessages((BaseEntity) resultEntity);
			}
		}
	}
}
