/*
 * Adapts the shared build screen to alliance research by supplying research-specific texts for the
 * title, the start and cancel buttons and the item type, along with category id 8.
 */
package alliance3;

import build.BuildScreenFragment2;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;

public class ResearchScreen extends BuildScreenFragment2 {
	@Override
	public final int getCancelButtonTextId() {
		return R.string.cancel_research;
	}

	@Override
	public final int getItemTypeIndex(BuildScreenEntity.ItemsItem item) {
		// The item is ignored, so every entry is labelled research.
		return R.string.research;
	}

    @Override
    public final String getTitle() {
        return getStringRes(R.string.my_alliance_researches);
    }

    @Override
    public final int getStartButtonTextId() {
        return R.string.start_research;
    }

    @Override
    public final int getCategoryId() {
        return 8;
    }
}
