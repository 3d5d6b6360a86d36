package xm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.LongCustomSlider;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

import app.mvc.view.TabChildFragment;
import app.mvc.model.Presenter;

/**
 * Alliance Treasury tab from which the current player donates resources to the alliance.
 */
public class AllianceDonateFragment extends TabChildFragment<AllianceTreasuryDonateTabEntity, AllianceTreasuryController> {

    public final DonateClickListener donateClickListener;
    public TextView goldCount;
    public TextView woodCount;
    public TextView ironCount;
    public TextView stoneCount;
    public TextView goldLabel;
    public TextView woodLabel;
    public TextView stoneLabel;
    public TextView ironLabel;
    public LongCustomSlider goldSlider;
    public LongCustomSlider woodSlider;
    public LongCustomSlider ironSlider;
    public LongCustomSlider stoneSlider;
    public TextView underAttackMessage;
    public ViewGroup donateContainer;
    public TextView playerNameView;
    public TextView playerPercentView;
    /**
     * The maximum total of resources that can be donated. When the sliders together exceed it,
     * the slider that was just moved is lowered so that the total stays within this amount.
     */
    public long donateLimit;
    /**
     * A {@code boolean} indicating whether the state of the resource sliders will need to be reset.
     */
    public boolean resetSliders;
    /**
     * Set to {@code true} once the sliders have been set up. While it is {@code false}, changes of
     * the sliders made from within the code do not trigger a rebalancing.
     */
    public boolean updatingSliders;

    public AllianceDonateFragment() {
        donateClickListener = new DonateClickListener(this);
        // The footer layout must contain footer_single_button, which inflateFooter wires to the
        // donate listener.
        baseFooterLayout = R.layout.item_button_footer;
    }

    /**
     * Keeps the total amount of resources which are to be donated within {@link #donateLimit} by
     * lowering the slider that was just changed.
     * @param sliderNum the slider that was changed: 1 gold, 2 iron, 3 stone, 4 wood.
     */
    public static void rebalanceSliders(AllianceDonateFragment fragment, int sliderNum) {
        long gold = fragment.goldSlider.getValue();
        long sum = fragment.ironSlider.getValue() + gold;
        sum = fragment.stoneSlider.getValue() + sum;
        // A total equal to donateLimit is allowed; only a total above it lowers the moved slider.
        // Example: limit 100, gold 30, iron 20, stone 10, wood moved to 60 gives 120, so wood is
        // set to 100 - 60 = 40.
        if (fragment.woodSlider.getValue() + sum > fragment.donateLimit) {
            if (sliderNum == 1) {
                long value = fragment.ironSlider.getValue();
                value = fragment.stoneSlider.getValue() + value;
                value = fragment.woodSlider.getValue() + value;
                // Each branch sums the three other sliders and passes that total, so only the
                // moved slider changes.
                fragment.setSliderClamped(fragment.goldSlider, value);
                return;
            }
            if (sliderNum == 2) {
                long value = fragment.goldSlider.getValue();
                value = fragment.stoneSlider.getValue() + value;
                value = fragment.woodSlider.getValue() + value;
                fragment.setSliderClamped(fragment.ironSlider, value);
                return;
            }
            if (sliderNum == 3) {
                long value = fragment.goldSlider.getValue();
                value = fragment.woodSlider.getValue() + value;
                value = fragment.ironSlider.getValue() + value;
                fragment.setSliderClamped(fragment.stoneSlider, value);
                return;
            }
            // Any other sliderNum leaves the sliders as they are.
            if (sliderNum == 4) {
                long value = fragment.goldSlider.getValue();
                value = fragment.stoneSlider.getValue() + value;
                value = fragment.ironSlider.getValue() + value;
                fragment.setSliderClamped(fragment.woodSlider, value);
            }
        }
    }

    /**
     * Lets DonateClickListener reach the controller.
     */
    public static Presenter controllerOf(AllianceDonateFragment fragment) {
        return (Presenter) fragment.controller;
    }

    /**
     * Sets the {@code slider} to {@link #donateLimit} minus {@code value}, but not below {@code 0}.
     * {@link #updatingSliders} is {@code false} while updating, so the change does not trigger a
     * rebalancing.
     * @param slider the slider whose value will be updated.
     * @param value the total of the other sliders.
     */
    public final void setSliderClamped(LongCustomSlider slider, long value) {
        // Cleared first so the slider's value listener skips rebalancing; otherwise setValue would
        // re-enter rebalanceSliders.
        updatingSliders = false;
        long remaining = donateLimit - value;
        // If the other sliders alone exceed the limit, e.g. limit 50 and others 70, the slider is
        // set to 0 rather than -20.
        long finalValue= remaining < 0 ? 0 : remaining;
        slider.setValue(finalValue);
        // Always left true afterwards, whatever its value before the call.
        updatingSliders = true;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_alliance_treasury_donate_tab;
    }

