/*
 * Validates system message category data by requiring both a title and a description.
 */
package alliance.messages;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;

public final class MessagesSystemUtils {

    /**
     * Returns true only when data is non-null and both its title and its description are non-null
     * and non-empty; for example, a title of "" or a null description gives false.
     */
    public static boolean isValidData(MessagesSystemCategoryEntity.ItemsItem.Data data) {
        if (data == null)
            return false;
        return !(null == data.getTitle() || data.getTitle().equals("") ||
                null == data.getDescription() || data.getDescription().equals(""));
    }
}
