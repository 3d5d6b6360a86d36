package app.marriages;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.MarriagesEntity;

import app.mvc.view.BaseTabChild;
import app.mvc.model.Presenter;

public class MarriagesHistoryFragment extends BaseTabChild {

    // Gives the name span access to the controller.
    public static Presenter getController(MarriagesHistoryFragment fragment) {
        return (Presenter) fragment.controller;
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.list_view_marriages_history;
    }

    @Override
    public final void onChildLayoutReady(View v) {
        super.onChildLayoutReady(v);
        int homePadding = (int) getResources().getDimension(R.dimen.dp8);
        // Pads the tab host's shared tab bar by dp8 on the left and right and zero at the top and
        // bottom, which changes the bar itself and not only this list.
        tabHost.tabBarLayout.setPadding(homePadding, 0, homePadding, 0);
        // Whole rows are not enabled as items; the only tappable part is the name span.
        itemsEnabled = false;
    }


    @Override
    public final void bindItemView(View v, int position, Object o) {
        MarriagesEntity.MarriagesArchiveItem item = (MarriagesEntity.MarriagesArchiveItem) o;
        ImageView statusPic = (ImageView) v.findViewById(R.id.marriage_status_pic);
        int statusId = item.getStatus();
        // Status 1 is the plain picture, 2 the sword and 3 the death picture; any other value sets
        // resource 0, which clears a picture left from an earlier binding of this view.
        if (statusId == 1) {
            statusPic.setImageResource(R.drawable.img_history_marriages);
        }
        else if (statusId == 2) {
            statusPic.setImageResource(R.drawable.img_history_marriages_sword);
        }
        else if (statusId == 3) {
            statusPic.setImageResource(R.drawable.img_history_marriages_death);
        }
        else {
            statusPic.setImageResource(0);
        }

        TextView date = (TextView) v.findViewById(R.id.marriage_info_date);
        date.setText(item.getDate());

        MarriagesEntity.MarriagesArchiveItem.User user = item.getUser();

        TextView info = (TextView) v.findViewById(R.id.marriage_info_string);
        String description = item.getDescription();
        // "{1}" marks the place of the user's name, which is shown as a clickable link
        if (description.contains("{1}")) {
            String userName = user.getName();
            // replace substitutes every occurrence of the marker, not only the first.
            description = description.replace("{1}", userName);
            // SPANNABLE is required here, because the cast to Spannable on the next lines depends
            // on getText returning a spannable buffer.
            info.setText(
                    description,
                    TextView.BufferType.SPANNABLE
                        );
            Spannable spanable = (Spannable) info.getText();
            // start is the first place the name text appears in the substituted description; for
            // the name "Bo" and the description "{1} wed" it is 0, and end is 2.
            int start = description.indexOf(userName);
            int end = start + userName.length();
            spanable.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.TextColorDarkBlue)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            );
            // Covers the same range as the color span, so the blue text is exactly the tappable
            // text.
            spanable.setSpan(
                    new UserNameSpan(this, user),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            );
            // Without LinkMovementMethod the TextView does not pass touches to the clickable span,
            // and the name would not respond.
            info.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Without the marker the description is shown as plain text, with no color and no
            // link.
            info.setText(description);
        }
    }

    @Override
    public final String getEmptyMessage() {
        return getStringRes(R.string.great_pl_profile_marriages_history_no_items);
    }

    @Override
    public final Object[] loadItems() {
        MarriagesEntity entity = (MarriagesEntity) model;
        // The archive array is returned as the model holds it, which may be null.
        return entity.getMarriagesArchive();
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onItemClicked(View view, int position, Object item) {
        MarriagesEntity.MarriagesArchiveItem marriagesArchiveItem = (MarriagesEntity.MarriagesArchiveItem) item;
        enableViewRoot();
    }
}
