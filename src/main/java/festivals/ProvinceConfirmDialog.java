package festivals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.documentfile.provider.BundlesAndRows;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * Yes/no confirmation dialog that carries a province id in its extras.
 */
public class ProvinceConfirmDialog extends MessageDialog {

    /**
     * Filled from the arguments in onCreateView; it stays 0 until then.
     */
    public int provinceId;
    public String username;

    /**
     * Builds the dialog arguments.
     *
     * @param provinceId  the province id
     * @param message   the dialog message
     * @return  A bundle containing the dialog arguments
     */
    public static Bundle newInstance(int provinceId, String message) {
        // The province id goes into the fragment arguments, which survive fragment recreation, so
        // onCreateView can always restore it.
        Bundle args = BundlesAndRows.intAndBooleanBundle("negative_btn_txt_id", R.string.no, "negative_bnt", true);
        args.putInt("positive_bnt_txt_id", R.string.yes);
        args.putBoolean("positive_bnt", true);
        args.putString("msg_txt", message);
        args.putInt("province_id", provinceId);
        return args;
    }

    @Override
    public final Bundle getExtras() {
        Bundle extras = new Bundle();
        // Returns whatever onCreateView read; before that the values are 0 and null.
        extras.putInt("province_id", this.provinceId);
        extras.putString("new_username", this.username);
        return extras;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        Bundle arg = getArguments();
        this.provinceId = arg.getInt("province_id");
        // newInstance never sets new_username, so dialogs built by it get the empty default here.
        this.username = arg.getString("new_username", "");
        return view;
    }
}
