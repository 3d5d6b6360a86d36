/*
 * Declares six boolean permission queries and one title string, with no implementation.
 */
package app.alliance.permissions;

public interface AlliancePermissions {

    boolean canManage();

    boolean canInvite();

    boolean canKick();

    boolean canEdit();

    String getTitle();

    boolean canView();

    boolean isVisible();
}
