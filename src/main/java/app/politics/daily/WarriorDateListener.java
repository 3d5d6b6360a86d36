/*
 * Reacts to the date picker's button. It takes the chosen entry from the result bundle, shows its
 * text in the fragment's date field and disables the fragment's layout. The dotted display date is
 * turned back into hyphen order and sent to
 * PoliticsBattlesOfTheDayAsyncService.showWarriorOfTheDay, whose WarriorOfTheDayCallback wraps the
 * tab holder's callback.
 */
package app.politics.daily;

import android.os.Bundle;

import com.google.android.gms.internal.firebase_auth_api.NomadFlags;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.politics.battlesoftheday.PoliticsBattlesOfTheDayAsyncService;
import org.pelrirel.android.v6.util.LocaleManager;

import app.callbacks.tabs.TabServiceHolder;
import app.callbacks.tabs.WarriorOfTheDayCallback;

public final class WarriorDateListener implements MessageDialog.ButtonListener {
    /**
     * The fragment that opened the picker; its date field and controller are used on each button
     * press.
     */
    public final WarriorOfTheDayFragment fragment;

    public WarriorDateListener(WarriorOfTheDayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle success, int button) {
        // A missing "result" value means no request is made and nothing on screen changes.
        PickerDialogValue dialogValue = success.getParcelable("result");
        if (dialogValue != null) {
            String selectedDate = dialogValue.text;
            fragment.dateField.setText(selectedDate);
            fragment.disableLayout();
            fragment.disableLayout();
            TabServiceHolder tabServiceHolder = (TabServiceHolder) WarriorOfTheDayFragment.getWarriorController(fragment);
            // Stays "" when the text is null, empty or has fewer than three dot parts, and the
            // service is then called with "".
            String formattedDate = "";
            if (selectedDate != null && !selectedDate.equals("")) {
                String[] dateParts = selectedDate.split("\\.");
                if (dateParts.length >= 3) {
                    // With NomadFlags.nomad set, the third part must hold a space followed by a time, as
                    // formatDisplayDate produces. The time is moved to the end: "z.y.x t" becomes
                    // "x-y-z t".
                    if (NomadFlags.nomad) {
                        String[] timeParts = dateParts[2].split(" ");
                        String day = timeParts[0];
                        String time = timeParts[1];
                        formattedDate = LocaleManager.formatLocalized("%s-%s-%s %s", day, dateParts[1], dateParts[0], time);
                    } else {
                        // Reverses formatDisplayDate: "z.y.x" becomes "x-y-z", and any parts after
                        // the third are dropped.
                        formattedDate = LocaleManager.formatLocalized("%s-%s-%s", dateParts[2], dateParts[1], dateParts[0]);
                    }
                }
            }
            PoliticsBattlesOfTheDayAsyncService service = AsyncServiceFactory.createAsyncService(
                    PoliticsBattlesOfTheDayAsyncService.class,
                    new WarriorOfTheDayCallback(tabServiceHolder.callback));
            service.showWarriorOfTheDay(formattedDate);
        }
    }
}
