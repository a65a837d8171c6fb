// Stand-in for the maker's common library (mc): the TbcDrawableTextView widget, a plain TextView.
package com.galmetra.android.mc.comp.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TbcDrawableTextView extends TextView {
    public TbcDrawableTextView(Context context) {
        super(context);
    }

    public TbcDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
