package com.belvinex.pailide.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvinex.pailide.R;

/**
 * Small spinner dialog shown while a request runs.
 */
public class ProgressDialog {

    /**
     * Builds the loading dialog with the message under the spinner (no text when msg is empty).
     * The dialog is returned unshown and keeps the default cancelable setting.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_loading, null);
        TextView tvMsg = view.findViewById(R.id.tv_loading_msg);
        if (TextUtils.isEmpty(msg)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(msg);
            tvMsg.setVisibility(View.VISIBLE);
        }
        Dialog dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
