// Stand-in for the maker's common library (mc): the TbcTextView widget, a plain TextView.
package com.galmetra.android.mc.comp.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TbcTextView extends TextView {
    public TbcTextView(Context context) {
        super(context);
    }

    public TbcTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
