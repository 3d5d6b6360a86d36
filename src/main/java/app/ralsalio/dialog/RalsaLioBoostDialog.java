/*
 * Shows a list of price packs for boosting or fortifying a depot and records the pack whose buy
 * button was pressed. depotType and pricePacks are plain fields that must be set before the view
 * is inflated, because onDialogViewInflated reads them to choose the header and to feed the
 * adapter. Each row's buy button carries its PricePack as a tag and uses the dialog as its click
 * listener. onClick can therefore recover the pack, expose it through getExtraArgs under
 * selected_pack_id, and then dismiss.
 */
package app.ralsalio.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.RalsaLioEntity;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.NumberUtils;

public class RalsaLioBoostDialog extends BaseDialog {
    public RalsaLioEntity.PricePack[] pricePacks;
    public PricePackAdapter pricePackAdapter;
    public String depotType;
    public RalsaLioEntity.PricePack selectedPack;

    @Override
    public final Bundle getExtraArgs() {
        Bundle bundle = new Bundle();
        // selectedPack may be null here, for example when no buy button was clicked; the purchase
        // listeners then do nothing.
        bundle.putSerializable("selected_pack_id", selectedPack);
        return bundle;
    }

    @Override
    public final void onDialogViewInflated(View contentView) {
        // Cleared on every inflation so that a pack chosen during an earlier showing is not
        // reported again.
        selectedPack = null;

        if (this.contentView != null) {
            // Halves each padding of the dialog's own contentView field, not the parameter, using
            // integer division, so 32 becomes 16 and 15 becomes 7.
            this.contentView.setPadding(this.contentView.getPaddingLeft() / 2,
                    this.contentView.getPaddingTop() / 2,
                    this.contentView.getPaddingRight() / 2,
                    this.contentView.getPaddingBottom() / 2);
        }

        ImageView titleImage = (ImageView) contentView.findViewById(R.id.title_image);
        TextView titleView = (TextView) contentView.findViewById(R.id.title);
        TextView description = (TextView) contentView.findViewById(R.id.description);

        // Only the exact string boost selects the boost header; any other value, null included,
        // shows the fortify header and loads a development image instead of a drawable.
        if ("boost".equals(depotType)) {
            titleImage.setImageResource(R.drawable.boost_depot);
            titleView.setText(R.string.btn_boost);
            description.setText(R.string.depot_boost_description);
        } else {
            titleImage.setImageBitmap(BitmapLoader.loadDevelopmentImage(257, false));
            titleView.setText(R.string.action_fortify);
            description.setText(R.string.depot_fortify_description);
        }

        final RecyclerView recycler = (RecyclerView) contentView.findViewById(R.id.recycler);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        pricePackAdapter = new PricePackAdapter();
        // The dialog itself is the click listener of every buy button, which is how onClick below
        // receives the clicked pack.
        pricePackAdapter.clickListener = this;
        pricePackAdapter.pricePacks = pricePacks;
        pricePackAdapter.notifyDataSetChanged();
        recycler.setAdapter(pricePackAdapter);
    }

    @Override
    public final void onClick(View v) {
        // The tag set in onBindViewHolder is stored before super.onClick runs, so any getExtraArgs
        // call made during that call already sees this pack; the dialog then dismisses.
        this.selectedPack = (RalsaLioEntity.PricePack) v.getTag();
        super.onClick(v);
        dismiss();
    }

    public static final class PricePackAdapter extends RecyclerView.Adapter {
        public RalsaLioEntity.PricePack[] pricePacks;
        public View.OnClickListener clickListener;

        @Override
        public final int getItemCount() {
            // A null pack array gives an empty list instead of failing.
            if (pricePacks == null) {
                return 0;
            }
            return pricePacks.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PricePackViewHolder viewHolder = (PricePackViewHolder) holder;
            RalsaLioEntity.PricePack pack = pricePacks[position];
            viewHolder.bonusText.setText(pack.getBonus());
            viewHolder.priceText.setText(NumberUtils.compactFormat.format(pack.getPrice()));
            IOButton button = viewHolder.buyButton;
            // The pack is stored on the button, so a recycled holder always reports the pack it
            // was bound to last.
            button.setTag(pack);
            button.setOnClickListener(clickListener);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.resource_depot_boost_item, parent, false);
            return new PricePackViewHolder(view);
        }
    }

    public static final class PricePackViewHolder extends RecyclerView.ViewHolder {
        public final TextView bonusText;
        public final TextView priceText;
        public final IOButton buyButton;

        public PricePackViewHolder(View itemView) {
            super(itemView);
            bonusText = (TextView) itemView.findViewById(R.id.bonus);
            priceText = (TextView) itemView.findViewById(R.id.price);
            buyButton = (IOButton) itemView.findViewById(R.id.buy_button);
        }
    }
}
