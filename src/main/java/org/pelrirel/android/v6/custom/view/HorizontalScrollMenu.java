/*
 * Horizontal menu built from an inflated layout that holds a custom scroll view around a linear
 * container of items. Each addMenuItem call inflates one item, appends it and tags it, so
 * setItemText and findMenuItem can find it again by that tag. The other methods read or move the
 * scroll position, or pass scroll listeners through to the scroll view. A LayoutListener is
 * registered for global layout at construction.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.widget.LayoutListener;
import viewtree.GlobalLayoutRegistrar;

import org.pelrirel.android.v6.R;

public class HorizontalScrollMenu extends LinearLayout {

    public final LinearLayout itemsContainer;
    public final CustomHorizontalScrollView scrollView;

    public HorizontalScrollMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(R.layout.component_horizontal_menu, this);
        itemsContainer = (LinearLayout) contentView.findViewById(R.id.menu_items);
        scrollView = (CustomHorizontalScrollView) contentView.findViewById(R.id.scroll_view);
        GlobalLayoutRegistrar globalLayoutRegistrar = new GlobalLayoutRegistrar(getViewTreeObserver());
        globalLayoutRegistrar.addListener(new LayoutListener(this, globalLayoutRegistrar));
    }

    /**
     * i is the label string resource, j the image resource and k the integer tag put on both the
     * image and the item's root view; the listener gets clicks on the image only.
     */
    public final View addMenuItem(int i, int j, int k, View.OnClickListener onclicklistener) {
        LayoutInflater layoutinflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so the item takes the container's default layout params when it
        // is added.
        View view = layoutinflater.inflate(R.layout.bottom_bar_menu_item, null);
        ImageView imageview = (ImageView) view.findViewById(R.id.bottom_bar_menu_item_image);
        imageview.setImageResource(j);
        imageview.setTag(Integer.valueOf(k));
        imageview.setOnClickListener(onclicklistener);
        // TouchFeedbackListener consumes every touch, so the click listener above fires only
        // through its performClick, when a finger lifts inside the image.
        imageview.setOnTouchListener(new TouchFeedbackListener());
        ((TextView) view.findViewById(R.id.bottom_bar_menu_item_text)).setText(i);
        itemsContainer.addView(view);
        view.setTag(Integer.valueOf(k));
        return view;
    }

    public final void setItemText(int titleId, int tag) {
        // Tags match by Integer equality, and the item's root view is found before its tagged
        // image, so the text search covers the whole item; with duplicate tags the first added
        // item wins, and an unknown tag changes nothing.
        View menuItem = itemsContainer.findViewWithTag(tag);
        if (menuItem != null) {
            View itemText = menuItem.findViewById(R.id.bottom_bar_menu_item_text);
            if (itemText != null && itemText instanceof TextView) {
                ((TextView) itemText).setText(titleId);
            }
        }
    }

    public int getScrolledX() {
        return scrollView.getScrollX();
    }

    public int getScrolledY() {
        return scrollView.getScrollY();
    }

    public void setOnScrollChangedListener(CustomHorizontalScrollView.OnScrollChangedListener onScrollChangedListener) {
        scrollView.setOnScrollChangedListener(onScrollChangedListener);
    }

    public void setOnScrollChangedListenerFreeOfTutorial(CustomHorizontalScrollView.OnScrollChangedListener onScrollChangedListener) {
        scrollView.setOnScrollChangedListenerFreeOfTutorial(onScrollChangedListener);
    }

    /** Removes every menu item, so the menu can be built anew. */
    public void clearContent() {
        itemsContainer.removeAllViews();
    }

    /** The menu item at the given position (in the order they were added), or null past the end. */
    public View getMenuItemAt(int position) {
        return itemsContainer.getChildAt(position);
    }

    /** The menu item added with the given tag, or null when there is none. */
    public View findMenuItem(int tag) {
        return itemsContainer.findViewWithTag(tag);
    }

    /** Scrolls the menu to the given position (as getScrolledX and getScrolledY give it). */
    public void scrollContentTo(final int x, final int y) {
        // Posted to run later on the UI thread rather than during this call, for example while
        // newly added items still wait for layout.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(x, y);
            }
        });
    }

    /** Scrolls the menu so that the given item view is in sight. */
    public void scrollToItem(final View item) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // getLeft is the item's offset inside its parent and stays 0 until layout; the
                // vertical position is kept at 0.
                scrollView.smoothScrollTo(item.getLeft(), 0);
            }
        });
    }
}
