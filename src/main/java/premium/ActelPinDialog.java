/*
 * A dialog that first asks for a phone number, shown beside a code picked from the SIM country,
 * and can switch to asking for a PIN. onCreateView binds the views and resolves zipCode. Tapping
 * the underlined already-added text, or opening with state 2 in the arguments, calls
 * showPinPrompt, which retitles the dialog, hides the code and already-added views and clears the
 * input. Button 111 hands getExtras, which holds the typed text and zipCode, to the listener.
 */
package premium;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.LocaleManager;

import bundles.BundleBuilder;

public class ActelPinDialog extends MessageDialog {
    public EditText phoneInput;
    public String zipCode;
    public TextView zipCodeText;
    public TextView infoText;
    public TextView alreadyAddedText;
    public boolean pinEntered;

    @Override
    public Bundle getExtras() {
        // showPinPrompt reuses phoneInput, so this key carries either the number or the PIN,
        // depending on which prompt is showing.
        final Bundle bundle = BundleBuilder.withString("actel_entered_by_user", phoneInput.getText().toString());
        bundle.putString("zip_code", zipCode);
        return bundle;
    }

    public void showPinPrompt() {
        setTitle(getString(R.string.actel_pin_dialog_title));
        infoText.setText(R.string.actel_enter_pin);
        alreadyAddedText.setVisibility(View.GONE);
        zipCodeText.setVisibility(View.GONE);
        phoneInput.setText("");
        pinEntered = true;
    }

    @Override
    public void onClick(View view) {
        playClickSound();
        // With no listener set, a click only plays the sound, and only id 111 is forwarded.
        if (listener != null) {
            int viewId = view.getId();

            switch (viewId) {
                case 111:
                    listener.onDialogButton(this, getExtras(), view.getId());
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        infoText = (TextView) view.findViewById(R.id.info_text);
        final String infoStr = getString(R.string.actel_enter_number);
        infoText.setText(infoStr);
        // zipCode starts empty so that getExtras and the code view still have a value when the SIM
        // country is unknown or not in the list.
        zipCode = "";
        final PelriRelV6App appContext = PelriRelV6App.instance;
        final String countryId = DeviceUtils.getSimCountryCode(appContext);
        if (countryId != null) {
            final String countryIdString = countryId.toUpperCase();
            final String[] countries = appContext.getResources().getStringArray(R.array.countryCodes);
            for (String countryStr : countries) {
                // Each array entry is split as "code,country", and the first matching entry wins:
                // a SIM country of "xy" is upper-cased, trimmed and matches "12, XY", which sets
                // zipCode to "12".
                String[] temp = countryStr.split(",");
                if (temp[1].trim().equals(countryIdString.trim())) {
                    zipCode = temp[0];
                    break;
                }
            }
        }
        zipCodeText = (TextView) view.findViewById(R.id.zip_code);
        zipCodeText.setText(zipCode);
        phoneInput = (EditText) view.findViewById(R.id.input_field);
        // align the input to the end for RTL languages
        final int gravity = LocaleManager.isRtl ? Gravity.END : Gravity.START;
        phoneInput.setGravity(Gravity.CENTER_VERTICAL | gravity);
        alreadyAddedText = (TextView) view.findViewById(R.id.actel_number_already_added);
        alreadyAddedText.setPaintFlags(alreadyAddedText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        alreadyAddedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            showPinPrompt();
            }
        });

        final Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("actel_sent_data_state")) {
            final int state = arguments.getInt("actel_sent_data_state");
            // Arguments with state 2 make the dialog open straight on the PIN prompt instead of
            // the number prompt.
            if (state == 2) {
                showPinPrompt();
            }
        }

        return view;
    }
}
