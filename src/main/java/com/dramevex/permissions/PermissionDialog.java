/*
 * Shows a dialog whose layout and button are both found by name at run time. Only initEvent does
 * any work, wiring the one button. A click closes the dialog first and then calls the callback.
 */
package com.dramevex.permissions;

import android.content.Context;
import android.view.View;

import com.dramevex.gamesdk.login.dialog.BaseDialog;
import com.dramevex.gamesdk.utils.ResourceUtils;

/**
 * Tells the player which permissions the game uses. Its one button closes it and confirms.
 */
public class PermissionDialog extends BaseDialog {

    private final Context context;
    private final PerssionCallBack callBack;

    public PermissionDialog(Context context, PerssionCallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected int getDialogResId() {
        return ResourceUtils.getLayoutRes(context, "heros_permission_dialog");
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        // The button id is looked up by name in the app's package, the same way as the layout.
        findViewById(ResourceUtils.getWidgetRes(context, "heros_permission_confirm_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the dialog is already closed when the
                // callback starts, for example before it launches the next activity.
                dismiss();
                callBack.onConfirm();
            }
        });
    }

    public interface PerssionCallBack {
        void onConfirm();
    }
}
