/*
 * Shows a list of strings in a spinner, using the platform's built-in dropdown item layout for
 * both the closed view and the open rows.
 */
package space.ps.testary;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter with one text row per item.
 */
public class CustomSpinnerAdapter extends ArrayAdapter<String> {
    public CustomSpinnerAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_spinner_dropdown_item, items);
    }
}
