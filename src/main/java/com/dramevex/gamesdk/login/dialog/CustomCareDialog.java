/*
 * Displays a non-cancelable customer care layout through BaseDialog's setup and closes it when its
 * back image is tapped.
 */
package com.dramevex.gamesdk.login.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dramevex.gamesdk.utils.ResourceUtils;

public class CustomCareDialog extends BaseDialog {

    private Context context;

    private ImageView backIv;

    public CustomCareDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getDialogResId() {
        return ResourceUtils.getLayoutRes(context, "heros_float_customcare_layout");
    }

    @Override
    protected void initView() {
        backIv = findViewById(
                ResourceUtils.getWidgetRes(context, "float_customcare_back"));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because BaseDialog turns off cancelling, the back key does not close this
                // dialog; this tap does.
                dismiss();
            }
        });
    }

}
