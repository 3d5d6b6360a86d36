package ui.cydario;

/**
 * Tab that displays the military tech tree.
 */
public class MilitaryCydaRioFragment extends CydaRioBaseFragment {
}
