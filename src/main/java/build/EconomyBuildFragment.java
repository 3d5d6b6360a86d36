/*
 * Build screen for the economy category, id 3, titled with the economy constructions string.
 */
package build;

import org.pelrirel.android.v6.R;

public class EconomyBuildFragment extends BuildScreenBase {
    @Override
    public final String getTitle() {
        return getString(R.string.economy_constructions);
    }

    @Override
    public final int getCategoryId() {
        return 3;
    }
}
