/*
 * Base dialog that shows one item's icon and description from its argument Bundle. When an
 * "item_reqs" array is present, it adds a row per element to requirements_holder showing that
 * element's icon, name and quantity as supplied by subclass accessors. When
 * PelriRelV6App.currentVillageType is 1, rows gain an arrow, a pressed highlight and a click that
 * reports the row's icon id to listener and dismisses the dialog.
 */
package app.ui3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import drawable.RoundedBitmapDrawable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.SizeLimitedRelativeLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.StringFormatter;

public abstract class ItemListDialog<E extends Serializable> extends BaseDialog {

    /**
     * Receives the icon id of a tapped row; while it is null, taps neither report nor dismiss.
     */
    public ItemSelectionListener listener;
    public interface ItemSelectionListener{
        void onItemSelected(int itemId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        // The view returned by super.onCreateView must be a SizeLimitedRelativeLayout, and the
        // fragment must have arguments for populateItem to read.
        SizeLimitedRelativeLayout rootLayout = (SizeLimitedRelativeLayout) v;
        populateItem(rootLayout, args);
        return v;
    }

    public void populateItem(SizeLimitedRelativeLayout dialogView, Bundle args) {
        Bitmap icon = args.getParcelable("item_icon_red_id");
        ImageView iconView = (ImageView) dialogView.findViewById(R.id.build_imageview_item_icon);
        iconView.setImageBitmap(icon);

        String itemDesc = args.getString("item_desc");
        TextView tv = (TextView) dialogView.findViewById(getTextViewId());
        tv.setVisibility(View.VISIBLE);
        itemDesc = StringFormatter.isRtl ? itemDesc.replace(" - ", "\u202D - \u202D") : itemDesc;
        tv.setText(itemDesc);

        Serializable[] items = (Serializable[]) args.getSerializable("item_reqs");
        // A null or empty array skips the section, leaving the holder and its heading as the
        // layout defines them.
        if (items != null && items.length != 0) {
            LinearLayout holder = (LinearLayout) dialogView.findViewById(R.id.requirements_holder);
            holder.setVisibility(View.VISIBLE);
            TextView textViewRequirements = (TextView) dialogView.findViewById(
                    R.id.textview_requirements);
            textViewRequirements.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = 5;

            for (Serializable item : items) {
                @SuppressWarnings("unchecked")
                E nativeItem = (E) item;
                addItemView(holder, nativeItem);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void addItemView(LinearLayout parent, final E item) {
        final TextView itemView = new TextView(parent.getContext());
        final int itemId = getItemIconId(item);
        Bitmap iconBitmap = BitmapLoader.loadDevelopmentImage(itemId, false);
        // Requires the fragment to be attached, since the activity supplies the resources for the
        // rounded icon.
        Context context = getActivity();
        Drawable icon = new RoundedBitmapDrawable(context.getResources(), iconBitmap);
        Drawable arrow = null;
        // The arrow appears under the same condition that makes rows clickable, pointing left in
        // right-to-left mode and right otherwise.
        if (PelriRelV6App.currentVillageType == 1) {
            arrow = StringFormatter.isRtl ? getResources().getDrawable(R.drawable.img_arrow_left) : getResources().getDrawable(R.drawable.img_arrow_right);
        }

        // Right-to-left rows are right-aligned with the icon at the end and the arrow at the
        // start; otherwise the icon leads and the arrow trails.
        if (StringFormatter.isRtl) {
            itemView.setGravity(Gravity.RIGHT);
            itemView.setCompoundDrawablesWithIntrinsicBounds(arrow, null, icon, null);
        }
        else {
            itemView.setCompoundDrawablesWithIntrinsicBounds(icon, null, arrow, null);
        }

        itemView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp10));
        String itemName = getItemName(item);
        int itemQuantity = getItemQuantity(item);
        // Quantity follows the name in left-to-right mode and precedes it otherwise, so name
        // "Gold" with quantity 3 gives "Gold [3]" or "[3] Gold".
        itemView.setText(StringFormatter.isRtl ? StringFormatter.format("[%d] %s", itemQuantity, itemName) : StringFormatter.format("%s [%d]", itemName, itemQuantity));
        if (PelriRelV6App.currentVillageType == 1) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ItemListDialog.this.listener != null) {
                        ItemListDialog.this.listener.onItemSelected(itemId);
                        ItemListDialog.this.dismiss();
                    }
                }
            });
            // This listener returns true for every event, so the view's own click detection never
            // sees them; a click happens only through performClick on ACTION_UP inside the bounds.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            itemView.setBackgroundColor(ItemListDialog.this.getResources().getColor(R.color.PressedBackground));
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The bounds are strict, so on a 300-pixel-wide row x = 150 keeps the
                            // highlight while x = 0 or x = 300 clears it.
                            if (event.getX() > 0 && event.getX() < v.getWidth() && event.getY() > 0 && event.getY() < v.getHeight()) {
                                itemView.setBackgroundColor(ItemListDialog.this.getResources().getColor(R.color.PressedBackground));
                                break;
                            }
                            itemView.setBackgroundColor(ItemListDialog.this.getResources().getColor(android.R.color.transparent));
                            break;
                        case MotionEvent.ACTION_UP:
                            // Releasing always clears the highlight first, then clicks only if the
                            // finger is still inside the row.
                            itemView.setBackgroundColor(ItemListDialog.this.getResources().getColor(android.R.color.transparent));
                            if (event.getX() > 0 && event.getX() < v.getWidth() && event.getY() > 0 && event.getY() < v.getHeight()) {
                                v.performClick();
                                break;
                            }
                            break;
                        default:
                            itemView.setBackgroundColor(ItemListDialog.this.getResources().getColor(android.R.color.transparent));
                            break;
                    }
                    return true;
                }
            });
        }
        // The dp6 dimension is applied as top and bottom padding only.
        int nPadding = (int) getActivity().getResources().getDimensionPixelSize(R.dimen.dp6);
        itemView.setPadding(0, nPadding, 0, nPadding);
        parent.addView(itemView);
    }

    public abstract String getItemName(E item);

    public abstract int getItemQuantity(E item);

    /**
     * Id used both to load the element's icon bitmap and as the value passed to
     * listener.onItemSelected.
     */
    public abstract int getItemIconId(E item);

    /**
     * Id of the TextView, inside the inflated dialog view, that receives the description.
     */
    public abstract int getTextViewId();
}
