/*
 * Screen for claiming ten hours of resource income for diamonds, with a radio choice of hire:
 * default, wood, iron or stone. onChildLayoutReady finds the views and registers this class as the
 * click listener for the four radios and the receive button. onClick either sends the receive
 * request or switches the hire and refreshes. selectedHire holds the key sent to the service and
 * resources holds the amounts shown, and both change together. onRefreshUi uses the default hire
 * until one is picked, and counts move to new values with an 800 ms animation.
 */
package app.premium2;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

import app.controller.BaseScreenController;
import app.premium.callbacks.ResourceCasketsCallbackStub;
import app.premium.callbacks.TenHoursIncomeCallback;

public class TenHoursIncomeView extends AbstractView<TenHoursIncomeEntity, ResourceCasketsCallbackStub> implements View.OnClickListener {

    public TextView woodCount;
    public TextView ironCount;
    public TextView stoneCount;
    public TextView goldCount;
    public TextView takenView;
    public TextView messageView;
    public TextView priceView;
    public Button receiveButton;
    public TextView diamondsView;

    /**
     * Null until the first refresh, which fills it from the default hire. After that, only a radio
     * click replaces it.
     */
    public TenHoursIncomeEntity.Resources resources;
    /**
     * Sent to receiveTenHoursIncome as the hire key. It starts as default to match the resources
     * the first refresh picks.
     */
    public String selectedHire;
    public RadioButton[] hireRadios;


    public TenHoursIncomeView() {
        baseHeaderLayout = R.layout.view_premium_header;
        baseFooterLayout = R.layout.premium_income_footer;
    }

    @Override
    public final int getViewId() {
        return R.layout.premium_income;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        this.diamondsView = (TextView) view.findViewById(R.id.premium_diamonds_owned);
        this.messageView = (TextView) view.findViewById(R.id.tv_message);
        this.woodCount = (TextView) view.findViewById(R.id.wood_count);
        this.ironCount = (TextView) view.findViewById(R.id.iron_count);
        this.stoneCount = (TextView) view.findViewById(R.id.stone_count);
        this.goldCount = (TextView) view.findViewById(R.id.gold_count);
        this.selectedHire = "default";

        ((ConstraintLayout) view.findViewById(R.id.resources_radio_group)).setVisibility(View.VISIBLE);
        RadioButton defaultRadio = (RadioButton) view.findViewById(R.id.radio_hire_default);
        RadioButton woodRadio = (RadioButton) view.findViewById(R.id.radio_hire_wood);
        RadioButton ironRadio = (RadioButton) view.findViewById(R.id.radio_hire_iron);
        RadioButton stoneRadio = (RadioButton) view.findViewById(R.id.radio_hire_stone);
        // Kept so onClick can uncheck all four before checking the clicked one. This makes them
        // act as a single choice even though they sit in a ConstraintLayout, not a RadioGroup.
        hireRadios = new RadioButton[]{defaultRadio, woodRadio, ironRadio, stoneRadio};
        for (RadioButton radio : hireRadios) {
            radio.setOnClickListener(this);
        }
        this.takenView = (TextView) view.findViewById(R.id.tv_taken);
        this.priceView = (TextView) view.findViewById(R.id.tv_price);
        this.receiveButton = (Button) view.findViewById(R.id.btn_recieve);
        this.receiveButton.setBackgroundResource(R.drawable.button_diamonds_selector);
        this.receiveButton.setOnClickListener(this);
    }

