/*
 * Writes each checked-state change of a checkbox into the private-message list item held in its
 * tag. Any other tag type fails the cast.
 */
package app.messages.home;

import android.widget.CompoundButton;

import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;

public final class PrivateMessageCheckListener
    implements CompoundButton.OnCheckedChangeListener
{
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ((MessagesPrivateEntity.ItemsItem) buttonView.getTag()).setChecked(isChecked);
    }
}
