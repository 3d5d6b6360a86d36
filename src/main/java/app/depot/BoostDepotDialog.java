/*
 * Shows a list of price packs for a resource depot, styled for boosting when depotType is "boost"
 * and for fortifying otherwise, and records which pack the player tapped. The caller must fill
 * pricePacks and depotType first, because initViews reads both when it builds the header and the
 * list adapter. Each row's buy button carries its pack as a view tag and sends clicks back to this
 * dialog. The dialog's onClick then stores that pack and dismisses. getExtras exposes the pack
 * under the key that BuyBoostListener and BuyFortifyListener read.
 */
package app.depot;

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
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.RalsaLioEntity;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.NumberUtils;

public class BoostDepotDialog extends MessageDialog {
    /**
     * Packs shown as rows. They are read once in initViews, so they must be set before the views
     * are built; null yields an empty list.
     */
    public RalsaLioEntity.PricePack[] pricePacks;
    /**
     * Pack chosen by the last tap, or null when nothing was picked; this is the value getExtras
     * hands out.
     */
    public RalsaLioEntity.PricePack selectedPack;
    public PackAdapter adapter;
    public String depotType;

    @Override
    public final Bundle getExtras() {
        Bundle data = new Bundle();
        // Stores the whole serializable pack under this key. The buy listeners cast it back to
        // PricePack and do nothing when it is null.
        data.putSerializable("selected_pack_id", selectedPack);
        return data;
    }

    @Override
    public final void initViews(View view) {
        // Cleared on every view build so that a rebuilt dialog does not report a pack from an
        // earlier tap.
        selectedPack = null;
        if (contentView != null) {
            // Halves each padding side with integer division; for example, 15 becomes 7.
            contentView.setPadding(contentView.getPaddingLeft() / 2, contentView.getPaddingTop() / 2,
                    contentView.getPaddingRight() / 2, contentView.getPaddingBottom() / 2);
        }
        ImageView titleImage = (ImageView) view.findViewById(R.id.title_image);
        TextView titleText = (TextView) view.findViewById(R.id.title);
        TextView descriptionText = (TextView) view.findViewById(R.id.description);

        // Only the exact string "boost" picks the boost visuals; null or any other value falls
        // through to the fortify ones.
        if ("boost".equals(depotType)) {
            titleImage.setImageResource(R.drawable.boost_depot);
            titleText.setText(R.string.btn_boost);
            descriptionText.setText(R.string.depot_boost_description);
        } else {
            titleImage.setImageBitmap(BitmapLoader.loadDevelopmentImage(257, false));
            titleText.setText(R.string.action_fortify);
            descriptionText.setText(R.string.depot_fortify_description);
        }
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        adapter = new PackAdapter();
        adapter.dialog = this;
        adapter.packs = pricePacks;
        adapter.notifyDataSetChanged();
        recycler.setAdapter(adapter);

    }

    @Override
    public final void onClick(View v) {
        // The tag was set to the row's pack in onBindViewHolder. It is stored before the base
        // click handling and dismiss, so it is already in place when getExtras is called.
        selectedPack = (RalsaLioEntity.PricePack) v.getTag();
        super.onClick(v);
        dismiss();
    }

    public static final class PackViewHolder extends RecyclerView.ViewHolder {
        public final TextView bonusText;
        public final TextView priceText;
        public final IOButton buyButton;

        public PackViewHolder(View itemView) {
            super(itemView);
            bonusText = (TextView) itemView.findViewById(R.id.bonus);
            priceText = (TextView) itemView.findViewById(R.id.price);
            buyButton = (IOButton) itemView.findViewById(R.id.buy_button);
        }
    }

    public static final class PackAdapter extends RecyclerView.Adapter {
        public RalsaLioEntity.PricePack[] packs;
        public BoostDepotDialog dialog;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.resource_depot_boost_item, parent, false);

            return new PackViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PackViewHolder holder = (PackViewHolder) viewHolder;
            RalsaLioEntity.PricePack pack = packs[position];
            holder.bonusText.setText(pack.getBonus());
            holder.priceText.setText(NumberUtils.wholeFormat.format(pack.getPrice()));
            // The tag ties this button to its pack, and the dialog, set as the click listener,
            // reads it back in BoostDepotDialog.onClick.
            holder.buyButton.setTag(pack);
            holder.buyButton.setOnClickListener(dialog);
        }

        @Override
        public final int getItemCount() {
            return packs == null ? 0 : packs.length;
        }
    }
}
