/*
 * Gives SDK dialogs a shared setup: a theme looked up by name, no cancelling by back key or
 * outside touch, and a transparent window. onCreate calls getDialogResId, initView, initData, then
 * initEvent in that fixed order, and subclasses fill these in.
 */
package com.dramevex.gamesdk.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.dramevex.gamesdk.utils.ResourceUtils;

public abstract class  BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, ResourceUtils.getStyleRes(context,"Theme_SdkCustomBaseDialog"));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        // A zero id skips setContentView, leaving the subclass to supply its own content.
        if(getDialogResId() != 0) {
            setContentView(getDialogResId());
        }
        // Clears the window's default background so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Views must be found before data and listeners touch them, so this order is required.
        initView();
        initData();
        initEvent();
    }

    protected abstract int getDialogResId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();
}
