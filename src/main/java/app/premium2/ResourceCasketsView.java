/*
 * Shows a premium screen that lists resource caskets, plus an optional game-of-luck row, under the
 * player's diamond balance. onChildLayoutReady creates the shared list and adapter and binds them
 * to the ListView. onRefreshUi then refills that same list from the model, so it depends on the
 * layout callback having run first. The adapter picks one of two row layouts from each item's
 * runtime type and hands itself to click listeners for the receive buttons.
 */
package app.premium2;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.StringFormatter;

import app.controller.ScreenNavigator;
import app.premium.callbacks.ResourceCasketsStub;

public class ResourceCasketsView extends AbstractView<ResourceCasketsEntity, ResourceCasketsStub> {
    /**
     * Raw list that holds both ChestsItem and GameOfLuck objects. The adapter keeps a reference to
     * this exact instance, so it is changed in place rather than reassigned.
     */
    public ArrayList casketList;
    public CasketsAdapter adapter;
    public TextView diamondsView;
    /**
     * When set, it is shown once as an image toast on the next refresh and then cleared.
     */
    public String pendingMessage;
    /**
     * Holds the value from the latest refresh. getView reads this field for the game-of-luck row
     * instead of the list element.
     */
    public ResourceCasketsEntity.GameOfLuck gameOfLuck;

    public ResourceCasketsView() {
        baseHeaderLayout = R.layout.view_premium_header;
    }

    /**
     * Casts the view's controller, so it throws ClassCastException if the controller is not a
     * ScreenNavigator.
     */
    public static ScreenNavigator controllerForCasket(ResourceCasketsView view) {
        return (ScreenNavigator) view.controller;
    }

    /**
     * Returns the same cast controller as controllerForCasket.
     */
    public static ScreenNavigator controllerForGameOfLuck(ResourceCasketsView view) {
        return (ScreenNavigator) view.controller;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_premium_resource_caskets;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        this.diamondsView = (TextView) view.findViewById(R.id.premium_diamonds_owned);
        this.casketList = new ArrayList();
        // The adapter shares casketList by reference, so onRefreshUi only has to edit the list and
        // notify.
        this.adapter = new CasketsAdapter(this.casketList);
        ((ListView) view.findViewById(R.id.resource_caskets_lv)).setAdapter(this.adapter);
    }

    @Override
    public final void onRefreshUi() {
        // The message is cleared after showing, so a later refresh does not repeat it.
        if (pendingMessage != null) {
            showImageToast(pendingMessage, 0, 0);
            this.pendingMessage = null;
        }

        // Clearing before re-adding keeps repeated refreshes from duplicating rows.
        this.casketList.clear();

        ResourceCasketsEntity.ChestsItem[] chestsList = this.model.getChests();
        Collections.addAll(this.casketList, chestsList);
        this.adapter.notifyDataSetChanged();
        this.gameOfLuck = this.model.getGameOfLuck();
        // The game-of-luck entry is appended after all chests, and only when it is non-null and
        // available.
        if (gameOfLuck != null && gameOfLuck.isAvailable()) {
            this.casketList.add(gameOfLuck);
            this.adapter.notifyDataSetChanged();
        }
        Integer diamonds = this.model.getDiamonds();
        this.diamondsView.setText(NumberUtils.wholeFormat.format(diamonds));
    }

