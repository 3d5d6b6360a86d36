package app.ui.adapter;

/**
 * Implementations supply a text, a value and whether they are selected.
 */
public interface Selectable {
    String getText();

    String getValue();

    boolean isSelected();

}
