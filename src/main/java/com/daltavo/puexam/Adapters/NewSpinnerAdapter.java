/*
 * Serves spinner rows from a string array and gives the closed view and the drop-down rows one
 * text size. The size is picked once in the constructor from the screen size class, and sized
 * applies it to each view the superclass returns.
 */
package com.daltavo.puexam.Adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Spinner rows whose text size follows the screen size class (screenLayout & SCREENLAYOUT_SIZE_MASK).
 */
public class NewSpinnerAdapter extends ArrayAdapter<String> {
    /**
     * Size in scaled pixels, so the user's font scale still multiplies it.
     */
    private final float textSize;

    /**
     * screenSize must be the masked screenLayout value; any other value, such as NORMAL or
     * UNDEFINED, gets 16sp.
     */
    public NewSpinnerAdapter(Context context, int layout, String[] items, int screenSize) {
        super(context, layout, items);
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                textSize = 24;
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                textSize = 20;
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                textSize = 14;
                break;
            default:
                textSize = 16;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Resizing on every call also covers a recycled convertView.
        return sized(super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return sized(super.getDropDownView(position, convertView, parent));
    }

    /**
     * The cast needs the row layout's root to be a TextView, which ArrayAdapter built from a
     * layout id alone already requires.
     */
    private View sized(View view) {
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return view;
    }
}
