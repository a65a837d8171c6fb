/*
 * Builds and shows a standard confirm dialog whose two buttons forward to a caller-supplied
 * Operation callback. The dialog is already visible when it is returned.
 */
package com.galmetra.android.defaults.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {
    /**
     * Callback pair; both methods must be implemented, even when one side needs no action.
     */
    public interface Operation {
        void positive();

        void negative();
    }

    /** 确认框：确定调 positive，取消调 negative */
    public static AlertDialog showConfirmDialog(Context context, final Operation operation, String title, String message) {
        // Uses the platform's own OK and Cancel labels. Closing the dialog with back or an outside
        // tap cancels it without calling either callback.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        operation.positive();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        operation.negative();
                    }
                }).show();
    }
}
