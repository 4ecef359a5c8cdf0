// Stands in for the Android data-binding runtime library (com.android.databinding:library), which no registry serves.
package android.databinding;

public interface DataBindingComponent {
}
