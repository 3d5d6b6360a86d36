/*
 * Runs a two-step phone identification dialog: a phone-number step that loads countries and
 * carriers from the API, then a PIN step that validates a PIN sent by SMS and stores the resulting
 * credential. The constructor builds and shows the dialog frame, wires both buttons to this object
 * and registers an SMS broadcast receiver; show() must then be called to inflate the phone layout
 * and fetch the catalog. One click handler switches on dynamicButtonFlag: in the phone state it
 * posts to pin/send/, and on success swaps in the PIN layout, starts a two-minute timer and flips
 * the flag. In the PIN state it posts the shared requestParams, which by then carry sdk_key,
 * msisdn, carrier and pin_id, to pin/validate/, and on success saves a Credential, notifies the
 * listener, unregisters the receiver and closes the dialog.
 */
package com.elvetix.npay.identification;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.elvetix.npay.R;
import com.elvetix.npay.model.catalog.Carrier;
import com.elvetix.npay.model.catalog.Country;
import com.elvetix.npay.model.credential.Credential;
import com.elvetix.npay.model.response.CountriesResponse;
import com.elvetix.npay.model.response.PinSendResponse;
import com.elvetix.npay.model.response.ValidateResponse;
import com.elvetix.npay.util.CredentialStore;
import com.elvetix.npay.util.DeviceCountry;
import com.elvetix.npay.util.Logger;
import com.elvetix.npay.util.Settings;
import com.elvetix.npay.rest.ApiClient;
import com.elvetix.npay.rest.ApiType;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.buraktamturk.loadingview.LoadingView;

/**
 * Implements OnClickListener so the same instance handles both dialog buttons; which action runs
 * depends on the view id and on the current step flag.
 */
public final class IdentificationProcess implements View.OnClickListener {
    /**
     * rootFrame holds the layout of the current step; its children are replaced when the flow
     * moves from the phone step to the PIN step.
     */
    FrameLayout rootFrame;
    LayoutInflater inflater;
    RelativeLayout contentView;

    TextView headerText;
    Spinner countrySpinner;
    private Spinner carrierSpinner;

    private EditText phoneInput;
    TextView errorText;
    LoadingView inputLoading;
    /**
     * Both adapters wrap the countries and carriers lists directly, so the code mutates those
     * lists and then calls notifyDataSetChanged to refresh the spinners.
     */
    ArrayAdapter<Country> countryAdapter;
    ArrayAdapter<Carrier> carrierAdapter;
    List<Country> countries;
    List<Carrier> carriers;

    /**
     * These PIN-step views stay null until pin/send/ succeeds and the PIN layout is inflated; the
     * SMS receiver checks pinInput and pinTimer for null for that reason.
     */
    EditText pinInput;
    LoadingView validateLoading;
    TextView statusText;

    CountDownTimer pinTimer;
    /**
     * Starts in the phone step and is switched to the validate step only after a successful
     * pin/send/ response; no code switches it back.
     */
    DynamicButtonFLag dynamicButtonFlag = DynamicButtonFLag.LAYOUT_PHONE_DIALOG;

    Context context;
    IdentificationListener listener;
    private IntentFilter smsFilter;
    BroadcastReceiver smsReceiver;

    Dialog dialog;
    Button cancelButton;
    Button dynamicButton;

    /**
     * Shared between the send and validate steps: the send step puts sdk_key, msisdn and
     * identifier_carrier, the send response adds pin_id, and the validate step adds pin before
     * posting the whole set.
     */
    RequestParams requestParams;

