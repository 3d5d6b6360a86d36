/*
 * Shows a connect-reward message with a diamond amount and either a claim button or a connect
 * button, then reports the choice back through a fragment result. onChildLayoutReady binds the
 * views and click listeners, onRefreshUi fills them from the model and sets shouldClaimReward, and
 * both buttons end in sendConnectResult, which reads that flag. onRefreshUi writes to the bound
 * views, so it must run after onChildLayoutReady.
 */
package app.views;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOSpecialOfferButton;
import org.pelrirel.android.v6.mvc.entity.village.StfConnectEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;
import app.mvc.model.BasePresenter;

public class StfConnectRewardView extends AbstractView<StfConnectEntity.ConnectMessage, BasePresenter> {

    public View rootView;
    public TextView titleText;
    public TextView messageText;
    public TextView amountText;
    public TextView additionalText;
    public IOSpecialOfferButton claimButton;
    public IOSpecialOfferButton connectButton;

    /**
     * Starts false, so a button press before any refresh reports should_connect as 1.
     */
    public boolean shouldClaimReward = false;

    @Override
    public final boolean isSpecialRoute() {
        return true;
    }

    @Override
    public final int getViewId() {
        return R.layout.stf_connect_reward_view;
    }

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        rootView = view.findViewById(R.id.root);
        titleText = view.findViewById(R.id.title_text);
        messageText = view.findViewById(R.id.message);
        amountText = view.findViewById(R.id.amount);
        additionalText = view.findViewById(R.id.additional_text);

        // The empty listener makes the root clickable, so taps on the backdrop are consumed
        // instead of reaching views beneath it.
        rootView.setOnClickListener(v -> {
        });

        claimButton = view.findViewById(R.id.claim_btn);
        claimButton.setOnClickListener(view1 -> sendConnectResult());

        connectButton = view.findViewById(R.id.connect_btn);
        // Mode 0 of ViewActionClickListener calls sendConnectResult, the same as the claim button.
        connectButton.setOnClickListener(new ViewActionClickListener(0, this));
    }

    @Override
    public final void onRefreshUi() {
        if (model != null) {
            shouldClaimReward = model.isShouldClaimReward();
            titleText.setText(model.getTitle());
            messageText.setText(model.getBody());
            amountText.setText("+" + NumberUtils.wholeFormat.format(model.getDiamonds()));
            if (model.getAdditionalText() != null) {
                additionalText.setText(model.getAdditionalText());
                additionalText.setVisibility(View.VISIBLE);
            } else {
                additionalText.setVisibility(View.GONE);
            }
            if (shouldClaimReward) {
                claimButton.setVisibility(View.VISIBLE);
                connectButton.setVisibility(View.GONE);
            } else {
                // INVISIBLE rather than GONE keeps the claim button's space in the layout while
                // the connect button shows.
                claimButton.setVisibility(View.INVISIBLE);
                connectButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The translucent black backdrop is applied only after the animation ends.
        rootView.setBackgroundColor(getResources().getColor(R.color.ToastTransparentBlack));
    }

    public final void sendConnectResult() {
        Bundle bundle = new Bundle();
        // The flag is inverted: shouldClaimReward true sends 0 and false sends 1.
        bundle.putInt("should_connect", !shouldClaimReward ? 1 : 0);

        // Listeners registered on the activity's fragment manager for animation_data receive the
        // bundle before the view returns to the dispatcher.
        getActivity().getSupportFragmentManager().setFragmentResult("animation_data", bundle);

        returnToDispatcher();
    }
}
