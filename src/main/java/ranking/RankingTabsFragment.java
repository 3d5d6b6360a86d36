/*
 * Hosts six league ranking tabs, one fragment per league type 0–5, each with its own icon button.
 * createTabAdapter builds the fragments and an adapter whose button factory hides some tabs when
 * NomadFlags.nomad is set. createIconButton draws each button as a state list: a glowing icon when
 * selected and the plain icon otherwise.
 */
package ranking;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.firebase_auth_api.NomadFlags;

import java.io.Serializable;
import java.util.ArrayList;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

import org.pelrirel.android.v6.R;

public class RankingTabsFragment extends TabHostFragment {

	@Override
	public String getTitleText() {
		return NomadFlags.nomad ? getString(R.string.nomad_standard_ranking) : getString(R.string.players);
	}

	@Override
	public TabAdapter createTabAdapter() {
		ArrayList<TabChild<? extends Serializable, ? extends Presenter>> tabData =
				new ArrayList<>();
		// Loop index i is used as the league type, so tab index and league type are the same
		// number. Index 5 takes the default icon.
		for (int i = 0; i < 6; i++) {
            LeagueRankingFragment fragment = new LeagueRankingFragment();
            int resId;
            switch (i) {
                case 0:
                    resId = R.drawable.evolution_user_evolution;
                    break;
                case 1:
                    resId = R.drawable.evolution_battles;
                    break;
                case 2:
                    resId = R.drawable.tech_points;
                    break;
                case 3:
                    resId = R.drawable.img_pictogram_buildings;
                    break;
                case 4:
                    resId = R.drawable.evolution_sale;
                    break;
                default:
                    resId = R.drawable.img_pictogram_great_people;
                    break;
            }

            fragment.iconRes = resId;
            fragment.leagueType = i;
            tabData.add(fragment);
		}		
		// Each button is built from the fragment's iconRes, which is set in the loop above.
		TabAdapter adapter = new TabAdapter(tabData) {
		    @Override
            public View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tab) {
		        LeagueRankingFragment league = (LeagueRankingFragment) tab;
                View button = createIconButton(league.iconRes);
                // When NomadFlags.nomad is set, only types 0, 2 and 3 get visible buttons. The other
                // fragments stay in tabData, so tab indices still equal league types.
                if (NomadFlags.nomad) {
                    int type = league.leagueType;
                    if (!(type == 0
                            || type == 2
                            || type == 3)) {
                        button.setVisibility(View.GONE);
                    }
                }
		        return button;
            }
        };
		return adapter;
	}

	@Override
	public ImageButton createIconButton(int defaultRes) {
		// Selected state: the icon with a yellow blurred glow drawn behind it. Default state: the
		// plain drawable.
		ImageButton button = new ImageButton(getActivity());
		StateListDrawable stateDrawable = new StateListDrawable();

		// selected tab (glow effect)
		int selectedState = android.R.attr.state_selected;
		Bitmap imageBitmap = BitmapFactory.decodeResource(this.getResources(), defaultRes);
		// The glow bitmap is the same size as the icon, so only the part of the glow inside the
		// icon's bounds appears.
		Bitmap selectedIcon = Bitmap.createBitmap(imageBitmap.getWidth(), imageBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(selectedIcon);
		c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		Paint blurPaint = new Paint();
		blurPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.OUTER));
		int[] offsetXY = new int[2];
		// extractAlpha returns the blurred alpha mask and fills offsetXY with the position to draw
		// it at, so the glow lines up around the icon.
		Bitmap shadowBitmap = imageBitmap.extractAlpha(blurPaint, offsetXY);
		Paint shadowPaint = new Paint();
		shadowPaint.setColor(ContextCompat.getColor(getActivity(), R.color.BlurColorYellow));
		// The tinted glow is drawn first and the icon on top; reversing the order would cover the
		// icon with the glow.
		c.drawBitmap(shadowBitmap, offsetXY[0], offsetXY[1], shadowPaint);
		shadowBitmap.recycle();
		c.drawBitmap(imageBitmap, 0, 0, null);
		// A StateListDrawable uses the first state that matches, so the selected state has to be
		// added before the empty catch-all state below.
		stateDrawable.addState(new int[] { selectedState },
				new BitmapDrawable(getResources(), selectedIcon));

		// default state
		Drawable defaultDrawable = ContextCompat.getDrawable(getActivity(), defaultRes);
		stateDrawable.addState(new int[] {}, defaultDrawable);

		button.setImageDrawable(stateDrawable);
		// With adjustViewBounds on, the dp40 maximum height scales the icon while keeping its
		// aspect ratio.
		button.setAdjustViewBounds(true);
		button.setMaxHeight(getResources().getDimensionPixelOffset(R.dimen.dp40));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp2);
		button.setLayoutParams(lp);
		return button;
	}
}
