/*
 * Message dialog that shows one item's icon and description from its arguments and, when
 * requirement entries are given, lists each entry as a text row with icon, name and count.
 * Subclasses decide how an entry maps to an icon id, name and count, and which text view holds the
 * description. onCreateView lets the parent build the view and then binds the arguments into it.
 * In village type 1, rows also get a direction arrow and become tappable: a tap passes the entry's
 * icon id to itemListener and closes the dialog.
 */
package app.dialogs;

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

import app.drawable.WeakCallbackBitmapDrawable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;

public abstract class ItemListDialog<E extends Serializable> extends MessageDialog {
    /**
     * Receives the icon id of a tapped requirement row. While this is null, taps do nothing and
     * the dialog stays open.
     */
    public ItemSelectListener itemListener;

    public interface ItemSelectListener {
        void onItemSelected(int iconResId);
    }

    public abstract int getItemCount(E e);

    public abstract int getItemIconId(E e);

    public abstract String getItemName(E e);

    public abstract int getTextViewId();

    /**
     * Reads the keys item_icon_red_id (a Bitmap), item_desc and item_reqs. The requirements
     * section and its title are made visible only when item_reqs holds at least one entry.
     */
    public void bindItemDetails(View fragmentView, Bundle bundle) {
        LinearLayout requirementsHolder;
        Bitmap bmpIconRId = (Bitmap) bundle.getParcelable("item_icon_red_id");
        ((ImageView) fragmentView.findViewById(R.id.build_imageview_item_icon)).setImageBitmap(bmpIconRId);
        String desc = bundle.getString("item_desc");
        TextView tvDescription = (TextView) fragmentView.findViewById(getTextViewId());
        tvDescription.setVisibility(View.VISIBLE);
        // In right-to-left locales a left-to-right override character (U+202D) is placed before
        // and after each " - " separator. This keeps the text around each dash in left-to-right
        // order.
        tvDescription.setText(LocaleManager.isRtl ? desc.replace(" - ", "\u202d - \u202d") : desc);
        // The array is stored as Serializable[] and cast unchecked to E[]. An entry of the wrong
        // type fails only when a subclass method uses it.
        E[] itemRequirements = (E[]) ((Serializable[]) bundle.getSerializable("item_reqs"));
        if (itemRequirements != null && itemRequirements.length != 0) {
            requirementsHolder = fragmentView.findViewById(R.id.requirements_holder);
            requirementsHolder.setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.textview_requirements).setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.bottomMargin = 5;
            for (E itemRequirement : itemRequirements) {
                addItemView(requirementsHolder, itemRequirement);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void addItemView(LinearLayout container, final E item) {
        TextView view = new TextView(container.getContext());
        final int iconRId = getItemIconId(item);
        Bitmap bMap = BitmapLoader.loadDevelopmentImage(iconRId, false);
        Context context = getActivity();
        Drawable dItemIcon = new WeakCallbackBitmapDrawable(context.getResources(), bMap);
        Drawable dArrow = null;
        // The arrow points left in right-to-left locales and right otherwise. In other village
        // types it stays null, so no end drawable is drawn.
        if (PelriRelV6App.currentVillageType == 1) {
            dArrow = LocaleManager.isRtl ? getResources().getDrawable(R.drawable.img_arrow_left) : getResources().getDrawable(R.drawable.img_arrow_right);
        }
        if (LocaleManager.isRtl) {
            // In RTL, text aligns right and the icon and arrow swap sides.
            view.setGravity(Gravity.RIGHT);
            view.setCompoundDrawablesWithIntrinsicBounds(dArrow, null, dItemIcon, null);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(dItemIcon, null, dArrow, null);
        }
        view.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp10));
        String name = getItemName(item);
        int itemCount = getItemCount(item);
        // Count and name swap places in right-to-left locales: with the name Wood and count 3, the
        // patterns give "Wood [3]" and "[3] Wood".
        view.setText(LocaleManager.isRtl
                ? LocaleManager.formatLocalized("[%d] %s", itemCount, name)
                : LocaleManager.formatLocalized("%s [%d]", name, itemCount));
        if (PelriRelV6App.currentVillageType == 1) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ItemSelectListener listener = itemListener;
                    if (listener != null) {
                        listener.onItemSelected(iconRId);
                        dismiss();
                    }
                }
            });
            // The touch listener consumes every event and replaces the default press handling. The
            // row is highlighted while the finger stays strictly inside its bounds. Releasing
            // inside calls performClick, which runs the click listener above.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            view.setBackgroundColor(getResources().getColor(R.color.PressedBackground));
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (event.getX() > 0 && event.getX() < v.getWidth() && event.getY() > 0 && event.getY() < v.getHeight()) {
                                view.setBackgroundColor(getResources().getColor(R.color.PressedBackground));
                            } else {
                                view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                            if (event.getX() > 0 && event.getX() < v.getWidth() && event.getY() > 0 && event.getY() < v.getHeight()) {
                                v.performClick();
                            }
                            break;
                        default:
                            // Other actions, such as a cancelled gesture, clear the highlight
                            // without clicking.
                            view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                            break;
                    }
                    return true;
                }
            });
        }
        int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.dp6);
        view.setPadding(0, padding, 0, padding);
        container.addView(view);
    }

    /**
     * The arguments must be set before the view is created, because bindItemDetails reads them
     * directly.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        Bundle data = getArguments();
        bindItemDetails(fragmentView, data);
        return fragmentView;
    }
}
