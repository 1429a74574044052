// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): told the chosen indexes.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** Indexes into the first, second and third level lists; unused levels give 0. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
