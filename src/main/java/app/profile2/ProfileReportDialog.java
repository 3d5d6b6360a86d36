/*
 * Report dialog whose buttons depend on two boolean arguments. onCreateView copies
 * "canReportAvatar" and "canReportDescription" into fields, and getButtons turns each true flag
 * into a button.
 */
package app.profile2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;

public class ProfileReportDialog extends BaseDialog {
    public boolean canReportDescription;
    public boolean canReportAvatar;

    @Override
    public final List<Button> getButtons() {
        // The avatar button comes first with ID 1 and the description button second with ID 2. The
        // dialog itself is each button's click listener. With both flags false, the list is empty.
        List<Button> list = new ArrayList<>(5);
        if (canReportAvatar) {
            IOButton settingsSound = new IOButton(getActivity());
            settingsSound.setText(R.string.profile_desctioption_avatar);
            settingsSound.setId(1);
            settingsSound.setOnClickListener(this);
            list.add(settingsSound);
        }
        if (canReportDescription) {
            IOButton settingsVolume = new IOButton(getActivity());
            settingsVolume.setText(R.string.profile_desctioption_description);
            settingsVolume.setId(2);
            settingsVolume.setOnClickListener(this);
            list.add(settingsVolume);
        }
        return list;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Arguments must be set before this runs. The flags are read before super.onCreateView, so
        // anything the base view creation builds from getButtons sees them. A missing key reads as
        // false and drops that button.
        canReportDescription = args.getBoolean("canReportDescription");
        canReportAvatar = args.getBoolean("canReportAvatar");
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
