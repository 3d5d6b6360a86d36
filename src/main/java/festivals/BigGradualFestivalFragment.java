/*
 * Drives the diamond-paid gradual festival tab. It forwards single starts, bulk starts and list
 * loads to the festivals controller's API, and adds a subscribe checkbox to each row on top of the
 * base row binding. Each checkbox carries a ProvinceTag and a FestivalSubscribeClickListener. That
 * listener either opens a yes/no dialog, whose SubscribeConfirmListener does the subscribing, or
 * unsubscribes at once.
 */
package festivals;

import android.view.View;
import android.widget.CheckBox;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;

/**
 * Big Gradual Festival tab.
 *
 * Paid in diamonds. Each province row gets a "subscribed" checkbox;
 * subscribing asks for confirmation first, unsubscribing does not.
 */
public class BigGradualFestivalFragment extends FestivalsBaseFragment {

    /**
     * Province data attached to the subscribe checkbox.
     */
    public final class ProvinceTag {

        /**
         * Copied from the row's item at bind time so the click listener can read id, bonus and
         * price without going back to the model.
         */
        public int provinceId;
        public int bonus;
        public int price;
    }

    /**
     * Both accessors return the same controller cast to Presenter; callers cast it on to
     * FestivalsController.
     */
    public static Presenter getSubscribeController(BigGradualFestivalFragment f) {
        return (Presenter) f.controller;
    }

    public static Presenter getConfirmController(BigGradualFestivalFragment f) {
        return (Presenter) f.controller;
    }

    /**
     * price is whatever FestivalClickListener passes in, which is 0 on its normal path rather than
     * the row price.
     */
    @Override
    public final void startSingle(int provinceId, int price) {
        FestivalsController controller = (FestivalsController) this.controller;
        controller.getApi().startBigGradualSingle(provinceId, price);
    }

    @Override
    public final void bindProvinceItem(View view, int position, FestivalsEntity.ProvincesItem provinceItem) {
        // The base binding runs first and fills the shared row; it never touches the checkbox,
        // which is shown only here.
        super.bindProvinceItem(view, position, provinceItem);

        CheckBox subscribedBox = (CheckBox) view.findViewById(R.id.subscribed);
        subscribedBox.setVisibility(View.VISIBLE);
        subscribedBox.setChecked(provinceItem.isSubscribed());

        ProvinceTag tag = new ProvinceTag();
        tag.provinceId = provinceItem.getId();
        tag.bonus = provinceItem.getBonusHappiness();
        tag.price = provinceItem.getPrice();

        // A fresh tag and listener are set on every bind because ListView recycles rows, which
        // would otherwise keep the previous province's data.
        subscribedBox.setTag(tag);
        subscribedBox.setOnClickListener(new FestivalSubscribeClickListener(this));
    }

    @Override
    public final void loadFestivals() {
        FestivalsController controller = (FestivalsController) this.controller;
        // The same argument as the reload in onItemTimerFinished; keep the two calls in step.
        controller.getApi().loadBigGradual(2);
    }

    @Override
    public final void startAllFestivals() {
        // reloadAdapter stops the running countdown adapter and installs a new one before the
        // bulk-start request goes out.
        reloadAdapter();
        FestivalsController controller = (FestivalsController) this.controller;
        controller.getApi().startAllBigGradual();
    }

    @Override
    public final void onChildLayoutReady(View view) {
        title = getStringRes(R.string.big_gradual_festival);
        currencyIcon = R.drawable.img_res_diamonds;
        // instant is a Boolean that the base's onRefreshUi and row binding unbox, so it must be
        // set before they run. FALSE keeps the start button and price on rows already at max
        // happiness.
        instant = Boolean.FALSE;
        super.onChildLayoutReady(view);
    }

    /**
     * Reloads the big gradual list while the tab is shown.
     */
    @Override
    public final void onItemTimerFinished(java.io.Serializable data) {
        FestivalsEntity.ProvincesItem item = (FestivalsEntity.ProvincesItem) data;
        // Skips the reload while the fragment is detached or hidden; onViewShown reloads later if
        // pauseView flagged the list.
        if (isAdded() && isVisible()) {
            FestivalsController controller = (FestivalsController) this.controller;
            controller.getApi().loadBigGradual(2);
        }
    }
}
