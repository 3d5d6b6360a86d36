/*
 * Shows a dialog that first asks for a number and can switch into PIN entry. When the view is
 * built, it fills a dial prefix from the SIM's country by searching the countryCodes resource. The
 * "already added" link, or a stored state of 2 in the arguments, calls resetToPinEntry to switch
 * modes. When button 111 is clicked, the entered text and the prefix are bundled by getExtraArgs
 * and sent to the listener.
 */
package app.premium2;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import bundles.BundleBuilder;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.StringFormatter;

public class ActelPinDialog extends BaseDialog {
    public EditText inputField;
    public TextView zipCodeText;
    public TextView infoText;
    public TextView alreadyAddedText;
    public boolean pinMode;
    public String zipCode;

    @Override
    public final Bundle getExtraArgs() {
        // This needs onCreateView to have run first, because inputField and zipCode are only
        // assigned there. A prefix that was never found arrives as an empty string.
        Bundle bundle = BundleBuilder.create("actel_entered_by_user", inputField.getText().toString());
        bundle.putString("zip_code", zipCode);
        return bundle;
    }

    /**
     * Clears the field so that the number already typed is not sent as the PIN. It also hides the
     * prefix, because it only applies to the number.
     */
    public final void resetToPinEntry() {
        setTitle(getString(R.string.actel_pin_dialog_title));
        infoText.setText(R.string.actel_enter_pin);
        alreadyAddedText.setVisibility(View.GONE);
        zipCodeText.setVisibility(View.GONE);
        inputField.setText("");
        pinMode = true;
    }
    
    @Override
    public final void onClick(View view) {
        this.playClickSound();
        // With no listener set, a click only plays the sound.
        if (this.listener == null) {
            return;
        }
        int id = view.getId();
        // Only id 111 forwards the bundle; any other clicked id is ignored.
        if (id == 111) {
            this.listener.onDialogButtonClick(this, this.getExtraArgs(), view.getId());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = super.onCreateView(inflater, container, bundle);

        infoText = (TextView) view.findViewById(R.id.info_text);
        infoText.setText(getString(R.string.actel_enter_number));

        String countryCode = DeviceUtils.getSimCountryCode(PelriRelV6App.instance);
        // The prefix starts empty, so an unknown SIM country or one with no match leaves no
        // prefix.
        zipCode = "";
        if (countryCode != null) {
            // The equals check below is case-sensitive, so the SIM code is upper-cased before it
            // is compared with the array's second field.
            countryCode = countryCode.toUpperCase();
            // Each entry holds the dial code first and the country code second, comma separated
            String[] arr = PelriRelV6App.instance.getResources().getStringArray(R.array.countryCodes);
            for (String string2 : arr) {
                String[] split = string2.split(",");
                // The first matching entry wins. An entry with no comma would throw here. Only the
                // country field is trimmed; split[0] is kept exactly as stored.
                if (!split[1].trim().equals(countryCode.trim()))
                    continue;
                zipCode = split[0];
                break;
            }
        }

        zipCodeText = (TextView) view.findViewById(R.id.zip_code);
        zipCodeText.setText(zipCode);

        inputField = (EditText) view.findViewById(R.id.input_field);
        // Aligns the text to the reading start side, so right-to-left locales start on the right.
        inputField.setGravity((StringFormatter.isRtl ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);

        alreadyAddedText = (TextView) view.findViewById(R.id.actel_number_already_added);
        // ORs in the underline flag, keeping the existing paint flags, so the text looks like a
        // link.
        alreadyAddedText.setPaintFlags(alreadyAddedText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        alreadyAddedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetToPinEntry();
            }
        });
        
        Bundle arguments = this.getArguments();
        // Arguments may be absent; only an explicit state of 2 opens straight into PIN entry.
        if (arguments != null
                && arguments.containsKey("actel_sent_data_state")
                && arguments.getInt("actel_sent_data_state") == 2) {
            resetToPinEntry();
        }
        
        return view;
    }
}
