/*
 * The interface that the data-binding compiler writes for each app (the runtime library names it but does not
 * ship it). It lists a getter for each class of instance binding adapters; this app has none, so it is empty.
 */
package androidx.databinding;

/**
 * Hands the generated bindings the app's binding-adapter instances (none in this app).
 */
public interface DataBindingComponent {
}
