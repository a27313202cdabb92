/*
 * A callback that reports a clicked view together with its integer position.
 */
package com.daltavo.puexam.Interface;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position);
}
