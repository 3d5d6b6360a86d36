/*
 * Binds a list of DeploymentUnit rows, each showing a unit image, an on-field count taken from
 * getLevel and a garrisoned count taken from getSize, with one arrow beside each count. getView
 * draws a row and tags both of its arrows with the row position. onClick reads that tag, passes
 * the unit, its available count and the direction to the DeploymentListener, records the highlight
 * and redraws. While inDeployment is false, an arrow click only calls onInactiveClick. Unit
 * bitmaps are cached per unit type across rows.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.deployment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.RecycleAwareBitmapDrawable;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;

public final class DeploymentListAdapter extends BaseAdapter implements View.OnClickListener {
	private List<DeploymentUnit> units;
	private Context context;
	DeploymentListener listener;

	/**
	 * Set from outside this class; while it is false, onClick makes no selection and leaves both
	 * highlight positions unchanged.
	 */
	boolean inDeployment;

	/**
	 * Row positions of the highlighted arrow, with -1 meaning no highlight; after any arrow click,
	 * at most one of the two is non-negative.
	 */
	int selectedGarrisonedPosition;
	int selectedOnFieldPosition;

	private LayoutInflater inflater;
	/**
	 * Keyed by unit type, so rows of the same type share one loaded bitmap; entries are never
	 * removed.
	 */
	private Map<String, Bitmap> bitmapCache;

	public interface DeploymentListener {
		void showUnitInfo(DeploymentUnit unit);
		void selectUnit(DeploymentUnit unit, int maxCount, int from);
		void onInactiveClick();
	}

	public DeploymentListAdapter(Context context, List<DeploymentUnit> units, DeploymentListener listener,
								 LayoutInflater inflater) {
		this.context = context;
		this.units = units;
		this.listener = listener;
		this.inflater = inflater;

		bitmapCache = new HashMap<>();
        /* No initial selected item */
		selectedGarrisonedPosition = -1;
		selectedOnFieldPosition = -1;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public int getCount() {
		return units.size();
	}

	@Override
	public Object getItem(int position) {
		return units.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null)
			view = inflater.inflate(R.layout.list_item_command_center_deployment, parent, false);

		final DeploymentUnit unit = units.get(position);
		ImageView unitImage = (ImageView) view.findViewById(R.id.deployment_unit_iv);
		String type = unit.getType();
		Bitmap bitmap;

		// Uses containsKey rather than a null check, so a null result from getUnitImg is also
		// cached and not loaded again.
		if (!bitmapCache.containsKey(type)) {
			bitmap = ImageUtil.getUnitImg(context, type, false);
			bitmapCache.put(type, bitmap);
		} else
			bitmap = bitmapCache.get(type);
		unitImage.setImageDrawable(new RecycleAwareBitmapDrawable(context.getResources(), bitmap));
		unitImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.showUnitInfo(unit);
			}
		});

		int onField = unit.getLevel();
		((TextView) view.findViewById(R.id.deployment_on_field)).setText(NumberFormatter.formatObject(onField));

		int garisoned = unit.getSize();
		((TextView) view.findViewById(R.id.deployment_garrisoned)).setText(NumberFormatter.formatObject(garisoned));

		ImageView arrowFromField = (ImageView) view.findViewById(R.id.deployment_on_field_arrow);
		arrowFromField.setOnClickListener(this);
		// The tag is how onClick maps a tapped arrow back to its unit, since recycled row views
		// carry no fixed position.
		arrowFromField.setTag(position);

		View fromFieldBg = view.findViewById(R.id.deployment_on_field_arrow_shadow);
		if (unit.getLevel() > 0) {
			arrowFromField.setImageResource(R.drawable.img_deployment_in);
			if (position == selectedOnFieldPosition)
				fromFieldBg.setVisibility(View.VISIBLE);
			else
				fromFieldBg.setVisibility(View.GONE);
		} else {
			arrowFromField.setImageResource(R.drawable.img_deployment_in_inactive);
			// setOnClickListener above makes a recycled arrow clickable again, so this call must
			// come after it to disable an arrow whose count is zero.
			arrowFromField.setClickable(false);
			fromFieldBg.setVisibility(View.GONE);
		}

		ImageView arrowFromGarrisoned = (ImageView) view.findViewById(R.id.deployment_garrisoned_arrow);
		arrowFromGarrisoned.setOnClickListener(this);
		arrowFromGarrisoned.setTag(position);

		View fromGarrisonedBg = view.findViewById(R.id.deployment_garrisoned_arrow_shadow);
		if (unit.getSize() > 0) {
			arrowFromGarrisoned.setImageResource(R.drawable.img_deployment_out);
			if (position == selectedGarrisonedPosition)
				fromGarrisonedBg.setVisibility(View.VISIBLE);
			else
				fromGarrisonedBg.setVisibility(View.GONE);
		} else {
			arrowFromGarrisoned.setImageResource(R.drawable.img_deployment_out_inactive);
			arrowFromGarrisoned.setClickable(false);
			fromGarrisonedBg.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public void onClick(View view) {
		if (!inDeployment) {
			listener.onInactiveClick();
			return;
		}

		// Unboxes the position stored in getView; for example, a tap on row 3's field arrow passes
		// unit 3's getLevel as the maximum and highlights only that arrow.
		int pos = (Integer) view.getTag();
		int maxCount;
		DeploymentUnit unit = units.get(pos);

		/* Transfer direction: 1 = from the field, 2 = from the garrison */
		switch (view.getId()) {
			case R.id.deployment_on_field_arrow:
				maxCount = unit.getLevel();
				listener.selectUnit(unit, maxCount, 1);
				selectedOnFieldPosition = pos;
				selectedGarrisonedPosition = -1;
				// Redrawing hides the previous highlight and shows the new one, since each row's
				// highlight is only set in getView.
				notifyDataSetChanged();
				break;
			case R.id.deployment_garrisoned_arrow:
				maxCount = unit.getSize();
				listener.selectUnit(unit, maxCount, 2);
				selectedOnFieldPosition = -1;
				selectedGarrisonedPosition = pos;
				notifyDataSetChanged();
				break;
		}
	}
}
