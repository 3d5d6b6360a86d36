/*
 * Shows the premium 48-hour income. It binds the labels once, fills them from the model on
 * refresh, and sends a claim request when the receive button is clicked. onChildLayoutReady must
 * run before onRefreshUi, which reads the bound views and expects a model that is set. The claim
 * request runs through PreniumIncomeAsyncService. Its result goes to a
 * FortyEightHoursIncomeCallback that holds the controller's navigationListener.
 */
package app.premium2;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.premium.callbacks.FortyEightHoursIncomeCallback;
import app.premium.callbacks.ResourceCasketsCallbackStub;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.StringFormatter;

public class FortyEightHoursIncomeView extends
AbstractView<FortyEightHoursIncomeEntity, ResourceCasketsCallbackStub> implements View.OnClickListener{

	public TextView diamondsOwnedText;
	public TextView woodCountText;
	public TextView ironCountText;
	public TextView stoneCountText;
	public TextView goldCountText;
	public TextView messageText;
	public Button receiveButton;
	public TextView takenText;
	public TextView priceText;

	{			
		// An instance initializer assigns the premium header and income footer layouts for every
		// constructor of this view.
		this.baseHeaderLayout = R.layout.view_premium_header;
 		this.baseFooterLayout =  R.layout.premium_income_footer;
	}
	
	@Override
	public final String getTitle() {
		return this.getStringRes(R.string.premiun_forthy_eight_hour_production);
	}

	public final boolean shouldShowProgress() {
		return false;
	}

	@Override
	public final void onClick(View view) {
		 // The sound plays for every click, even when the id matches no button.
		 this.playSoundFx();
	     int viewId = view.getId();
	     if (viewId == R.id.btn_recieve) {
	    	 // A new service and callback are built on each click, and the callback receives the
	    	 // controller's navigationListener.
	    	 PreniumIncomeAsyncService preniumService =  AsyncServiceFactory.createAsyncService(PreniumIncomeAsyncService.class, new FortyEightHoursIncomeCallback(controller.navigationListener));
	    	 preniumService.receiveForthyEightHoursIncome();
	     }		
	}

	@Override
	public final int getViewId() {
		return R.layout.premium_income;
	}

	@Override
	public final void onChildLayoutReady(View v) {
		diamondsOwnedText = (TextView) v
				.findViewById(R.id.premium_diamonds_owned);
		
		messageText = (TextView) v.findViewById(R.id.tv_message);
		
		woodCountText = (TextView) v.findViewById(R.id.wood_count);
		ironCountText = (TextView) v.findViewById(R.id.iron_count);
		stoneCountText = (TextView) v.findViewById(R.id.stone_count);
		goldCountText = (TextView) v.findViewById(R.id.gold_count);
		
		takenText = (TextView) v
				.findViewById(R.id.tv_taken);
		
		priceText = (TextView) v
				.findViewById(R.id.tv_price);
		
		receiveButton = (Button) v.findViewById(R.id.btn_recieve);
		// The background is set in code, and this view listens for its clicks, which reach onClick
		// above.
		receiveButton.setBackgroundResource(R.drawable.button_default_selector_small);
		receiveButton.setOnClickListener(this);
	}

	@Override
	public final void onRefreshUi() {
		// All counts go through wholeFormat, so they appear as formatted whole numbers.
		diamondsOwnedText.setText(NumberUtils.wholeFormat.format(model.getAvailableDiamonds()));
		// When the income is taken, the message is a fixed "received" text, centered. Otherwise
		// the message resource is formatted with model.activeUntil.
		if(model.getIsTaken()){
			messageText.setText(R.string.premium_forthy_eight_hours_income_recieved);
			messageText.setGravity(Gravity.CENTER);
		}
		else
		{
			String str = StringFormatter.format(getStringRes(R.string.premium_forthy_eight_hours_income_message), model.activeUntil);
			messageText.setText(str);
		}
		
		
	    // The 48-hour model reuses the ten-hour Resources type for its four counts.
	    TenHoursIncomeEntity.Resources resources = model.getIncome();
		woodCountText.setText(NumberUtils.wholeFormat.format(resources.getWood()));
		ironCountText.setText(NumberUtils.wholeFormat.format(resources.getIron()));
		stoneCountText.setText(NumberUtils.wholeFormat.format(resources.getStone()));
		goldCountText.setText(NumberUtils.wholeFormat.format(resources.getGold()));
		
		boolean taken = model.getIsTaken();
		// This view always hides the price label.
		priceText.setVisibility(View.GONE);
		// Only one of the two is shown: the receive button while the income is unclaimed, and the
		// taken label after it is claimed.
		if(taken)
		{
			 receiveButton.setVisibility(View.GONE);
			 takenText.setVisibility(View.VISIBLE);
		}
		else{
			
			  receiveButton.setVisibility(View.VISIBLE);
			  takenText.setVisibility(View.GONE);
		}
	}
}
