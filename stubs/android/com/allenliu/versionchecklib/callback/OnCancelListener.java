// Stand-in for CheckVersionLib (com.allenliu.versionchecklib): told when the user cancels the update.
package com.allenliu.versionchecklib.callback;

public interface OnCancelListener {
    void onCancel();
}
