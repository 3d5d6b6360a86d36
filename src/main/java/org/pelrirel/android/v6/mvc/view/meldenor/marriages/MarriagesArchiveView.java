/*
 * Shows the marriages history as a read-only list, one row per archive item, from the
 * MarriagesEntity model. Each row gets a status picture, a date and a description. When the
 * description holds the "{1}" placeholder, the user's name is put in its place and becomes a
 * colored link that opens that user's profile tab.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.marriages;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.meldenor.palace.ProfileMembersController;
import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.MarriagesEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;

public class MarriagesArchiveView extends TabContentFragment {
    @Override
    public final void bindItemView(View view, int position, Object item) {
        final MarriagesEntity.MarriagesArchiveItem visibleItem = (MarriagesEntity.MarriagesArchiveItem) item;
        ((ImageView) view.findViewById(R.id.marriage_status_pic)).setImageResource(visibleItem.getStatus() == 1 ? R.drawable.img_history_marriages : visibleItem.getStatus() == 2 ? R.drawable.img_history_marriages_sword : visibleItem.getStatus() == 3 ? R.drawable.img_history_marriages_death : 0);
        ((TextView) view.findViewById(R.id.marriage_info_date)).setText(visibleItem.getDate());
        final MarriagesEntity.MarriagesArchiveItem.User user = visibleItem.getUser();
        TextView infoText = (TextView) view.findViewById(R.id.marriage_info_string);
        String infoString = visibleItem.getDescription();
        // "{1}" is replaced by the user's name, which becomes a link to the player's profile
        if (infoString.contains("{1}")) {
            String userName = user.getName();
            infoString = infoString.replace("{1}", userName);
            // The SPANNABLE buffer type makes getText return a Spannable that the spans can be
            // added to, which is why the cast on the next line works.
            infoText.setText(infoString, TextView.BufferType.SPANNABLE);
            Spannable infoSpan = (Spannable) infoText.getText();
            int clickPosition = infoString.indexOf(userName);
            int endPosition = clickPosition + userName.length();
            int LinkColor = getResources().getColor(R.color.TextColorDarkBlue);
            infoSpan.setSpan(new ForegroundColorSpan(LinkColor), clickPosition, endPosition, 33);
            infoSpan.setSpan(new ClickableSpan() {
                @Override
                public final void onClick(View widget) {
                    ((ProfileMembersController) controller).openProfileTab(user.getId());
                }
            }, clickPosition, endPosition, 33);
            // Without LinkMovementMethod, taps on the ClickableSpan would not reach its onClick.
            infoText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            infoText.setText(infoString);
        }
    }

    @Override
    protected final void onPostBind(View view, int position, Object item) {
        super.onPostBind(view, position, (MarriagesEntity.MarriagesArchiveItem) item);
        // Runs onTabStarted after every row is bound, not once per tab.
        onTabStarted();
    }

    @Override
    public final Object[] loadItems() {
        return ((MarriagesEntity) this.model).getMarriagesArchive();
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // The dimension is converted to whole pixels and applied as left and right padding only.
        int px8 = (int) getResources().getDimension(R.dimen.dp8);
        this.listView.setPadding(px8, 0, px8, 0);
        this.itemsEnabled = false;
    }

    @Override
    public final boolean hasFooter() {
        return false;
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.list_view_marriages_history;
    }

    @Override
    public final String getEmptyMessage() {
        return getStringRes(R.string.great_pl_profile_marriages_history_no_items);
    }
}
