package android.databinding;

/**
 * The component through which generated bindings reach instance binding adapters. Every
 * @BindingAdapter of this app (FlightDetailBindingAdapters, airtourmodels.BindingAdapters) is
 * static, so bindings need nothing from it and it declares no getters.
 */
public interface DataBindingComponent {
}
