/*
 * A yes/no confirmation dialog that carries a province id from its creation arguments through to
 * its result. createArguments stores the button labels, the message and the id in one bundle.
 * onCreateView reads the id back from that bundle, and getResultArgs returns it under the same
 * "province_id" key.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;

public class SubscribeConfirmDialog extends ConfigurableDialog {

	private int provinceId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View viewCont = super.onCreateView(inflater, container,
				savedInstanceState);
		Bundle arguments = getArguments();
		// Bundle.getInt yields 0 if the arguments lack "province_id", so the dialog must be built
		// from createArguments.
		provinceId = arguments.getInt("province_id");
		return viewCont;
	}

	@Override
	public final Bundle getResultArgs() {
		Bundle args = new Bundle();
		args.putInt("province_id", provinceId);
		return args;
	}

	public static Bundle createArguments(String text, int provinceId) {
		Bundle args = new Bundle();
		args.putInt("negative_btn_txt_id", R.string.no);
		args.putBoolean("negative_bnt", true);
		args.putInt("positive_bnt_txt_id", R.string.yes);
		args.putBoolean("positive_bnt", true);
		args.putString("msg_txt", text);
		args.putInt("province_id", provinceId);
		return args;
	}
}
