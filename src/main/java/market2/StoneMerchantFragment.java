/*
 * Merchant tab for stone: shows the stone resource icon and sells under merchant type 3.
 */
package market2;

import org.pelrirel.android.v6.R;

public class StoneMerchantFragment extends MerchantFragment {
    @Override
    public final int getItemIconRes() {
        return R.drawable.img_res_stone;
    }

    @Override
    public final int getMerchantType() {
        return 3;
    }
}
