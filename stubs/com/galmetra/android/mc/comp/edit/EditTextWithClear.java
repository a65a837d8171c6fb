// Stand-in for the maker's common library (mc): the EditTextWithClear widget, a plain EditText.
package com.galmetra.android.mc.comp.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextWithClear extends EditText {
    public EditTextWithClear(Context context) {
        super(context);
    }

    public EditTextWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
