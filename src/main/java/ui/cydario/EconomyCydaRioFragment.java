package ui.cydario;

/**
 * Tab that displays the economic tech tree.
 */
public class EconomyCydaRioFragment extends CydaRioBaseFragment {
}
