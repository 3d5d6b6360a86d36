/*
 * Fills a header for one HoldingItem with its name, distance, population or level, and status
 * icons, and separately shows the owner name and net points. bindItem first turns the item into
 * display strings, then sets each label's visibility from whether its string is empty. A null item
 * blanks every text and adds no icons. Status icons are rebuilt on every bind by emptying
 * statusGroup and adding image views in a fixed order. setOwnerAndPoints changes only owner and
 * points views, so the two methods can run in either order.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * Header view showing a holding's name, distance, population, status and owner
 */
public class SpyHeaderView extends RelativeLayout {

	public TextView allianceView;
	public TextView allianceNameView;
	public TextView netPointsView;
	public TextView netPointsTitleView;
	public TextView castleNameView;
	public TextView distanceView;
	public TextView populationTextView;
	public TextView populationView;
	public TextView distanceTextView;
	public LinearLayout statusGroup;
	/**
	 * The space in pixels to the left of each status icon, taken from dp7 in initViews.
	 */
	public int iconMargin;

	public SpyHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public SpyHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	/**
	 * Adds the icon at the end of statusGroup at its own size, with iconMargin on its left only,
	 * so icons appear in the order they are added.
	 */
	public final void addStatusIcon(@DrawableRes int drawable) {
		LinearLayout.LayoutParams statusIconLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ImageView img = new ImageView(getContext());
		img.setImageResource(drawable);
		statusIconLayoutParams.setMargins(iconMargin, 0, 0, 0);
		statusGroup.addView(img, statusIconLayoutParams);
	}

