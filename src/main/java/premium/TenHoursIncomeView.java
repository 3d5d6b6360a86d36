/*
 * Lets the player pick one of four resource mixes for a ten-hour income and claim it with
 * diamonds. onChildLayoutReady binds the widgets and registers this view as the click listener of
 * the four radio buttons and the receive button. onClick either sends the async receive request
 * with the selected resource key or changes the selection, storing the matching option in
 * resources and redrawing. onRefreshUi shows the diamond balance, animates each resource count
 * toward the selected option, and switches between the price and receive button and the taken
 * notice. selectedResource and resources hold the shared selection and start at "default" and the
 * model's default option.
 */
package premium;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.mvc.model.BasePresenter;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;
import app.premium.callbacks.TenHoursIncomeCallback;
import presenters.TenHoursIncomePresenter;

public class TenHoursIncomeView extends AbstractView<TenHoursIncomeEntity, TenHoursIncomePresenter> implements View.OnClickListener {
    public Button receiveButton;
    public TextView priceView;
    public TextView takenView;
    public RadioButton[] radioButtons;
    public TextView goldCount;
    public TextView ironCount;
    public TextView woodCount;
    public TextView stoneCount;
    public TextView diamondsOwned;
    public TextView messageView;
    public TenHoursIncomeEntity.Resources resources;
    public String selectedResource;

