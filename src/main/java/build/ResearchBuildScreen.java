/*
 * Base for research screens: the start and cancel buttons use research texts, and every item
 * reports R.string.research whatever item is passed.
 */
package build;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity.ItemsItem;

public abstract class ResearchBuildScreen extends BuildScreenFragment2 {

	@Override
	public final int getCancelButtonTextId() {
		return R.string.cancel_research;
	}

	@Override
	public final int getStartButtonTextId() {
		return R.string.start_research;
	}

	@Override
	public final int getItemTypeIndex(ItemsItem item) {
		return R.string.research;
	}

}
