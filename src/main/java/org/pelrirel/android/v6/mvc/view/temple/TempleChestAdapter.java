/*
 * Adapter that renders temple chests in a grid and always reports three rows, whatever the array's
 * length. Each newly inflated row is filled from the chest at its position: the price label (free
 * or diamonds), a closed or open icon, and a bonus or normal background. Once a reward is won, the
 * row also gets the reward image and amount, a scale-in and a raw-resource animation. The open
 * button forwards its click to the parent GridView's performItemClick, so the grid's item click
 * listener handles it. The view fields hold only the row inflated most recently.
 */
package org.pelrirel.android.v6.mvc.view.temple;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;

public final class TempleChestAdapter extends BaseAdapter {

    private Context context;
    private TempleChestsEntity.Chest[] chests;
    private View rowView;
    private ImageView chestImage, giftImage, backgroundImage;
    private TextView priceText;
    private Button openButton;
    private AnimationLayerImageView animationLayer;

    public TempleChestAdapter(Context context, TempleChestsEntity.Chest[] chests) {
        this.context = context;
        this.chests = chests;
    }

    @Override
    public final int getCount() {
        // getView reads chests[position] for positions 0 to 2, so the array must hold at least
        // three chests.
        return 3;
    }

    @Override
    public final Object getItem(int position) {
        // No item objects or ids are exposed; the click forwarded from the open button carries the
        // position and id 0.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are filled only when inflated; a recycled convertView is returned with the chest
        // state it was built with.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.view_temple_chest_item, null);
            priceText = rowView.findViewById(R.id.chest_price);
            chestImage = rowView.findViewById(R.id.chest_image);
            openButton = rowView.findViewById(R.id.open_chest_button);
            giftImage = rowView.findViewById(R.id.chest_gift);
            backgroundImage = rowView.findViewById(R.id.chest_bgr);
            animationLayer = rowView.findViewById(R.id.chest_anim);
            int price = chests[position].price;
            // Price 0 shows the free label with no icon; any other price shows a compact number
            // with the diamond drawable on the right.
            if (price == 0) {
                priceText.setText(context.getResources().getString(R.string.temple_free));
                priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_diamonds, 0);
                String value = NumberFormatter.formatCompact(price);
                priceText.setText(value);
            }
            // Scale is reset to 1 so the chest image starts at full size.
            chestImage.setScaleX(1f);
            chestImage.setScaleY(1f);
            int iconId = 0;
            boolean isBonusChest = chests[position].isBonusChest;
            boolean isOpened = chests[position].isOpened;
            // Bonus chests use the fixed chest-7 icons and the extra background; other chests map
            // chestType to an open or closed icon.
            if (isBonusChest) {
                if (isOpened) {
                    iconId = R.drawable.img_chest_7_open;
                } else {
                    iconId = R.drawable.img_chest_7;
                }
                backgroundImage.setBackgroundResource(R.drawable.img_reward_bgr_extra);
            } else {
                int chestType = chests[position].chestType;
                if (isOpened) {
                    iconId = IconResources.getOpenChestIcon(chestType);
                } else {
                    iconId = IconResources.getChestIcon(chestType);
                }
                backgroundImage.setBackgroundResource(R.drawable.img_reward_bgr_normal);
            }
            chestImage.setImageResource(iconId);
            // The listener captures this final copy, so it uses this row rather than the rowView
            // field that later inflations overwrite.
            final View row = rowView;
            openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (row != null) {
                        // The row's parent is the grid once the row is attached; with a null
                        // parent the click is ignored.
                        GridView parent = (GridView) row.getParent();
                        if (parent != null) {
                            parent.performItemClick(view, position, 0);
                        }
                    }
                }
            });
            // isOpenedState hides the button and the price, but a won reward below makes the price
            // text visible again to show the amount.
            boolean disableViews = chests[position].isOpenedState;
            if (disableViews) {
                openButton.setVisibility(View.INVISIBLE);
                priceText.setVisibility(View.INVISIBLE);
            } else {
                openButton.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
            }
            TempleChestsEntity.WonOption wonOption = chests[position].wonOption;
            if (wonOption != null) {
                String type = wonOption.type;
                if (type != null) {
                    int rewardIcon = IconResources.getRewardResourceIcon(type);
                    // The "empty" type shows a transparent image, a two-character type is drawn as
                    // a unit bitmap, and any other type uses the mapped reward icon.
                    if (type.equals("empty")) {
                        giftImage.setImageResource(android.R.color.transparent);
                    } else if (type.length() == 2) {
                        Bitmap bitmap = ImageUtil.getUnitImg(context, type, true);
                        giftImage.setImageBitmap(bitmap);
                    } else {
                        giftImage.setImageResource(rewardIcon);
                    }
                    String amount = wonOption.amount;
                    // Types empty, happiness and cut_research_time show no amount; the label also
                    // loses the diamond drawable.
                    amount = type.equals("empty") || type.equals("happiness") || type.equals("cut_research_time") ? "" : amount;
                    priceText.setText(amount);
                    priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    priceText.setVisibility(View.VISIBLE);
                }
                // Scales the gift from 0 to full size around its centre over one second and keeps
                // the final size.
                Animation anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
                anim.setDuration(1000);
                anim.setFillAfter(true);
                giftImage.startAnimation(anim);
                final float scale = context.getResources().getDisplayMetrics().density;
                // Converts dp to px with rounding: at density 2, 100 dp gives (int)(200.5) = 200
                // px and 110 dp gives 220 px.
                int animWidth = (int) (100 * scale + 0.5f);
                int animHeight = (int) (110 * scale + 0.5f);
                // The reward animation plays only above KitKat and only for a non-null type other
                // than empty, and it runs once because looping is off.
                if (type != null && !type.equals("empty") && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    AnimationFactory.AnimationBuilder roadAnim = new AnimationFactory.AnimationBuilder(R.raw.chest_reward);
                    roadAnim.setSize(animWidth, animHeight);
                    roadAnim.loopEnabled = false;
                    animationLayer.playAnimation(roadAnim, null, -1);
                }
            }
        } else {
            rowView = convertView;
        }
        return rowView;
    }
}
