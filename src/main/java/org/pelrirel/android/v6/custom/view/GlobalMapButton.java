/*
 * A button made of an icon and a label, inflated from a layout into this LinearLayout. The
 * programmatic constructor picks the icon from its id argument, sets the label and click listener,
 * and also uses that id as the view id, so listeners can read it back with getId. The attribute
 * constructors only inflate and leave the icon and text to the layout. setLocked can dim and
 * disable the button afterwards.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;

public class GlobalMapButton extends LinearLayout {
    private TextView labelView;
    private ImageView iconView;

    public GlobalMapButton(Context context, String label, OnClickListener l, int id) {
        super(context);

        // Inflation must come first, because it sets the icon and label fields used below.
        this.initViews();
        // This default icon stays for any id not matched by a case below.
        int iconResId = R.drawable.img_side_menu_provincies_number;
        switch (id) {
            case 20:
                iconResId = R.drawable.img_home_espionage;
                break;

            case 29:
                iconResId = R.drawable.global_map_invite;
                break;

            case 28:
                iconResId = R.drawable.img_home_diplomacy;
                break;

            case 15:
                iconResId = R.drawable.img_menu_bookmarks;
                break;

            case 23:
                iconResId = R.drawable.img_menu_messages;
                break;

            case 19:
                iconResId = R.drawable.img_side_menu_go_there;
                break;

            case 46:
                iconResId = R.drawable.img_side_menu_trade_post;
                break;

            case 45:
                iconResId = R.drawable.img_side_menu_rally_point;
                break;

            case 44:
                iconResId = R.drawable.img_side_menu_military_post;
                break;

            case 43:
                iconResId = R.drawable.img_side_menu_provincies_number_1;
                break;

            case 18:
                iconResId = R.drawable.attack;
                break;

            case 17:
                iconResId = R.drawable.global_map_donate;
                break;

            case 25:
                iconResId = R.drawable.img_side_menu_vassals;
                break;

            case 26:
                iconResId = R.drawable.img_side_menu_destroy;
                break;
        }

        this.iconView.setImageResource(iconResId);
        this.labelView.setText(label);
        this.setOnClickListener(l);
        this.setId(id);
    }

    /**
     * A locked button (a feature the player may not use yet) is shown dimmed and takes no clicks.
     */
    public void setLocked(boolean locked) {
        setEnabled(!locked);
        // Half opacity marks the locked state; unlocking restores full opacity and enables the
        // button again.
        setAlpha(locked ? 0.5f : 1f);
    }

    public GlobalMapButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public GlobalMapButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.global_map_button, this, true);
        labelView = (TextView) findViewById(R.id.text_view);
        iconView = (ImageView) findViewById(R.id.image_view);
    }
}
