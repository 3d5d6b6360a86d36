/*
 * Merchant tab for iron: shows the iron resource icon and sells under merchant type 2.
 */
package market2;

import org.pelrirel.android.v6.R;

public class IronMerchantFragment extends MerchantFragment {
    @Override
    public final int getItemIconRes() {
        return R.drawable.img_res_iron;
    }

    @Override
    public final int getMerchantType() {
        return 2;
    }
}
