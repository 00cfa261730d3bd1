package androidx.leanback.widget.picker;

/**
 * Runs DatePicker's package-private spinner update, the step its own posted runnable runs.
 */
public final class DatePickerAccess {

    private DatePickerAccess() {
    }

    /** Clamps each column to the min and max dates and selects the current date, without animation. */
    public static void updateSpinners(DatePicker datePicker) {
        datePicker.updateSpinnersImpl(false);
    }
}
