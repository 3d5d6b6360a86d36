/*
 * RecyclerView adapter that shows one row per spied unit, with the unit's image chosen by its type
 * and its count as text. The caller sets the units array directly, and every unit image shares the
 * one click listener, which finds the tapped unit through the view's tag.
 */
package app.bonus;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.NumberUtils;

import app.drawable.WeakCallbackBitmapDrawable;

public final class ZennoVoUnitAdapter extends RecyclerView.Adapter {
	public final AbstractView clickListener;
	public SpyUnitInfo[] units;

	public ZennoVoUnitAdapter(View.OnClickListener clickListener) {
		super();
		// The listener must be an AbstractView or this cast throws a ClassCastException;
		// onBindViewHolder casts it back to a click listener.
		this.clickListener = (AbstractView) clickListener;
	}

	@Override
	public final int getItemCount() {
		SpyUnitInfo[] items = ZennoVoUnitAdapter.this.units;
		// A null units array counts as an empty list, so the adapter can be attached before any
		// report data exists.
		if (items == null) {
			return 0;
		}
		return items.length;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder baseHolder,
			int position) {
		ZennoVoUnitAdapter.UnitViewHolder holder = (ZennoVoUnitAdapter.UnitViewHolder) baseHolder;
		SpyUnitInfo info = ZennoVoUnitAdapter.this
				.units[position];
		String unitType = info.getType();
		holder.itemView.getContext();
		Bitmap bitmap = BitmapLoader.getUnitBitmap(unitType,
				false);
		holder.unitImage.setImageDrawable(new WeakCallbackBitmapDrawable(
				holder.itemView.getContext()
						.getResources(),
				bitmap));
		// The tag carries the unit so the shared listener can tell which image was tapped.
		holder.unitImage.setTag(info);
		holder.unitImage
				.setOnClickListener((View.OnClickListener) ZennoVoUnitAdapter.this
						.clickListener);
		int unitCount = info.getCount();
		String unitCountString = NumberUtils.wholeFormat
				.format(unitCount);
		holder.unitCount.setText(unitCountString);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup baseGroup, int viewType) {
		View view = androidx.documentfile.provider.BundlesAndRows.inflateRow(baseGroup,
				R.layout.spy_report_unit_item,
				baseGroup, false);
		return new ZennoVoUnitAdapter.UnitViewHolder(view);
	}

	public static final class UnitViewHolder extends RecyclerView.ViewHolder {
		public final ImageView unitImage;
		public final TextView unitCount;

		/**
		 * Views are looked up once per holder here, so binding only sets their contents.
		 */
		public UnitViewHolder(View itemView) {
			super(itemView);
			unitImage = (ImageView) itemView
					.findViewById(R.id.unit_image);
			unitCount = (TextView) itemView
					.findViewById(R.id.unit_count);
		}
	}
}
