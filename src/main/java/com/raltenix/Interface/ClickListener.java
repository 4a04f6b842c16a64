/*
 * Reports a tap or long press on an item with its position.
 */
package com.raltenix.Interface;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
