/*
 * Dialog that shows a person beside a marriage slot and offers two buttons, view profile (id 0)
 * and marry (id 1), which the caller's ButtonListener handles. newInstance puts the person's name
 * as the title and the layout id into the bundle, then sets the listener, person and isEmperor
 * fields that initViews reads. isEmperor selects the emperor border and crown for the marriage
 * slot; otherwise the great-man border is used and the crown is set with -1.
 */
package meldenor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.Person;

public class ProfileOrMarryDialog extends MessageDialog {

    public Person person;

    public boolean isEmperor;

    public static ProfileOrMarryDialog newInstance(Person person, boolean isEmperor, MessageDialog.ButtonListener buttonListener) {
        Bundle bundle = new Bundle();
        bundle.putString("title_txt", person.getName());
        bundle.putInt("layout_r_id", R.layout.profile_or_marry_dialog);
        // The person and the flag are set on the instance after creation rather than stored in the
        // argument bundle.
        ProfileOrMarryDialog profileOrMarryDialog = DialogFactory.createDialog(ProfileOrMarryDialog.class, bundle, null);
        profileOrMarryDialog.listener = buttonListener;
        profileOrMarryDialog.person = person;
        profileOrMarryDialog.isEmperor = isEmperor;
        return profileOrMarryDialog;
    }

    @Override
    public final List<Button> getButtons() {
        ArrayList<Button> arrayList = new ArrayList<>();
        Button button1 = new Button(getContext());
        button1.setText(R.string.great_pl_profile_view_title);
        // The listeners switch on these ids, so changing them changes which action each button
        // triggers.
        button1.setId(0);
        arrayList.add(button1);
        Button button2 = new Button(getContext());
        button2.setText(R.string.great_people_marry);
        button2.setId(1);
        arrayList.add(button2);
        return arrayList;
    }

    @Override // org.pelrirel.android.v6.dialog.MessageDialog
    public void initViews(View view) {
        // Negative 5dp crown margin, the same value DescendantsFragment uses for the tree's root
        // and spouse.
        int dimensionPixelSize = -getResources().getDimensionPixelSize(R.dimen.dp5);
        MeldeNorView meldeNorView = view.findViewById(R.id.person);
        meldeNorView.setInTreeView(true);
        meldeNorView.setCrownBottomMargin(dimensionPixelSize);
        meldeNorView.setPerson(person, isEmperor);
        MeldeNorView meldeNorView2 = view.findViewById(R.id.marry);
        meldeNorView2.setInTreeView(true);
        // The shown person and the marriage slot both follow the same isEmperor flag, so the two
        // frames always match.
        if (isEmperor) {
            meldeNorView2.setMarriageView(R.drawable.img_emperor_border);
            ((ImageView) meldeNorView2.findViewById(R.id.crown)).setImageResource(R.drawable.img_unit_crown);
        } else {
            meldeNorView2.setCrown(-1);
            meldeNorView2.setMarriageView(R.drawable.img_great_man_border);
        }
        meldeNorView2.setCrownBottomMargin(dimensionPixelSize);
    }
}
