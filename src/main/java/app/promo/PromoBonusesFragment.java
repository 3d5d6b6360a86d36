/*
 * Shows a promotion screen with a header image, the current promo's image, title and description,
 * a footer text and a countdown of the promo's remaining time. onChildLayoutReady looks up the
 * views, onRefreshUi fills them from the model and restarts the countdown, and onDestroyView stops
 * it. When the countdown ends, the screen returns to the dispatcher.
 */
package app.promo;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.promoBonuses.PromoBonusesEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

import app.promo.controller.PromoBonusesController;

public class PromoBonusesFragment extends AbstractView<PromoBonusesEntity,
	PromoBonusesController> {

	public ImageView headerImage;
	public ImageView currentPromoImage;
	public CountDownTimer countdownTimer;
	public TextView currentPromoTitle;
	public TextView currentPromoDescription;
	public TextView footerDescription;
	public TextView timer;
	@Override
	public final int getViewId() {
		return R.layout.promo_bonuses;
	}

	@Override
	public final String getTitle() {
		return null;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		headerImage = view.findViewById(R.id.header_image);
		currentPromoImage = view.findViewById(R.id.current_promo_image);
		currentPromoTitle = view.findViewById(R.id.current_promo_title);
		currentPromoDescription = view.findViewById(R.id.current_promo_description);
		footerDescription = view.findViewById(R.id.footer_description);
		timer = view.findViewById(R.id.timer);
	}

	@Override
	public final void onRefreshUi() {
		// instanceof is also false for null, so nothing is drawn and no timer starts without a
		// model.
		if (model instanceof PromoBonusesEntity) {
			setTitle(model.getTitle());
			String headerImageUrl = model.getImageUrl();
			// Only a non-null, non-empty URL is loaded through Picasso and fitted to the view's
			// size; otherwise the bundled drawable is shown, and the promo image below follows the
			// same rule.
			if (headerImageUrl != null && !headerImageUrl.equals("")) {
				RequestCreator headerRequest = Picasso.get().load(headerImageUrl);
				headerRequest.fit();
				headerRequest.into(headerImage);
			} else {
				headerImage.setImageResource(R.drawable.sunset_castle);
			}
			String currentPromoImageUrl = model.getCurrentPromoImageUrl();
			if (currentPromoImageUrl != null && !currentPromoImageUrl.equals("")) {
				RequestCreator promoRequest = Picasso.get().load(currentPromoImageUrl);
				promoRequest.fit();
				promoRequest.into(currentPromoImage);
			} else {
				currentPromoImage.setImageResource(R.drawable.sunset_castle);
			}
			currentPromoTitle.setText(model.getCurrentPromoTitle());
			currentPromoDescription.setText(model.getCurrentPromoDescription());
			footerDescription.setText(model.getFooterText());
			// Converts seconds to milliseconds, and the long literal keeps the product in long
			// arithmetic, so 90 s becomes 90000 ms.
			long endTime = model.getLeftSeconds() * 1000L;
			// Cancelling the earlier timer keeps repeated refreshes from leaving two timers that
			// both update the text and both call returnToDispatcher.
			if (countdownTimer != null) {
				countdownTimer.cancel();
			}
			countdownTimer = new CountDownTimer(endTime, 1000L) {
				@Override
				public void onFinish() {
					returnToDispatcher();
				}

				@Override
				public void onTick(long millisUntilFinished) {
					// Integer division truncates, so 89,999 ms left shows as 89 seconds.
					long currentSeconds = millisUntilFinished / 1000L;
					String timeStr = NumberUtils.formatDurationWithActivity(currentSeconds, getActivity());
					timer.setText(timeStr);
				}
			};
			countdownTimer.start();
		}
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final void onDestroyView() {
		// Stops the ticks and onFinish once the view is gone, so neither updates the timer view
		// nor navigates afterwards.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroyView();
	}
}
