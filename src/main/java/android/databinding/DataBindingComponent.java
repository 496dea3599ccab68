package android.databinding;

/**
 * Data binding's generated component interface. The app's binding adapters (Convert) are all
 * static, so it declares no getters.
 */
public interface DataBindingComponent {
}