    @Override
    public final void onRefreshUi() {
        int diamonds = this.model.getAvailableDiamonds();
        diamondsView.setText(NumberUtils.wholeFormat.format((Integer) diamonds));

        String messageText = getStringRes(R.string.premium_ten_hour_income_message);
        messageView.setText(messageText);

        // Filled only on the first refresh, so later refreshes keep the hire the user picked.
        if (resources == null) {
            resources = model.getHireOptions().getDefaultHire();
        }

        int woodCount = resources.getWood();
        animateTextNumber(this.woodCount, woodCount);
        int ironCount = resources.getIron();
        animateTextNumber(this.ironCount, ironCount);
        int stoneCount = resources.getStone();
        animateTextNumber(this.stoneCount, stoneCount);
        int goldCount = resources.getGold();
        animateTextNumber(this.goldCount, goldCount);
        // Taken income hides the price and the button and shows the taken text. Otherwise the
        // price is shown with the receive button.
        if (model.isTaken()) {
            priceView.setVisibility(View.GONE);
            receiveButton.setVisibility(View.GONE);
            takenView.setVisibility(View.VISIBLE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(NumberUtils.wholeFormat.format(model.getPrice()));
            receiveButton.setVisibility(View.VISIBLE);
            takenView.setVisibility(View.GONE);
        }
    }

    /**
     * Animates a text view from the number it currently shows to endValue, formatting each frame
     * with NumberUtils.wholeFormat.
     */
    public static void animateTextNumber(final TextView textView, int endValue) {
        String currentNumberString = textView.getText().toString();
        int startValue = 0;
        // An empty view counts as 0, and its text is set to 0 at once.
        if (currentNumberString.isEmpty()) {
            textView.setText("0");
        } else {
            // Spaces are removed before parsing, so a displayed 12 500 parses as 12500.
            currentNumberString = currentNumberString.replaceAll(" ", "");
            startValue = Integer.parseInt(currentNumberString);
        }

        // Equal values skip the animator, so a refresh with unchanged counts leaves the text
        // untouched.
        if (startValue == endValue) {
            return;
        }

        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(startValue, endValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int num = (Integer) animation.getAnimatedValue();
                String numberString = NumberUtils.wholeFormat.format((Integer) num);
                textView.setText(numberString);
            }
        });
        animator.setEvaluator(new TypeEvaluator() {
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                // Linear interpolation rounded to an int: from 0 to 1000 at fraction 0.25 gives
                // 250. Math.round on this float returns an int, which boxes to the Integer the
                // update listener casts to.
                return Math.round((Integer) startValue + ((Integer) endValue - (Integer) startValue) * fraction);
            }
        });
        animator.setDuration(800);
        animator.start();
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.premium_ten_hour_production);
    }

    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final void onClick(View v) {
        playSoundFx();
        // The not-enough-diamonds message appears only when the income is untaken and owned
        // diamonds are below the price. For example, with a price of 50, owning 30 shows the
        // message, while owning 50 sends the request.
        if (v.getId() == R.id.btn_recieve) {
            if (this.model != null) {
                boolean isTaken = this.model.isTaken();
                int ownedDiamonds = this.model.getAvailableDiamonds();
                int price = this.model.getPrice();
                if (!isTaken && ownedDiamonds < price) {
                    showNotEnoughDiamonds(price, ownedDiamonds);
                } else {
                    BaseScreenController controller = (ResourceCasketsCallbackStub) this.controller;
                    // The result goes to TenHoursIncomeCallback built on the controller's
                    // navigationListener.
                    AsyncServiceFactory.createAsyncService(PreniumIncomeAsyncService.class, new TenHoursIncomeCallback(controller.navigationListener)).receiveTenHoursIncome(this.selectedHire);
                }
            }
        } else if (v.getId() == R.id.radio_hire_default || v.getId() == R.id.radio_hire_wood ||
                v.getId() == R.id.radio_hire_iron || v.getId() == R.id.radio_hire_stone) {
            // Unchecking all four and then checking the clicked one leaves exactly one radio
            // checked.
            for(RadioButton btn : hireRadios) {
                btn.setChecked(false);
            }
            RadioButton clickedBtn = (RadioButton) v;
            clickedBtn.setChecked(true);

            int id = v.getId();
            // Without a model or hire options, the checked radio still changes, but selectedHire
            // and resources keep their old values.
            if (this.model == null || this.model.getHireOptions() == null) {
                return;
            }
            if (id == R.id.radio_hire_default) {
                this.selectedHire = "default";
                this.resources = this.model.getHireOptions().getDefaultHire();
            } else if (id == R.id.radio_hire_wood) {
                this.selectedHire = "wood";
                this.resources = this.model.getHireOptions().getWoodHire();
            } else if(id == R.id.radio_hire_iron) {
                this.selectedHire = "iron";
                this.resources = this.model.getHireOptions().getIronHire();
            } else if (id == R.id.radio_hire_stone) {
                this.selectedHire = "stone";
                this.resources = this.model.getHireOptions().getStoneHire();
            }
            // Refreshing right away makes the counts animate to the new hire's amounts.
            this.onRefreshUi();
        }
    }
}
