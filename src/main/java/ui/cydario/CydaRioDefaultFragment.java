package ui.cydario;

/**
 * CydaRioTabsFragment is abstract, so this subclass is a concrete class that can be instantiated.
 */
public class CydaRioDefaultFragment extends CydaRioTabsFragment {
}
