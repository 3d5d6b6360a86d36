package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * Shows the cover letter of the selected alliance candidate. Its buttons answer the application
 * through the listener: 102 accepts, 103 declines and 104 reports it; the dialog stays open.
 */
public class CoverLetterDialog extends MessageDialog {

    public String coverLetter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The letter is the dialog's message text.
        if (getArguments() != null) {
            getArguments().putString("msg_txt", coverLetter);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public List<Button> getButtons() {
        List<Button> buttons = new ArrayList<>(3);
        buttons.add(templateButton(R.string.alliance_accept, 102));
        buttons.add(templateButton(R.string.alliance_decline, 103));
        buttons.add(templateButton(R.string.alliance_description_report_abuse, 104));
        return buttons;
    }

    /**
     * A button that only carries the text and id MessageDialog copies into its own button.
     */
    public final Button templateButton(int textId, int id) {
        Button button = new Button(getContext());
        button.setText(textId);
        button.setId(id);
        return button;
    }
}
