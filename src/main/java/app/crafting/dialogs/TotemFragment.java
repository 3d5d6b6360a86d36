/*
 * Lets the player choose how many totems to add to a relic craft and shows the resulting success
 * chance, then returns that count through params when the view closes. relicLevel and
 * selectedTotems are read from the incoming params. A level below 10 selects the regular totem and
 * 10 or more the rare one, in refresh, slider updates, pack purchase and the icon. onRefreshUi
 * sets the slider bounds from the base success rate, and onValueChanged only rewrites the rate
 * text. The get button opens a pack dialog whose listener is built from this fragment; buyPack is
 * a static helper taking the fragment that checks diamonds before requesting totems.
 */
package app.crafting.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TotemSlider;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.Totem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.crafting.CraftingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

import app.crafting.CraftingCallback;
import app.crafting.CraftingCallbackHolder;

public class TotemFragment extends AbstractView<CraftingEntity, CraftingCallbackHolder> implements View.OnClickListener, CustomSlider.ValueChangedListener {

    public int relicLevel;
    public int selectedTotems;

    public TextView titleView;
    public TextView infoView;
    public TextView successRateView;
    public TextView availableCount;
    public TotemSlider totemSlider;

    public TotemFragment() {
        // The footer layout is chosen in the constructor, before the view is built.
        baseFooterLayout = R.layout.totem_view_footer;
    }

    @Override
    public final void onChildLayoutReady(View view) {

        IOButton getButton;
        {
            getButton = view.findViewById(R.id.get_button);
            getButton.setOnClickListener(this);
        }
        titleView = view.findViewById(R.id.totem_title);
        infoView = view.findViewById(R.id.totem_info);
        successRateView = view.findViewById(R.id.success_rate);
        totemSlider = view.findViewById(R.id.totem_slider);
        totemSlider.setOnSliderValueChangedListener(this);
        availableCount = view.findViewById(R.id.avialable_count);
        IOButton useButton;
        {
            useButton = view.findViewById(R.id.use_totems);
            useButton.setOnClickListener(this);
        }

        // Without params both values stay 0, so the regular totem is used and the slider starts at
        // 0.
        if (this.params != null) {
            relicLevel = this.params.getInt("selectedRelicLevel");
            selectedTotems = this.params.getInt("selectedTotems");
        }

        ImageView totemImage = view.findViewById(R.id.totem_image);
        totemImage.setImageResource(relicLevel < 10 ? R.drawable.crafting_totem : R.drawable.crafting_totem_rare);

    }

    @Override
    public final void onRefreshUi() {
        Totem totem = (relicLevel < 10 ? model.getTotem() : model.getRareTotem());
        titleView.setText(totem.getName());
        String info = LocaleManager.formatLocalized("\u2022 %s\n\n\u2022 %s", totem.getDescription(), totem.getBonusDescription());
        infoView.setText(info);
        int successRate = updateSuccessRate(totem, selectedTotems);
        // Totems needed to reach 100 percent, rounded up. For example, a base rate of 65 and a
        // bonus of 10 give ceil(3.5) = 4.
        int maxTotems = (int) Math.ceil((100d - (double) successRate) / (double) totem.getSuccessRateBonus());
        totemSlider.setMaxValue(maxTotems);
        // The usable range is capped by the totems owned. For example, a max of 4 with 2 owned
        // allows 2.
        totemSlider.setActualMaxValue(Math.min(maxTotems, totem.getCount()));
        // Restores the count chosen earlier and passed in through params.
        totemSlider.setValue(selectedTotems);
        availableCount.setText(NumberUtils.wholeFormat.format(totem.getCount()));
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.totem_layout;
    }

    @Override
    public final void onValueChanged(int selectedTotemCount) {
        updateSuccessRate((relicLevel < 10 ? model.getTotem() : model.getRareTotem()), selectedTotemCount);
    }

    /**
     * Writes the success text and returns only the base rate for the next level, relicLevel + 1,
     * or 0 if that level has no entry. With totems selected, the text adds bonus × count,
     * truncated to int, for example 10 × 3 = 30.
     */
    public final int updateSuccessRate(Totem totem, int selectedTotemCount) {

        int nextLevel = relicLevel + 1;
        int successRate = model.getCraftChanceByLevel().get(nextLevel, 0);
        String info = getString(R.string.crafting_success_rate, successRate);
        if (selectedTotemCount > 0) {
            int addedSuccessRate = (int) (totem.getSuccessRateBonus() * selectedTotemCount);
            info = getString(R.string.crafting_success_rate_totems, successRate, addedSuccessRate);
        }
        // Any literal "%%" left after formatting is shown as a single percent sign.
        successRateView.setText(info.replace("%%", "%"));

        return successRate;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.get_button) {
            Totem totem = (relicLevel < 10 ? model.getTotem() : model.getRareTotem());
            CraftingEntity.TotemPack[] totemPacks = totem.getPacks();
            int iconRes = relicLevel < 10 ? R.drawable.crafting_totem : R.drawable.crafting_totem_rare;

            MessageDialog.ButtonListener listener = new GetTotemDialogListener(this);

            Bundle args = new Bundle();
            args.putInt("layout_r_id_scrollable", R.layout.totem_get_dialog);
            TotemPackDialog dialog = DialogFactory.createDialog(TotemPackDialog.class, args, null);
            dialog.totemPacks = totemPacks;
            dialog.iconRes = iconRes;
            dialog.listener = listener;
            dialog.show(getFragmentManager(), "GetTotemDialog");
        } else if (view.getId() == R.id.use_totems) {
            // The result travels in a new params bundle holding only selectedTotems, set before
            // the view closes.
            params = new Bundle();
            params.putInt("selectedTotems", totemSlider.getValue());
            closeView();
        }
    }

    public static void buyPack(TotemFragment self, CraftingEntity.TotemPack totemPack) {
        // Type 1 buys regular totems and type 2 rare ones, matching the level-10 split used
        // elsewhere. If the price exceeds the diamond balance, the balance and the price, cast to
        // int, are shown instead.
        if (self.model.getAvailableDiamonds() >= totemPack.getPrice()) {
            int amount = totemPack.getCount();
            int type = self.relicLevel < 10 ? 1 : 2;
            AsyncServiceFactory.createAsyncService(CraftingAsyncService.class, new CraftingCallback(self.controller.navigationListener))
                    .buyTotems(amount, type);
        } else {
            int cost = (int) totemPack.getPrice();
            long balance = self.model.getAvailableDiamonds();
            self.showNotEnoughDiamonds(balance, cost);
        }
    }

    public static Serializable currentModel(TotemFragment self) {
        return self.model;
    }

    @Override
    public final void closeView() {
        // Hides the slider's number-input keyboard before the view is closed.
        hideKeyboard(totemSlider.getNumberInput());
        super.closeView();
    }

    @Override
    public final void pauseView() {
        hideKeyboard(totemSlider.getNumberInput());
        // Padding is reset when the view pauses and again after it is shown, but only when the
        // workaround object exists.
        if (androidBug5497Workaround != null) {
            androidBug5497Workaround.resetPadding(this);
        }
        super.pauseView();
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        if (androidBug5497Workaround != null) {
            androidBug5497Workaround.resetPadding(this);
        }
    }

    @Override
    public final String getTitle() {
        return getString(R.string.forge_title);
    }
}
