/*
 * Merchant tab for wood: shows the wood resource icon and sells under merchant type 1.
 */
package market2;

import org.pelrirel.android.v6.R;

public class WoodMerchantFragment extends MerchantFragment {
    @Override
    public final int getItemIconRes() {
        return R.drawable.img_res_wood;
    }

    @Override
    public final int getMerchantType() {
        return 1;
    }
}
