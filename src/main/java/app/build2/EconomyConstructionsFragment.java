/*
 * Construction screen for category 3, titled with the economy constructions string; everything
 * else comes from ConstructionFragment.
 */
package app.build2;

import org.pelrirel.android.v6.R;

/**
 * Constructions fragment.
 */
public class EconomyConstructionsFragment extends ConstructionFragment {

    @Override
    public final String getTitle() {
        return getString(R.string.economy_constructions);
    }

    @Override
    public final int getCategory() {
        return 3;
    }
}
