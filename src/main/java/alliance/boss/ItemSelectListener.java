/*
 * Callback contract that reports the position of a chosen item.
 */
package alliance.boss;

public interface ItemSelectListener {

    void onItemSelected(int position);
}
