/*
 * The fluent setters only store the data, default key and handler; init does the work. It copies
 * the SparseArray's values in index order into an ArrayAdapter on the spinner found by id. Spinner
 * positions therefore equal SparseArray indices, which lets the listener turn a position back into
 * its key and label. setData must be called before init.
 */
package com.bravedor.vr_videos;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Fills a Spinner with the labels of a SparseArray, selects the default key's entry, and tells the
 * handler each chosen entry's position, key and label.
 */
public class SpinnerHelper {
    private final Activity activity;
    private SparseArray<String> data;
    /**
     * Stays 0 unless setDefault is called, so key 0 is preselected when it is present.
     */
    private int defaultKey;
    private ClickHandler clickHandler;

    public interface ClickHandler {
        void onSpinnerClicked(int position, int id, String s);
    }

    private SpinnerHelper(Activity activity) {
        this.activity = activity;
    }

    public static SpinnerHelper with(Activity activity) {
        return new SpinnerHelper(activity);
    }

    public SpinnerHelper setData(SparseArray<String> data) {
        this.data = data;
        return this;
    }

    public SpinnerHelper setDefault(int key) {
        defaultKey = key;
        return this;
    }

    public SpinnerHelper setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        return this;
    }

    public void init(int spinnerId) {
        String[] labels = new String[data.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = data.valueAt(i);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = activity.findViewById(spinnerId);
        spinner.setAdapter(adapter);
        // An unknown default key leaves the first entry selected.
        spinner.setSelection(Math.max(data.indexOfKey(defaultKey), 0));
        // A Spinner also reports its initial selection once it is laid out, so the handler fires
        // for the default entry and not only for user choices.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The field is read at each selection, so a handler set after init still takes
                // effect. Without a handler, selections are ignored.
                if (clickHandler != null) {
                    clickHandler.onSpinnerClicked(position, data.keyAt(position), data.valueAt(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
