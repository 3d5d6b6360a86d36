/*
 * Writes each checked-state change of a checkbox into the conversation item held in its tag. Any
 * other tag type makes the cast fail.
 */
package app.messages.home;

import android.widget.CompoundButton;

import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;

public final class ConversationCheckListener
    implements CompoundButton.OnCheckedChangeListener
{
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ((MessagesPrivateConversationEntity.ItemsItem) buttonView.getTag()).setChecked(isChecked);
    }
}
