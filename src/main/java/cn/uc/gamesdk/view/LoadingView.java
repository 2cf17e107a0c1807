/*
 * Shows and dismisses the modal progress dialog used during initialisation.
 */
package cn.uc.gamesdk.view;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The loading box shown while the SDK initialises.
 */
public class LoadingView {

    private ProgressDialog dialog;

    public void show(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setMessage("正在初始化...");
        // Making the dialog not cancelable means the back button can't close it during
        // initialisation.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        // After a dismiss the dialog is set to null, so a second dismiss does nothing.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