    @Override
    public final void inflateFooter(LayoutInflater inflater, ViewGroup footer) {
        super.inflateFooter(inflater, footer);
        Button donateButton = footer.findViewById(R.id.footer_single_button);
        donateButton.setText(getString(R.string.alliance_treasury_donate_tab_donate_btn));
        donateButton.setOnClickListener(donateClickListener);
    }

    @Override
    public final void onChildLayoutReady(View root) {
        goldCount = root.findViewById(R.id.gold_count);
        woodCount = root.findViewById(R.id.wood_count);
        stoneCount = root.findViewById(R.id.stone_count);
        ironCount = root.findViewById(R.id.iron_count);
        goldSlider = root.findViewById(R.id.alliance_donate_gold_slider);
        // Each label is the slider's own text_view and shows the amount available for that
        // resource.
        goldLabel = goldSlider.findViewById(R.id.text_view);
        GoldSliderListener goldListener = new GoldSliderListener(this);
        goldSlider.setOnSliderValueChangedListener(goldListener);
        woodSlider = root.findViewById(R.id.alliance_donate_wood_slider);
        woodLabel = woodSlider.findViewById(R.id.text_view);
        WoodSliderListener woodListener = new WoodSliderListener(this);
        woodSlider.setOnSliderValueChangedListener(woodListener);
        ironSlider = root.findViewById(R.id.alliance_donate_iron_slider);
        ironLabel = ironSlider.findViewById(R.id.text_view);
        IronSliderListener ironListener = new IronSliderListener(this);
        ironSlider.setOnSliderValueChangedListener(ironListener);
        stoneSlider = root.findViewById(R.id.alliance_donate_stone_slider);
        stoneLabel = stoneSlider.findViewById(R.id.text_view);
        StoneSliderListener stoneListener = new StoneSliderListener(this);
        stoneSlider.setOnSliderValueChangedListener(stoneListener);
        underAttackMessage = root.findViewById(R.id.alliance_donate_under_attack_msg);
        donateContainer = root.findViewById(R.id.alliance_donate_container);
        playerNameView = root.findViewById(R.id.alliance_donate_player_name);
        playerPercentView = root.findViewById(R.id.alliance_donate_player_percent);
    }

    @Override
    public final void onRefreshUi() {
        // Cleared for the whole refresh so the setValue and setMaxValue calls below do not
        // rebalance; it is set back only when not under attack.
        updatingSliders = false;
        AllianceTreasuryDonateTabEntity.AllianceResources r = model.getAllianceResources();
        long wood = r.getWood();
        woodCount.setText(NumberUtils.formatAbbreviated(wood));
        long stone = r.getStone();
        stoneCount.setText(NumberUtils.formatAbbreviated(stone));
        long iron = r.getIron();
        ironCount.setText(NumberUtils.formatAbbreviated(iron));
        long gold = r.getGold();
        goldCount.setText(NumberUtils.formatAbbreviated(gold));

        boolean underAttack = model.isUnderAttack();
        // Under attack the donate controls and footer are hidden, donateLimit is left unchanged
        // and slider changes do not rebalance.
        if (underAttack) {
            underAttackMessage.setVisibility(View.VISIBLE);
            donateContainer.setVisibility(View.GONE);
            hideFooter();
        } else {
            showFooter();
            underAttackMessage.setVisibility(View.GONE);
            donateContainer.setVisibility(View.VISIBLE);
            donateLimit = model.getDonateLimit();
            String currentPlayerName = model.getPlayerName();
            playerNameView.setText(currentPlayerName);
            String currentPlayerPercentage = model.getPlayerPercent();
            playerPercentView.setText(currentPlayerPercentage);
            // Set by DonateClickListener once a donation is sent, so the sliders start from zero
            // on the next refresh.
            if (resetSliders) {
                resetSliders = false;
                // Set the resource count of all sliders to 0.
                goldSlider.setValue(0);
                woodSlider.setValue(0);
                ironSlider.setValue(0);
                stoneSlider.setValue(0);
            }
            AllianceTreasuryDonateTabEntity.AvailableResources ar = model.getAvailableResources();
            long available = ar.getGold();
            // Negative gold is shown and used as 0; the other resources are used as received.
            if (available < 0) {
                available = 0;
            }
            ViewUtils.setNumberText(available, goldLabel);
            goldSlider.setMaxValue(available);
            // A slider with nothing available is disabled.
            goldSlider.setEnabledSeekBar(available > 0);
            available = ar.getWood();
            ViewUtils.setNumberText(available, woodLabel);
            woodSlider.setMaxValue(available);
            woodSlider.setEnabledSeekBar(available > 0);
            available = ar.getIron();
            ViewUtils.setNumberText(available, ironLabel);
            ironSlider.setMaxValue(available);
            ironSlider.setEnabledSeekBar(available > 0);
            available = ar.getStone();
            ViewUtils.setNumberText(available, stoneLabel);
            stoneSlider.setMaxValue(available);
            stoneSlider.setEnabledSeekBar(available > 0);
            updatingSliders = true;
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }
}