    public final boolean isSettlementView() {
        return false;
    }

    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.premium_resource_caskets);
    }

    public final class CasketsAdapter extends BaseAdapter {
        public final List<Serializable> items;
        public final LayoutInflater inflater;
        public final ResourceCasketsView outer = ResourceCasketsView.this;

        /**
         * The inflater comes from the activity when the adapter is built, so getActivity must be
         * non-null at that point, which is during onChildLayoutReady.
         */
        public CasketsAdapter(List<Serializable> items) {
            this.items = items;
            this.inflater = getActivity().getLayoutInflater();
        }

        @Override
        public final int getCount() {
            return this.items.size();
        }

        @Override
        public final Object getItem(int i) {
            return this.items.get(i);
        }

        @Override
        public final long getItemId(int i) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public final boolean isEnabled(int position) {
            // Disables list-level selection for every row, so interaction goes through the buttons
            // inside each row.
            return false;
        }

        @Override
        public final View getView(int i, View view, ViewGroup parent) {
            if (items.get(i) instanceof ResourceCasketsEntity.ChestsItem) {
                // The convertView argument is overwritten and a fresh row is inflated on each
                // call, so no widget state carries over from another item.
                view = this.inflater.inflate(R.layout.list_item_premium_resource_caskets, null);
                ResourceCasketsEntity.ChestsItem item = (ResourceCasketsEntity.ChestsItem) this.items.get(i);
                TextView titleTv = (TextView) view.findViewById(R.id.resource_casket_title);
                String title = getStringRes(R.string.premium_resource_casket_title);
                titleTv.setText(StringFormatter.format(title, item.getAmount()));
                URLImageView iv = (URLImageView) view.findViewById(R.id.resource_casket_iv);
                String url = item.getImageUrl();
                DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
                int density = displayMetrics.densityDpi;
                // image size depends on the screen density bucket
                int[] sizes = new int[2];
                // Picks a size from the density bucket. For example, 160 dpi gives 128x138, 240
                // dpi gives 170x184, and 320 dpi gives 340x368. The last branch is the complement
                // of the first two, so both sizes are always set.
                if (density <= DisplayMetrics.DENSITY_DEFAULT) {
                    sizes[0] = 128;
                    sizes[1] = 138;
                } else if (density > DisplayMetrics.DENSITY_DEFAULT && density <= DisplayMetrics.DENSITY_HIGH) {
                    sizes[0] = 170;
                    sizes[1] = 184;
                } else if (density > DisplayMetrics.DENSITY_HIGH) {
                    sizes[0] = 340;
                    sizes[1] = 368;
                }
                // The size is set before loading so the load uses it.
                iv.setImageSize(sizes[0], sizes[1]);
                iv.loadImageSized(url, -1, -1, iv.getContext());
                TextView badges = (TextView) view.findViewById(R.id.resource_casket_badges);
                badges.setText(String.valueOf(item.getCount()));
                ((TextView) view.findViewById(R.id.resource_casket_wood)).setText(NumberUtils.wholeFormat.format(item.getResources().getWood()));
                ((TextView) view.findViewById(R.id.resource_casket_iron)).setText(NumberUtils.wholeFormat.format(item.getResources().getIron()));
                ((TextView) view.findViewById(R.id.resource_casket_stone)).setText(NumberUtils.wholeFormat.format(item.getResources().getStone()));
                ((TextView) view.findViewById(R.id.resource_casket_gold)).setText(NumberUtils.wholeFormat.format(item.getResources().getGold()));
                Button receive = (Button) view.findViewById(R.id.resource_casket_receive_bt);
                receive.setText(getStringRes(R.string.premium_receive));
                // The button's view id is replaced with the casket id, so after this line it can
                // no longer be found through R.id.resource_casket_receive_bt.
                receive.setId(item.getId());
                TextView receiveInfo = (TextView) view.findViewById(R.id.resource_casket_receive_info);
                // A received casket shows the info text and hides the button. An unreceived casket
                // with count 0 shows the button but disabled.
                if (item.isReceived()) {
                    receiveInfo.setVisibility(View.VISIBLE);
                    receive.setVisibility(View.GONE);
                } else {
                    receiveInfo.setVisibility(View.GONE);
                    receive.setVisibility(View.VISIBLE);
                    if (item.getCount() == 0) {
                        receive.setEnabled(false);
                    }
                }
                // The listener is attached in every state, including when the button is hidden or
                // disabled.
                receive.setOnClickListener(new CasketReceiveListener(this, item));
            } else if (this.items.get(i) instanceof ResourceCasketsEntity.GameOfLuck) {
                view = this.inflater.inflate(R.layout.list_item_game_of_luck, null);
                TextView bodyTitle = (TextView) view.findViewById(R.id.game_of_luck_caskets_count_tv);
                // Reads the gameOfLuck field rather than items.get(i). After onRefreshUi these are
                // the same object.
                int count = gameOfLuck.getCount();
                String bodyTitleText = getStringRes(R.string.game_of_luck_caskets);
                bodyTitle.setText(StringFormatter.format(bodyTitleText, count));
                ((TextView) view.findViewById(R.id.game_of_luck_caskets_description)).setText(gameOfLuck.getDescription());
                ((TextView) view.findViewById(R.id.game_of_luck_gold_prize)).setText(NumberUtils.wholeFormat.format(gameOfLuck.getGoldPrize()));
                ((TextView) view.findViewById(R.id.game_of_luck_badges)).setText(NumberUtils.wholeFormat.format(gameOfLuck.getCount()));
                view.findViewById(R.id.game_of_luck_receive_button).setOnClickListener(new GameOfLuckListener(this));
            }
            return view;
        }
    }
}
