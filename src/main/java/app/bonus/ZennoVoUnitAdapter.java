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
	public final AbstractView clickListener/* 监听 */;
	public SpyUnitInfo[]/* 间谍单位信息 */ units/* 单位 */;

	/**
	 * The listener passed in must also be an AbstractView, or the cast throws ClassCastException.
	 */
	public ZennoVoUnitAdapter(View.OnClickListener clickListener) {
		super();
		this.clickListener/* 监听 */ = (AbstractView) clickListener;
	}

	@Override
	public final int getItemCount() {
		// A null units array counts as an empty list, not an error.
		SpyUnitInfo[] items = ZennoVoUnitAdapter.this.units/* 单位 */;
		if (items == null) {
			return 0;
		}
		return items.length;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder baseHolder,
			int position/* 位置 */) {
		ZennoVoUnitAdapter.UnitViewHolder holder = (ZennoVoUnitAdapter.UnitViewHolder) baseHolder;
		// position must fall within units. Replacing the array without notifying the adapter can
		// index past its end.
		SpyUnitInfo info/* 信息 */ = ZennoVoUnitAdapter.this
				.units/* 单位 */[position/* 位置 */];
		String unitType = info/* 信息 */.getType()/* 得到类型 */;
		holder.itemView.getContext();
		Bitmap/* 位图 */ bitmap/* 位图 */ = BitmapLoader.getUnitBitmap(unitType,
				false);
		holder.unitImage/* 单位图像 */.setImageDrawable(new WeakCallbackBitmapDrawable(
				holder.itemView/* 项目视图 */.getContext/* 获取上下文 */()
						.getResources(),
				bitmap/* 位图 */));
		// The unit is stored as the image tag so the one shared listener can tell which unit was
		// tapped.
		holder.unitImage/* 单位图像 */.setTag(info/* 信息 */);
		holder.unitImage/* 单位图像 */
				.setOnClickListener((View.OnClickListener) ZennoVoUnitAdapter.this
						.clickListener/* 监听 */);
		int unitCount/* 单位计数 */ = info/* 信息 */.getCount();
		// Counts use the same whole-number format as the other report numbers.
		String unitCountString = NumberUtils.wholeFormat
				.format(unitCount/* 单位计数 */);
		holder.unitCount/* 单位计数 */.setText(unitCountString);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup baseGroup, int viewType/* 查看类型 */) {
		View view/* 视图 */ = androidx.documentfile.provider.BundlesAndRows.inflateRow(baseGroup,
				R.layout.spy_report_unit_item,
				baseGroup, false);
		return new ZennoVoUnitAdapter.UnitViewHolder(view/* 视图 */);
	}

	public static final class UnitViewHolder extends RecyclerView.ViewHolder {
		public final ImageView unitImage/* 单位图像 */;
		public final TextView unitCount/* 单位计数 */;

		public UnitViewHolder(View itemView/* 项目视图 */) {
			super(itemView/* 项目视图 */);
			// Child views are looked up once per holder and then reused on every bind.
			unitImage/* 单位图像 */ = (ImageView) itemView/* 项目视图 */
					.findViewById(R.id.unit_image/* 单位图像 */);
			unitCount/* 单位计数 */ = (TextView) itemView/* 项目视图 */
					.findViewById(R.id.unit_count/* 单位计数 */);
		}
	}
}
