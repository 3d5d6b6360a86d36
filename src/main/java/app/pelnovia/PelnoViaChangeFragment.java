/*
 * A tab with four percentage sliders for wood, iron, stone and gold taxes, and a footer button
 * that submits them as one change. onChildLayoutReady finds and sets up the sliders and makes this
 * fragment the controller's result listener. onRefreshUi caps each slider at 30 and loads the
 * model's current tax. The button sends the values held in the four int fields through an async
 * service. The reply comes back through onResult, which shows the model's messages and switches
 * the parent container to its first tab.
 */
package app.pelnovia;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alliance.tax.PelnoViaCallback;
import app.alliance.tax.PelnoViaController;
import app.map.holdings.HoldingsController;
import app.mvc.view.TabChildFragment;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.PelnoViaLogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.tax.PelnoViaAsyncService;
import org.pelrirel.android.v6.util.LocaleManager;

public class PelnoViaChangeFragment extends TabChildFragment<PelnoViaLogEntity, PelnoViaController> implements View.OnClickListener, HoldingsController.HoldingsResultListener {
    public CustomSlider woodSlider;
    public CustomSlider ironSlider;
    public CustomSlider stoneSlider;
    public CustomSlider goldSlider;
    /**
     * These four fields, not the sliders themselves, are what onClick sends, read at the moment of
     * the click.
     */
    public int woodTax;
    public int ironTax;
    public int stoneTax;
    public int goldTax;
    /**
     * onResult calls this container, so it must be set before a change result can arrive.
     */
    public PelnoViaFragment tabContainer;

    public PelnoViaChangeFragment() {
        // Set before inflateFooter runs, so its super call inflates a single-button footer whose
        // button inflateFooter then looks up.
        this.baseFooterLayout = R.layout.item_button_footer;
    }

    @Override
    public final void onResult(Bundle bundle, Object obj) {
        // The tab host is notified and the returned entity's messages are shown before switching
        // to tab index 0.
        notifyTabHost();
        showModelMessages((BaseEntity) obj);
        this.tabContainer.onTabClicked(0);
    }

    @Override
    public final int getViewId() {
        return R.layout.view_alliance_tax_change_tab;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        ((PelnoViaController) this.controller).resultListener = this;
        CustomSlider customSlider = (CustomSlider) view.findViewById(R.id.alliance_tax_wood_slider);
        this.woodSlider = customSlider;
        setupSlider(customSlider);
        this.woodSlider.setOnSliderValueChangedListener(new WoodSliderListener(this));
        CustomSlider customSlider2 = (CustomSlider) view.findViewById(R.id.alliance_tax_iron_slider);
        this.ironSlider = customSlider2;
        setupSlider(customSlider2);
        this.ironSlider.setOnSliderValueChangedListener(new IronSliderListener(this));
        CustomSlider customSlider3 = (CustomSlider) view.findViewById(R.id.alliance_tax_stone_slider);
        this.stoneSlider = customSlider3;
        setupSlider(customSlider3);
        this.stoneSlider.setOnSliderValueChangedListener(new StoneSliderListener(this));
        CustomSlider customSlider4 = (CustomSlider) view.findViewById(R.id.alliance_tax_gold_slider);
        this.goldSlider = customSlider4;
        setupSlider(customSlider4);
        this.goldSlider.setOnSliderValueChangedListener(new GoldSliderListener(this));
    }

    @Override
    public final void onRefreshUi() {
        PelnoViaLogEntity.CurrentTax currentTax = this.model.getCurrentTax();
        // The maximum is reset to 30 on every refresh before the model's values are applied, so a
        // stored wood tax of 12 shows as 12 on a 0–30 slider.
        this.woodSlider.setMaxValue(30);
        this.ironSlider.setMaxValue(30);
        this.stoneSlider.setMaxValue(30);
        this.goldSlider.setMaxValue(30);
        this.woodSlider.setValue(currentTax.getWoodTax());
        this.ironSlider.setValue(currentTax.getIronTax());
        this.stoneSlider.setValue(currentTax.getStoneTax());
        this.goldSlider.setValue(currentTax.getGoldTax());
    }

    @Override
    public final void inflateFooter(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        super.inflateFooter(layoutInflater, viewGroup);
        Button button = (Button) viewGroup.findViewById(R.id.footer_single_button);
        button.setText(getStringRes(R.string.alliance_tax_set_tax));
        button.setOnClickListener(this);
    }

    public final void setupSlider(CustomSlider customSlider) {
        ((TextView) customSlider.findViewById(R.id.text_view)).setText(String.format("%d%%", new Object[]{30}));
        LinearLayout linearLayout = (LinearLayout) customSlider.findViewById(R.id.upperContainer);
        // 0 is View.VISIBLE; the upper container is shown so it can hold the added label.
        linearLayout.setVisibility(0);
        TextView textView = new TextView(getActivity());
        textView.setId(1);
        // -2 is WRAP_CONTENT for both width and height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        // In right-to-left layouts the colon goes before the localized word (" :" + text);
        // otherwise it follows it (text + ": ").
        textView.setText(LocaleManager.isRtl ? androidx.appcompat.widget.StringConcat.concat(" :", getStringRes(R.string.alliance_tax_tax)) : androidx.concurrent.futures.ConcatAndColorHelpers.concat(getStringRes(R.string.alliance_tax_tax), ": "));
        textView.setLayoutParams(layoutParams);
        // The label goes after the slider's header in right-to-left layouts, before it otherwise.
        if (LocaleManager.isRtl) {
            linearLayout.addView(textView);
        } else {
            linearLayout.addView(textView, 0);
        }
        ((EditText) customSlider.findViewById(R.id.numberInput)).setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public final void onClick(View view) {
        // The controller is captured so the callback can hand the result back to it, and from
        // there to onResult.
        playSoundFx();
        PelnoViaController pelnoViaController = (PelnoViaController) this.controller;
        int wood = this.woodTax;
        int iron = this.ironTax;
        int stone = this.stoneTax;
        int gold = this.goldTax;
        // All four taxes go out in one request, which reports back through PelnoViaCallback.
        AsyncServiceFactory.createAsyncService(PelnoViaAsyncService.class, new PelnoViaCallback(pelnoViaController, pelnoViaController.controller)).loadPelnoViaChange(wood, iron, stone, gold);
    }
}