	/**
	 * Both constructors call this method. Each field is looked up by id in the spy_header_group
	 * layout just inflated into this view.
	 */
	public final void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.spy_header_group, this, true);
		setClipToPadding(false);
		setClipChildren(false);
		allianceView = findViewById(R.id.alliance);
		allianceNameView = findViewById(R.id.alliance_name);
		netPointsView = findViewById(R.id.net_points);
		castleNameView = findViewById(R.id.castle_name);
		distanceView = findViewById(R.id.distance);
		populationTextView = findViewById(R.id.population_text);
		populationView = findViewById(R.id.population);
		distanceTextView = findViewById(R.id.distance_text);
		statusGroup = findViewById(R.id.status_group);
		netPointsTitleView = findViewById(R.id.net_points_title);

		iconMargin = getResources().getDimensionPixelSize(R.dimen.dp7);
	}

	public final void bindItem(HoldingItem item) {
		String province = "";
		String distance = "";
		String population = "";
		// Holds a level, and stays 0 unless the item is holding type 8.
		int leagueRanking = 0;
		if (item != null) {
			if (item.getHoldingType() == 22) {
				// Castles are named by their position on the map
				Context context = getContext();
				// Ids 1 to 9 run across a three-by-three layout, from north-west at 1 to
				// south-east at 9. Any other id leaves the name empty.
				switch (item.getId()) {
					case 1:
						province = context.getString(R.string.castles_north_western_castle);
						break;
					case 2:
						province = context.getString(R.string.castles_northern_castle);
						break;
					case 3:
						province = context.getString(R.string.castles_north_eastern_castle);
						break;
					case 4:
						province = context.getString(R.string.castles_western_castle);
						break;
					case 5:
						province = context.getString(R.string.castles_central_castle);
						break;
					case 6:
						province = context.getString(R.string.castles_eastern_castle);
						break;
					case 7:
						province = context.getString(R.string.castles_south_western_castle);
						break;
					case 8:
						province = context.getString(R.string.castles_southern_castle);
						break;
					case 9:
						province = context.getString(R.string.castles_south_eastern_castle);
						break;
				}
			} else {
				province = item.getName();
			}
			// A distance of 0 or below gives an empty string, which hides the distance label
			// below.
			distance = item.getDistance() > 0 ? NumberUtils.wholeFormat.format(item.getDistance()) : "";
			int populationValue = item.getPopulation();
			// Type 8 shows its level in the population slot and ignores its population, even a
			// positive one. For example, level 4 shows the level label with "4".
			if (item.getHoldingType() == 8) {
				leagueRanking = item.getLevel();
			} else if (populationValue > 0) {
				population = NumberUtils.wholeFormat.format(populationValue);
			}
		}

		castleNameView.setText(province);

		// INVISIBLE, unlike GONE, keeps the label's space in the layout.
		if (!TextUtils.isEmpty(distance)) {
			distanceTextView.setVisibility(VISIBLE);
		} else {
			distanceTextView.setVisibility(INVISIBLE);
		}
		distanceView.setText(distance);

		// Population wins over level. With neither, both views are removed from the layout with
		// GONE.
		if (!TextUtils.isEmpty(population)) {
			populationTextView.setVisibility(VISIBLE);
			populationTextView.setText(R.string.population);
			populationView.setVisibility(VISIBLE);
			populationView.setText(population);
		} else if (leagueRanking > 0) {
			populationTextView.setVisibility(VISIBLE);
			populationTextView.setText(R.string.level);
			populationView.setVisibility(VISIBLE);
			populationView.setText(NumberUtils.wholeFormat.format(leagueRanking));
		} else {
			populationTextView.setVisibility(GONE);
			populationView.setVisibility(GONE);
		}

		// Emptying the group first stops icons from piling up over repeated binds.
		statusGroup.removeAllViews();
		// A null item and holding type 8 get no status icons.
		if (item != null && item.getHoldingType() != 8) {
			// Type 1 gets the capital icon, placed before the status icon.
			if (item.getHoldingType() == 1) {
				addStatusIcon(R.drawable.img_province_capital);
			}

			int mainStatus = item.getStatus();
			// Statuses 0 to 6 each have their own icon; a negative status adds none.
			if (mainStatus >= 0) {
				int drawable = -1;
				switch (mainStatus) {
					case 0:
						drawable = R.drawable.img_province_type_0;
						break;
					case 1:
						drawable = R.drawable.img_province_type_1;
						break;
					case 2:
						drawable = R.drawable.img_province_type_2;
						break;
					case 3:
						drawable = R.drawable.img_province_type_3;
						break;
					case 4:
						drawable = R.drawable.img_province_type_4;
						break;
					case 5:
						drawable = R.drawable.img_province_type_5;
						break;
					case 6:
						drawable = R.drawable.img_province_type_6;
						break;
				}
				addStatusIcon(drawable);
			}

			// The pillaged, boxed and destroyed icons follow in that fixed order, in any
			// combination.
			if (item.isPillaged()) {
				addStatusIcon(R.drawable.img_province_pillaged);
			}
			if (item.isBoxed()) {
				addStatusIcon(R.drawable.img_province_boxed);
			}
			if (item.isDestroyed()) {
				addStatusIcon(R.drawable.img_province_destroyed);
			}
		}
	}

	/**
	 * A null or empty owner hides both owner texts with INVISIBLE, keeping their space. Otherwise
	 * the name is shown and styled through ViewUtils.setClickableStyle with the given listener and
	 * isClickable.
	 */
	public final void setOwnerAndPoints(String owner, boolean isClickable, long netPoints, View.OnClickListener listener) {
		if (owner == null || owner.equals("")) {
			allianceNameView.setVisibility(INVISIBLE);
			allianceView.setVisibility(INVISIBLE);
		} else {
			allianceNameView.setText(owner);
			allianceNameView.setVisibility(VISIBLE);

			// Only the clickable case sets this label's text; otherwise it keeps what the layout
			// or an earlier call gave it.
			if (isClickable) {
				allianceView.setText(R.string.command_center_send_spies_name_lbl);
			}
			allianceView.setVisibility(VISIBLE);

			ViewUtils.setClickableStyle(allianceNameView.getContext(), allianceNameView, listener, isClickable);
		}

		// Points of 0 or below hide both the value and its title. For example, 1500 is shown as
		// formatted by NumberUtils.wholeFormat.
		if (netPoints > 0) {
			netPointsView.setText(NumberUtils.wholeFormat.format(netPoints));
			netPointsView.setVisibility(VISIBLE);
			netPointsTitleView.setVisibility(VISIBLE);
		} else {
			netPointsView.setVisibility(INVISIBLE);
			netPointsTitleView.setVisibility(INVISIBLE);
		}
	}
}
