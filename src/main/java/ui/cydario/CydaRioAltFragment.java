/*
 * Concrete, memberless subclass of CydaRioTabsFragment, so the two-tab tech tree host can be
 * instantiated.
 */
package ui.cydario;

public class CydaRioAltFragment extends CydaRioTabsFragment {
}
