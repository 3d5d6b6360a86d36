/*
 * Dialog that shows a person beside a marriage slot, with a Profile button (id 0) and a Marry
 * button (id 1). The listener given to newInstance receives these ids. Only the title and layout
 * go into the argument bundle; the person and emperor flag are set as fields after instantiation.
 */
package app.meldenor.familytree;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.Person;

public class ProfileOrMarryDialog extends BaseDialog {
    public Person person;
    public boolean isEmperor;

    public static ProfileOrMarryDialog newInstance(Person person, boolean isEmperor, BaseDialog.DialogButtonListener listener) {
        Bundle args = new Bundle();
        args.putString("title_txt", person.getName());
        args.putInt("layout_r_id", R.layout.profile_or_marry_dialog);
        ProfileOrMarryDialog dialog = DialogFactory.instantiateDialog(ProfileOrMarryDialog.class, args, null);
        dialog.listener = listener;
        dialog.person = person;
        dialog.isEmperor = isEmperor;
        return dialog;
    }

    @Override
    public List<Button> getButtons() {
        List<Button> buttons = new ArrayList<>();
        Button buttonProfile = new Button(getContext());
        buttonProfile.setText(R.string.great_pl_profile_view_title);
        buttonProfile.setId(0);
        buttons.add(buttonProfile);
        Button buttonMarry = new Button(getContext());
        buttonMarry.setText(R.string.great_people_marry);
        buttonMarry.setId(1);
        buttons.add(buttonMarry);
        return buttons;
    }

    @Override
    public void onDialogViewInflated(View view) {
        // The person portrait and the marriage slot share a negative 5dp crown margin. For an
        // emperor the slot uses the emperor border and crown image; otherwise setCrown(-1) is
        // applied and the great-man border is used.
        int margin = getResources().getDimensionPixelSize(R.dimen.dp5) * -1;

        MeldeNorView personView = view.findViewById(R.id.person);
        personView.setInTreeView(true);
        personView.setCrownBottomMargin(margin);
        personView.setPerson(person, isEmperor);

        MeldeNorView marryView = view.findViewById(R.id.marry);
        marryView.setInTreeView(true);
        if (isEmperor) {
            marryView.setMarriageView(R.drawable.img_emperor_border);
            ImageView crown = marryView.findViewById(R.id.crown);
            crown.setImageResource(R.drawable.img_unit_crown);
        } else {
            marryView.setCrown(-1);
            marryView.setMarriageView(R.drawable.img_great_man_border);
        }
        marryView.setCrownBottomMargin(margin);
    }
}
