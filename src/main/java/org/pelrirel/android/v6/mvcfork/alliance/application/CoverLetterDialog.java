/*
 * Shows a candidate's message in a dialog titled with the cover letter string, under accept,
 * decline and report buttons. newInstance puts the title id into the arguments bundle and keeps
 * the message in a field. onContentCreated later reads that field into a text view that it adds to
 * the dialog's non-scrollable slot. Any button click runs the base handler and then closes the
 * dialog.
 */
package org.pelrirel.android.v6.mvcfork.alliance.application;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidatesEntity;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.LanguageUtils;

public final class CoverLetterDialog extends ConfigurableDialog {
    private String message;

    public static CoverLetterDialog newInstance(CandidatesEntity.Candidate candidate) {
        CoverLetterDialog coverLetterDialog = new CoverLetterDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("title_txt_id", R.string.cover_letter_title);
        coverLetterDialog.setArguments(bundle);
        // onContentCreated reads this field, so the message has to be set here before the dialog's
        // content is built.
        coverLetterDialog.message = candidate.message;
        return coverLetterDialog;
    }

    @Override
    public final void onContentCreated(View contentView) {
        super.onContentCreated(contentView);
        ViewGroup ll = contentView.findViewById(R.id.view_to_insert_non_scrollable);
        TextView textView = new TextView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        // Text is right-aligned when LanguageUtils.rightToLeft is set and left-aligned otherwise,
        // so the letter reads from the correct side.
        if (LanguageUtils.rightToLeft) {
            textView.setGravity(Gravity.RIGHT);
        } else {
            textView.setGravity(Gravity.LEFT);
        }
        ll.addView(textView);
        // The slot is made visible only after the text view has been added to it.
        ll.setVisibility(View.VISIBLE);
        textView.setText(message);
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        // Every click closes the dialog, whichever of the three buttons was pressed, once the base
        // class has handled it.
        dismiss();
    }

    @Override
    public final SoundButton createButton(String text, int id, boolean closeOnClick, Drawable bg) {
        SoundButton button = super.createButton(text, id, closeOnClick, bg);
        // A null background leaves the button as the base createButton returned it.
        if (bg != null) {
            // setBackground only exists from Jelly Bean on, so older devices get the same drawable
            // through the deprecated setBackgroundDrawable.
            if (DeviceUtils.isJellyBeanOrLater()) {
                button.setBackground(bg);
            } else {
                @SuppressWarnings("deprecation")
                Drawable drawable = bg;
                button.setBackgroundDrawable(drawable);
            }
        }
        return button;
    }

    @Override
    public final List<Button> getButtons() {
        List<Button> buttons = new ArrayList<>();
        // Ids 102, 103 and 104 mark accept, decline and report. The report button passes 0, so it
        // keeps the default background.
        addButton(buttons, R.string.alliance_accept, 102, R.drawable.button_positive_selector);
        addButton(buttons, R.string.alliance_decline, 103, R.drawable.button_negative_selector);
        addButton(buttons, R.string.profile_desctioption_report, 104, 0);
        return buttons;
    }

    private void addButton(List<Button> buttons, int stringId, int id, int resBg) {
        Button button = new Button(getContext());
        button.setText(stringId);
        button.setId(id);
        // Only a positive resource id is applied. Zero means no background resource.
        if (resBg > 0) {
            button.setBackgroundResource(resBg);
        }
        buttons.add(button);
    }
}