    public IdentificationProcess(Context context, IdentificationListener onIdentificationProcess){
        this.context = context;
        listener = onIdentificationProcess;

        // The receiver reacts only to broadcasts with this action; it is unregistered on cancel,
        // on catalog load failure and on successful validation.
        smsFilter = new IntentFilter("SmsMessage.intent.MAIN");
        // Fills the PIN field with the digits of a PIN broadcast from an incoming SMS.
        smsReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {

                // Ignores the broadcast unless it carries a pin extra and the PIN step exists.
                // Example: an extra of "Your PIN: 12-34" becomes "1234" after stripping every
                // non-digit.
                String message_pre = intent.getStringExtra("pin");
                if (message_pre == null || pinInput == null || pinTimer == null) return;
                String numberOnly = message_pre.replaceAll("[^0-9]", "");
                pinInput.setText(numberOnly.trim());
                // Calling onFinish directly shows the pin-detected status with the shake
                // animation, and cancel then stops further ticks from overwriting that text.
                pinTimer.onFinish();
                pinTimer.cancel();
            }

        };
        // Registered at construction time, before show() is called, so a PIN broadcast could
        // arrive before the PIN layout exists; the null checks above cover that case.
        this.context.registerReceiver(smsReceiver, smsFilter);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_subscriptions);
        // Not cancelable, so the back key and outside touches do not close it; only the code paths
        // that call cancel and dismiss do.
        dialog.setCancelable(false);
        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
        // The window attributes are copied before show and applied after it, so the dialog spans
        // the full width while its height wraps its content.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);

        // Both buttons belong to the outer dialog layout and are reused across steps; only their
        // labels and the flag change between steps.
        cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        dynamicButton = (Button) dialog.findViewById(R.id.btnDynamic);
        dynamicButton.setOnClickListener(this);

        requestParams = new RequestParams();
    }

    /**
     * Inflates the phone-input layout, fills the country spinner from the API and returns this for
     * chaining; the dialog stays usable only if the catalog request succeeds.
     */
    public final IdentificationProcess show(){
        rootFrame = (FrameLayout) dialog.findViewById(R.id.rootFrameSubscriptionDialog);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = (RelativeLayout) inflater.inflate(R.layout.dialog_phone_input, null);
        rootFrame.addView(contentView);

        // Looking views up through the dialog finds those of the inflated layout because it is
        // already attached to rootFrame.
        inputLoading = (LoadingView) dialog.findViewById(R.id.inputPadLoadingView);

        headerText = (TextView) dialog.findViewById(R.id.textHeaderDialog);
        headerText.setText(context.getString(R.string.dialog_input_pad_title));

        phoneInput = (EditText) dialog.findViewById(R.id.editPhone);
        errorText = (TextView) dialog.findViewById(R.id.textErrorDialog);
        countrySpinner = (Spinner) dialog.findViewById(R.id.spinnerCountries);
        carrierSpinner = (Spinner) dialog.findViewById(R.id.spinnerCarriers);

        // Fresh lists are created here, so the adapters built next are bound to these instances
        // and later code must mutate them rather than replace them.
        countries = new ArrayList<>();
        carriers = new ArrayList<>();

        countryAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, countries);
        countryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        carrierAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, carriers);
        carrierAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        countrySpinner.setAdapter(countryAdapter);
        carrierSpinner.setAdapter(carrierAdapter);

        // Choosing a country replaces the carrier list with that country's carriers, so the
        // carrier spinner always shows carriers for the selected country.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                carriers.clear();
                carriers.addAll(IdentificationProcess.this.countries.get(i).carriers);
                carrierAdapter.notifyDataSetChanged();
            }

            @Override
            public final void onNothingSelected(AdapterView adapterView) {

            }
        });

        cancelButton.setText(context.getString(R.string.btn_cancel_dialog));
        dynamicButton.setText(context.getString(R.string.btn_accept_dialog));

        inputLoading.setText(context.getString(R.string.dialog_loading));
        inputLoading.setLoading(true);

        // A local RequestParams shadows the field, so the catalog request's sdk_key never lands in
        // the params later posted to pin/validate/.
        RequestParams requestParams = new RequestParams();
        requestParams.add("sdk_key", Settings.getString("sdk_key", null));
        ApiClient.get(ApiType.V1, "countries", requestParams, new TextHttpResponseHandler() {
            @Override
            public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                // Any catalog failure unregisters the receiver and closes the dialog without
                // calling the listener; the timeout and other branches differ only in the logged
                // text.
                context.unregisterReceiver(smsReceiver);
                if ("SSL handshake timed out".equalsIgnoreCase(throwable.getMessage())
                        || "Read timed out".equalsIgnoreCase(throwable.getMessage())) {
                    Logger.log("TIMEOUT!!! Error al cargar la lista de paises y carriers.");
                    inputLoading.setLoading(false);
                    dialog.cancel();
                    dialog.dismiss();
                } else {
                    Logger.log("Error al cargar la lista de paises y carriers. - " + responseString);
                    inputLoading.setLoading(false);
                    dialog.cancel();
                    dialog.dismiss();
                }
            }

            @Override
            public final void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // Any parse problem, such as malformed JSON or a missing data block, falls
                    // into the catch below, which closes the dialog as a failure.
                    CountriesResponse result = new Gson().fromJson(responseString, CountriesResponse.class);
                    inputLoading.setLoading(false);
                    countries.addAll(result.data.countries);
                    countryAdapter.notifyDataSetChanged();

                    // The device country wins and ends the loop; an MX match is selected but the
                    // loop goes on. Example: with [MX, CO] and device CO, index 0 selects MX and
                    // adds its carriers, then index 1 selects CO, clears and loads CO carriers.
                    // With no device match, MX stays selected.
                    for (int i = 0; i<result.data.countries.size(); i++){
                        if (result.data.countries.get(i).iso.equalsIgnoreCase(DeviceCountry.getCountryCode(context))){
                            countrySpinner.setSelection(i);
                            carriers.clear();
                            carriers.addAll(result.data.countries.get(i).carriers);
                            carrierAdapter.notifyDataSetChanged();
                            break;
                        }else if (result.data.countries.get(i).iso.equalsIgnoreCase("MX")){
                            countrySpinner.setSelection(i);
                            carriers.addAll(result.data.countries.get(i).carriers);
                            carrierAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.log("Error al cargar la lista de paises y carriers. - " + responseString);
                    inputLoading.setLoading(false);
                    context.unregisterReceiver(smsReceiver);
                    dialog.cancel();
                    dialog.dismiss();
                }
            }
        });
        // The dialog is already showing from the constructor; this call keeps it visible once the
        // phone layout has been added.
        dialog.show();
        return this;
    }

    @Override
    public final void onClick(View view) {

        if (cancelButton.getId() == view.getId()) {
                // Cancel unregisters the receiver and reports onCancel before closing, so the
                // listener hears of every user cancel.
                context.unregisterReceiver(smsReceiver);
                listener.onCancel();
                dialog.cancel();
                dialog.dismiss();
        }

        else if (dynamicButton.getId() == view.getId()) {
            switch (dynamicButtonFlag) {
                case LAYOUT_PHONE_DIALOG:

                    String[] newSend;
                    int currentCountry = countrySpinner.getSelectedItemPosition();
                    // Leaves the switch silently when no valid country is selected, for example
                    // while the catalog is still loading and the position is -1.
                    if (currentCountry < 0 || currentCountry >= countries.size()) break;
                    String codiso = String.valueOf(countries.get(currentCountry).code);
                    int minLength = countries.get(currentCountry).minLength;
                    int maxLength = countries.get(currentCountry).maxLength;
                    int currentCarrier = carrierSpinner.getSelectedItemPosition();
                    if (currentCarrier < 0 || currentCarrier >= carriers.size()) break;
                    String idCarrier = carriers.get(currentCarrier).identifier;

                    // The length must lie within the selected country's bounds, and the non-zero
                    // check rejects empty input even when minLength is 0. Example: with min 10 and
                    // max 10, "5512345678" passes and "551234" shows the format error. The length
                    // is measured before trimming.
                    if (phoneInput.getText().length() >= minLength && phoneInput.getText().length() <= maxLength && phoneInput.getText().length() != 0) {
                        // put overwrites earlier values, so retrying with a different number
                        // replaces the msisdn and carrier kept for the validate call.
                        requestParams.put("sdk_key", Settings.getString("sdk_key", null));
                        requestParams.put("msisdn", phoneInput.getText().toString().trim());
                        requestParams.put("identifier_carrier", idCarrier);
                        newSend = new String[]{idCarrier, phoneInput.getText().toString().trim()};
                        // Disabled to block duplicate sends while the request is in flight; every
                        // send callback branch enables it again.
                        dynamicButton.setClickable(false);
                    } else {
                        errorText.setText("Formato de numero invalido!");
                        shakeErrorText();
                        break;
                    }

                    String codeCarrier = newSend[0];
                    String msisdn = newSend[1];

                    inputLoading.setText(context.getString(R.string.dialog_sending_pin));
                    inputLoading.setLoading(true);

                    // The send request uses its own params object, separate from the shared
                    // requestParams.
                    RequestParams params = new RequestParams();
                    params.add("sdk_key", Settings.getString("sdk_key", null));
                    params.add("identifier_carrier", codeCarrier);
                    params.add("msisdn", msisdn);
                    ApiClient.post(ApiType.INAPP, "pin/send/", params, new TextHttpResponseHandler() {
                        @Override
                        public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            // Drops any pin_id from an earlier send so the validate call cannot
                            // pick up an id from a failed attempt.
                            IdentificationProcess.this.requestParams.remove("pin_id");
                            if (throwable.getMessage().equalsIgnoreCase("SSL handshake timed out")
                                    || throwable.getMessage().equalsIgnoreCase("Read timed out")) {
                                Logger.log("TIMEOUT!!! Error al enviar el pin");
                                inputLoading.setLoading(false);
                                errorText.setText(context.getString(R.string.timeout_error));
                                shakeErrorText();
                                dynamicButton.setClickable(true);
                            } else {
                                Logger.log("Error al enviar el pin");
                                inputLoading.setLoading(false);
                                dynamicButton.setClickable(true);
                                // A 401 shows a fixed localized message; any other error shows the
                                // raw response body in the error text.
                                if (statusCode == 401) {
                                    errorText.setText(context.getString(R.string.dialog_text_fail_sendpin));
                                    shakeErrorText();
                                } else{
                                    errorText.setText(responseString);
                                    shakeErrorText();
                                }
                            }

                        }

                        @Override
                        public final void onSuccess(int statusCode, Header[] headers, String responseString) {
                            try {
                                PinSendResponse result = new Gson().fromJson(responseString, PinSendResponse.class);
                                // The API reports its result in header.code, so an HTTP success
                                // with a non-200 header code stays on the phone step and shows
                                // header.message.
                                if (result.header.code == 200) {
                                    // The pin_id returned here is what links the later validate
                                    // request to this send.
                                    IdentificationProcess.this.requestParams.add("pin_id", String.valueOf(result.data.pinId));
                                    // The flag is flipped before the layout swap, so the next
                                    // dynamic-button click runs the validate branch;
                                    // removeAllViews detaches the phone-step views.
                                    dynamicButtonFlag = DynamicButtonFLag.LAYOUT_VALIDATE_DAILOG;
                                    rootFrame.removeAllViews();

                                    rootFrame = (FrameLayout) dialog.findViewById(R.id.rootFrameSubscriptionDialog);
                                    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    contentView = (RelativeLayout) inflater.inflate(R.layout.dialog_pin, null);
                                    rootFrame.addView(contentView);

                                    validateLoading = (LoadingView) dialog.findViewById(R.id.validateLoadingView);

                                    headerText = (TextView) dialog.findViewById(R.id.textHeaderDialog);
                                    headerText.setText(context.getString(R.string.dialog_input_validate_title));

                                    pinInput = (EditText) dialog.findViewById(R.id.editPin);
                                    statusText = (TextView) dialog.findViewById(R.id.textStatusPin);
                                    // Counts down 120000 ms in 1000 ms ticks. Example: at 75000 ms
                                    // left, 75 seconds gives minutes 1 and seconds 15, shown as
                                    // "1:15".
                                    pinTimer = new CountDownTimer(120000, 1000) {
                                        @Override
                                        public final void onTick(long millisUntilFinished) {
                                            int seconds = (int) ((millisUntilFinished / 1000) % 60);
                                            int minutes = (int) ((millisUntilFinished / 1000 / 60) % 60);
                                            statusText.setText(context.getString(R.string.timer_delay) + " " + minutes + ":" + seconds);
                                        }

                                        @Override
                                        public final void onFinish() {
                                            statusText.setText(context.getString(R.string.pin_detected));
                                            Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
                                            statusText.startAnimation(animation);
                                        }
                                    };
                                    pinTimer.start();

                                    cancelButton.setText(context.getString(R.string.btn_cancel_dialog));
                                    dynamicButton.setText(context.getString(R.string.btn_accept_dialog));

                                    dialog.show();
                                    dynamicButton.setClickable(true);

                                } else {
                                    inputLoading.setLoading(false);
                                    errorText.setText(result.header.message);
                                    shakeErrorText();
                                    dynamicButton.setClickable(true);
                                }

                            } catch (Exception e) {
                                // A response that cannot be parsed only clears the loading state
                                // and enables the button again; no error text is shown.
                                e.printStackTrace();
                                inputLoading.setLoading(false);
                                dynamicButton.setClickable(true);
                            }
                        }
                    });

                    break;
                case LAYOUT_VALIDATE_DAILOG:
                    // An empty PIN only shows a prompt; no request is sent and the button stays
                    // enabled.
                    if (TextUtils.isEmpty(pinInput.getText().toString())) {
                        statusText.setText("Porfavor introduzca su pin");
                    } else {
                        dynamicButton.setClickable(false);
                        validateLoading.setText(context.getString(R.string.dialog_validing_pin));
                        validateLoading.setLoading(true);

                        // The PIN joins the shared params; both failure paths remove it again so a
                        // retry sends just the newly typed PIN.
                        requestParams.add("pin", pinInput.getText().toString());
                        ApiClient.post(ApiType.INAPP, "pin/validate/", requestParams, new TextHttpResponseHandler() {
                            @Override
                            public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                // The listener hears onResult(false) and onFailure before the body
                                // is parsed, so it is notified even when the body is not JSON; the
                                // timer is stopped here.
                                try {
                                    dynamicButton.setClickable(true);
                                    listener.onResult(false);
                                    listener.onFailure(statusCode, headers, responseString, throwable);
                                    pinTimer.cancel();
                                    requestParams.remove("pin");
                                    ValidateResponse result = new Gson().fromJson(responseString, ValidateResponse.class);
                                    validateLoading.setLoading(false);
                                    statusText.setText(result.header.message);
                                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
                                    statusText.startAnimation(animation);
                                    dynamicButton.setClickable(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public final void onSuccess(int statusCode, Header[] headers, String responseString) {
                                try {
                                    dynamicButton.setClickable(true);
                                    Logger.logResponse(responseString, requestParams);
                                    ValidateResponse result = new Gson().fromJson(responseString, ValidateResponse.class);
                                    // Only header code 200 counts as success; the credential is
                                    // built from the response data, with expiresAt turned into a
                                    // string.
                                    if (result.header.code == 200) {
                                        Credential credential = new Credential();
                                        credential.id = result.data.id;
                                        credential.token = result.data.token;
                                        credential.msisdn = result.data.msisdn;
                                        credential.carrier = result.data.carrier;
                                        credential.country = result.data.country;
                                        credential.status = result.data.status;
                                        credential.expiresAt = String.valueOf(result.data.expiresAt);

                                        // The credential is stored before onResult(true), so the
                                        // listener can read it right away.
                                        CredentialStore.save(context, credential);

                                        listener.onResult(true);
                                        context.unregisterReceiver(smsReceiver);
                                        validateLoading.setLoading(false);
                                        dialog.cancel();
                                        dialog.dismiss();
                                    } else {
                                        // On a rejected PIN the dialog stays on the PIN step with
                                        // the timer still running, and the server message is
                                        // shaken into view.
                                        requestParams.remove("pin");
                                        validateLoading.setLoading(false);
                                        statusText.setText(result.header.message);
                                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
                                        statusText.startAnimation(animation);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    break;
        }
    }
    }

    /**
     * Plays the shake animation on the phone step's error text to draw attention to a new message.
     */
    final void shakeErrorText() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
        errorText.startAnimation(animation);
    }

    /**
     * The two steps the dynamic button can be in; the constant names are used as they stand
     * throughout the click handler.
     */
    enum DynamicButtonFLag {
        LAYOUT_PHONE_DIALOG,
        LAYOUT_VALIDATE_DAILOG
    }
}