    /** Animates the number shown in the view from its current value to the target. */
    public static void animateValueTo(final TextView view, int target) {
        // Spaces are removed before parsing, so a value shown as "12 500" parses back to 12500;
        // any other non-digit character makes parseInt throw. Empty text is displayed as "0" and
        // counts as 0.
        String text = view.getText().toString();
        int current = 0;
        if (text.isEmpty()) {
            view.setText("0");
        } else {
            current = Integer.parseInt(text.replaceAll(" ", ""));
        }
        // When the value is unchanged, no animator is created.
        if (current == target) {
            return;
        }
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setObjectValues(Integer.valueOf(current), Integer.valueOf(target));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public final void onAnimationUpdate(ValueAnimator animation) {
                String format = NumberUtils.wholeFormat.format((Integer) animation.getAnimatedValue());
                view.setText(format);
            }
        });
        valueAnimator.setEvaluator(new TypeEvaluator() {
            @Override // android.animation.TypeEvaluator
            public final Object evaluate(float fraction, Object startValue, Object endValue) {
                Integer start = (Integer) startValue;
                Integer end = (Integer) endValue;
                // Linear interpolation, rounded to the nearest int; from 100 to 300 at fraction
                // 0.25 it gives round(200 × 0.25 + 100) = 150.
                return Math.round((end.intValue() - start.intValue()) * fraction + start.intValue());
            }
        });
        // Each count change animates over 800 ms.
        valueAnimator.setDuration(800);
        valueAnimator.start();
    }

    @Override // org.pelrirel.android.v6.mvc.view.AbstractView
    public final void onChildLayoutReady(View view) {
        this.diamondsOwned = (TextView) view.findViewById(R.id.premium_diamonds_owned);
        this.messageView = (TextView) view.findViewById(R.id.tv_message);
        this.woodCount = (TextView) view.findViewById(R.id.wood_count);
        this.ironCount = (TextView) view.findViewById(R.id.iron_count);
        this.stoneCount = (TextView) view.findViewById(R.id.stone_count);
        this.goldCount = (TextView) view.findViewById(R.id.gold_count);
        // The starting key matches the default radio button; resources stays null until
        // onRefreshUi or a selection fills it.
        this.selectedResource = "default";
        ((ConstraintLayout) view.findViewById(R.id.resources_radio_group)).setVisibility(0);
        this.radioButtons = new RadioButton[]{(RadioButton) view.findViewById(R.id.radio_hire_default), (RadioButton) view.findViewById(R.id.radio_hire_wood), (RadioButton) view.findViewById(R.id.radio_hire_iron), (RadioButton) view.findViewById(R.id.radio_hire_stone)};
        for (int i = 0; i < 4; i++) {
            this.radioButtons[i].setOnClickListener(this);
        }
        this.takenView = (TextView) view.findViewById(R.id.tv_taken);
        this.priceView = (TextView) view.findViewById(R.id.tv_price);
        Button button = (Button) view.findViewById(R.id.btn_recieve);
        this.receiveButton = button;
        // The receive button uses the diamond-styled background.
        button.setBackgroundResource(R.drawable.button_diamonds_selector);
        this.receiveButton.setOnClickListener(this);
    }

    @Override // org.pelrirel.android.v6.mvc.view.AbstractView
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override // org.pelrirel.android.v6.mvc.view.AbstractView
    public final int getViewId() {
        return R.layout.premium_income;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        playSoundFx();
        int id = view.getId();
        int i = R.id.btn_recieve;
        if (id == i) {
            // With no model yet, a receive click does nothing.
            if (this.model != null) {
                boolean taken = this.model.isTaken();
                int diamonds = this.model.getAvailableDiamonds();
                int price = this.model.getPrice();
                // The balance is checked only when the income is not yet taken; for example, price
                // 50 with 30 diamonds shows the not-enough message and sends nothing.
                if (!taken && diamonds < price) {
                    showNotEnoughDiamonds(price, diamonds);
                    return;
                }
                BasePresenter presenter = (TenHoursIncomePresenter) this.controller;
                String str = this.selectedResource;
                // The request carries the selected key, one of "default", "wood", "iron" or
                // "stone", and its result goes to a callback wrapping the presenter's callback.
                AsyncServiceFactory.createAsyncService(PreniumIncomeAsyncService.class, new TenHoursIncomeCallback(presenter.callback)).receiveTenHoursIncome(str);
                return;
            }
            return;
        }
        int clickedId = view.getId();
        int defaultId = R.id.radio_hire_default;
        // Clicks from any view other than the receive button and the four radio buttons are
        // ignored.
        if (clickedId != defaultId && view.getId() != R.id.radio_hire_wood && view.getId() != R.id.radio_hire_iron && view.getId() != R.id.radio_hire_stone) {
            return;
        }
        // The buttons sit in a ConstraintLayout rather than a RadioGroup, so single selection is
        // enforced here by unchecking all four before checking the clicked one.
        for (RadioButton radioButton : this.radioButtons) {
            radioButton.setChecked(false);
        }
        ((RadioButton) view).setChecked(true);
        int selectedId = view.getId();
        // Without a model or options the check mark still moves, but selectedResource and
        // resources keep their old values.
        if (this.model != null && this.model.getOptions() != null) {
            if (selectedId == defaultId) {
                this.selectedResource = "default";
                this.resources = this.model.getOptions().getDefault();
            } else if (selectedId == R.id.radio_hire_wood) {
                this.selectedResource = "wood";
                this.resources = this.model.getOptions().getWood();
            } else if (selectedId == R.id.radio_hire_iron) {
                this.selectedResource = "iron";
                this.resources = this.model.getOptions().getIron();
            } else if (selectedId == R.id.radio_hire_stone) {
                this.selectedResource = "stone";
                this.resources = this.model.getOptions().getStone();
            }
            // Redrawing animates the counts from the old option's values to the new ones.
            onRefreshUi();
        }
    }

    @Override // org.pelrirel.android.v6.mvc.view.AbstractView
    public final void onRefreshUi() {
        TextView textView = this.diamondsOwned;
        String format = NumberUtils.wholeFormat.format(Integer.valueOf(this.model.getAvailableDiamonds()));
        textView.setText(format);
        this.messageView.setText(getStringRes(R.string.premium_ten_hour_income_message));
        // The default option is used when nothing has been selected yet; this needs a model with
        // non-null options.
        if (this.resources == null) {
            this.resources = this.model.getOptions().getDefault();
        }
        TextView textView2 = this.woodCount;
        animateValueTo(textView2, this.resources.getWood());
        TextView textView3 = this.ironCount;
        animateValueTo(textView3, this.resources.getIron());
        TextView textView4 = this.stoneCount;
        animateValueTo(textView4, this.resources.getStone());
        TextView textView5 = this.goldCount;
        animateValueTo(textView5, this.resources.getGold());
        // Once taken, the price and the receive button are hidden and only the taken notice shows.
        if (this.model.isTaken()) {
            this.priceView.setVisibility(8);
            this.receiveButton.setVisibility(8);
            this.takenView.setVisibility(0);
            return;
        }
        this.priceView.setVisibility(0);
        // The price is shown only while the income has not been taken.
        androidx.collection.FormattedAmounts.show(this.model.getPrice(), NumberUtils.wholeFormat, this.priceView);
        this.receiveButton.setVisibility(0);
        this.takenView.setVisibility(8);
    }

    public TenHoursIncomeView() {
        // Puts the premium header above the content and the income footer below it.
        this.baseHeaderLayout = R.layout.view_premium_header;
        this.baseFooterLayout = R.layout.premium_income_footer;
    }

    @Override // org.pelrirel.android.v6.mvc.view.AbstractView
    public final String getTitle() {
        return getStringRes(R.string.premium_ten_hour_production);
    }
}
