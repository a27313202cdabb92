package com.daltavo.puexam.Util;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Parameters {
    // Gives every TextView (buttons and edit texts too) under root the app's font.
    public static void setAppFont(ViewGroup root, Typeface font) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // Checked before ViewGroup, so buttons and edit texts, being TextViews, get the font.
            // Views added later keep their own.
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(font);
            } else if (child instanceof ViewGroup) {
                setAppFont((ViewGroup) child, font);
            }
        }
    }
}
