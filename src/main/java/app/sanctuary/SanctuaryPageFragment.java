/*
 * Tab host for the sanctuaries screen. It creates six SanctuaryFragment tabs with ids 0 to 5 and
 * gives each a tab button whose icon depends on that id. Each button is an ImageButton with a
 * two-state drawable: the plain icon normally, and a copy with a blurred yellow halo behind it
 * when selected.
 */
package app.sanctuary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

public class SanctuaryPageFragment extends TabHostFragment {

    @Override
    public final String getTitleText() {
        return getString(R.string.sanctuaries_title);
    }

    @Override
    public final TabAdapter createTabAdapter() {
        List<TabChild<?, ?>> tabChildren = new ArrayList<>(6);

        // The switch maps each loop index to the same id. default shares case 0, so the id is
        // always assigned.
        for (int i = 0; i < 6; i++) {
            SanctuaryFragment sanctuaryFragment = new SanctuaryFragment();
            int sanctuaryId;
            switch (i) {
                default:
                case 0:
                    sanctuaryId = 0;
                    break;
                case 1:
                    sanctuaryId = 1;
                    break;
                case 2:
                    sanctuaryId = 2;
                    break;
                case 3:
                    sanctuaryId = 3;
                    break;
                case 4:
                    sanctuaryId = 4;
                    break;
                case 5:
                    sanctuaryId = 5;
                    break;
            }
            sanctuaryFragment.sanctuaryId = sanctuaryId;
            tabChildren.add(sanctuaryFragment);
        }

        return new TabAdapter(tabChildren) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tabChild) {
                int iconId;
                // Icons follow the sanctuary id; any other id falls back to a generic icon.
                switch (((SanctuaryFragment) tabChild).sanctuaryId) {
                    case 0:
                        iconId = R.drawable.img_might;
                        break;
                    case 1:
                        iconId = R.drawable.img_soldier;
                        break;
                    case 2:
                        iconId = R.drawable.img_abdundance;
                        break;
                    case 3:
                        iconId = R.drawable.img_chem;
                        break;
                    case 4:
                        iconId = R.drawable.img_hammer_2;
                        break;
                    case 5:
                        iconId = R.drawable.img_olive;
                        break;
                    default:
                        iconId = R.drawable.img_pictogram_great_people;
                        break;
                }

                return createIconButton(iconId);
            }
        };
    }

    @Override
    public final ImageButton createIconButton(int resourceId) {
        Context context = getContext();
        ImageButton checkbox = new ImageButton(context);

        StateListDrawable sld = new StateListDrawable();
        int[] selectedState = new int[] {android.R.attr.state_selected};

        Bitmap bi = BitmapFactory.decodeResource(getResources(), resourceId);
        // The selected bitmap is the icon's size, so any part of the halo that falls outside it is
        // clipped.
        Bitmap combined = Bitmap.createBitmap(bi.getWidth(), bi.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(combined);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // The selected state shows the icon with a yellow glow drawn behind it
        Paint blurPaint = new Paint();
        // An OUTER blur with radius 10 produces only the glow outside the icon's shape.
        // extractAlpha returns that mask and writes into sizeOfAlphaImage the offset at which to
        // draw it.
        blurPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.OUTER));
        int[] sizeOfAlphaImage = new int[2];

        Bitmap alpha = bi.extractAlpha(blurPaint, sizeOfAlphaImage);

        Paint blurColour = new Paint();
        blurColour.setColor(ContextCompat.getColor(context, R.color.BlurColorYellow));
        // Alpha 170 of 255 keeps the halo partly transparent.
        blurColour.setAlpha(170);
        canvas.drawBitmap(alpha, sizeOfAlphaImage[0], sizeOfAlphaImage[1], blurColour);
        alpha.recycle();

        // The icon is drawn last, so it sits on top of its halo.
        canvas.drawBitmap(bi, 0, 0, null);

        BitmapDrawable selectedBd = new BitmapDrawable(getResources(), combined);

        // A StateListDrawable uses the first state that matches, so the selected entry must come
        // before the empty catch-all state.
        sld.addState(selectedState, selectedBd);
        sld.addState(new int[0], ContextCompat.getDrawable(context, resourceId));

        checkbox.setImageDrawable(sld);
        checkbox.setAdjustViewBounds(true);
        // Height is capped at dp40 with view bounds adjusted, so the icon scales down and keeps
        // its aspect ratio.
        checkbox.setMaxHeight(getResources().getDimensionPixelOffset(R.dimen.dp40));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp2);
        checkbox.setLayoutParams(params);

        return checkbox;
    }
}
