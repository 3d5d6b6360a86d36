/*
 * Shows a reward message for a connection and reports the user's choice through the fragment
 * result API. onChildLayoutReady binds the views and sends each click (background, claim button or
 * connect button) to finishWithResult. onRefreshUi fills the texts from the model and copies its
 * shouldClaimReward flag, which decides both the visible button and the value sent back.
 */
package app.village;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.controller.BaseScreenController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOSpecialOfferButton;
import org.pelrirel.android.v6.mvc.entity.village.StfConnectEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

public class StfConnectRewardView extends AbstractView<StfConnectEntity.ConnectMessage, BaseScreenController>
{
	public View rootView;
	public TextView titleText;
	public TextView messageText;
	public TextView amountText;
	public TextView additionalText;
	public IOSpecialOfferButton claimButton;
	public IOSpecialOfferButton connectButton;

	/**
	 * Copied from the model in onRefreshUi, so a result sent before any refresh with a model
	 * reports should_connect as 1.
	 */
	public boolean shouldClaimReward = false;

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		super.onAnimationEnd(animation);
		// The background is darkened only once the animation has finished.
		rootView.setBackgroundColor(getResources().getColor(R.color.ToastTransparentBlack));
	}

	@Override
	public final int getViewId()
	{
		return R.layout.stf_connect_reward_view;
	}

	@Override
	public final void onChildLayoutReady(View rootView)
	{
		this.rootView = rootView.findViewById(R.id.root);
		titleText = rootView.findViewById(R.id.title_text);
		messageText = rootView.findViewById(R.id.message);
		amountText = rootView.findViewById(R.id.amount);
		additionalText = rootView.findViewById(R.id.additional_text);

		this.rootView.setOnClickListener(v -> finishWithResult());

		claimButton = rootView.findViewById(R.id.claim_btn);
		claimButton.setOnClickListener(view -> finishWithResult());

		connectButton = rootView.findViewById(R.id.connect_btn);
		connectButton.setOnClickListener(view -> {
			finishWithResult();
		});
	}

	public final void finishWithResult()
	{
		Bundle result = new Bundle();
		// Holds 1 when no reward is to be claimed (the connect case) and 0 when it is; listeners
		// registered for the "animation_data" key receive it.
		result.putInt("should_connect", !shouldClaimReward ? 1 : 0);
		getActivity().getSupportFragmentManager().setFragmentResult("animation_data", result);
		showEmpty();
	}

	@Override
	public final boolean hasFooter()
	{
		return false;
	}

	@Override
	public final boolean isSpecialFragment()
	{
		return true;
	}

	@Override
	public final String getTitleSuffix()
	{
		return "";
	}

	@Override
	public final void onRefreshUi()
	{
		if (model != null)
		{
			shouldClaimReward = model.shouldClaimReward;
			titleText.setText(model.getTitle());
			messageText.setText(model.getMessage());
			amountText.setText("+" + NumberUtils.compactFormat.format(model.getAmount()));

			if (model.getAdditionalText() != null)
			{
				additionalText.setText(model.getAdditionalText());
				additionalText.setVisibility(View.VISIBLE);
			}
			else
			{
				additionalText.setVisibility(View.GONE);
			}

			if (shouldClaimReward)
			{
				claimButton.setVisibility(View.VISIBLE);
				connectButton.setVisibility(View.GONE);
			}
			else
			{
				// INVISIBLE rather than GONE keeps the claim button's space in the layout while
				// the connect button is shown.
				claimButton.setVisibility(View.INVISIBLE);
				connectButton.setVisibility(View.VISIBLE);
			}
		}
	}
}
