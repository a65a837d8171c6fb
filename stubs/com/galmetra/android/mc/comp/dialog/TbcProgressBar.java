// Stand-in for the maker's common library (mc): a progress dialog with a message and a cancel button.
package com.galmetra.android.mc.comp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class TbcProgressBar extends Dialog {
    private final TextView message;
    private final Button cancelBtn;

    public TbcProgressBar(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        root.addView(new ProgressBar(context));
        message = new TextView(context);
        root.addView(message);
        cancelBtn = new Button(context);
        cancelBtn.setText(android.R.string.cancel);
        cancelBtn.setOnClickListener(v -> dismiss());
        root.addView(cancelBtn);
        setContentView(root);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setCancelBtnListener(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }
}
