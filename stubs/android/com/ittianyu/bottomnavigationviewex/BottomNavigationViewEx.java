// Stand-in for com.github.ittianyu:BottomNavigationViewEx, which isn't served here: the design
// library's BottomNavigationView with just the members that BottomNavigationViewHelper calls.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;

public class BottomNavigationViewEx extends BottomNavigationView {

    /**
     * Only this two-argument constructor exists, unlike the library class, which can also be built
     * from a Context alone.
     */
    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // off: every item keeps its label, whatever the number of items
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_AUTO : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    // off: the items stay in place when one is selected
    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }
}
