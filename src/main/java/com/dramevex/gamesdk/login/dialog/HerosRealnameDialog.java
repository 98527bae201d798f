/*
 * Wraps a plain Dialog, rather than subclassing one, that prompts the user to complete real-name
 * verification. The constructor inflates the layout, builds the dialog with the DelDialog style
 * and runs initData, initView and initEvent, so the window size and listeners are set before any
 * show. newInstance reuses one static instance per context. show and dismiss keep an isShowing
 * flag so repeated show calls while it is open do nothing. Confirm opens HerosRealnameActivity and
 * closes the dialog, and the close icon just closes it.
 */
package com.dramevex.gamesdk.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevex.gamesdk.login.view.HerosRealnameActivity;
import com.dramevex.gamesdk.utils.ResourceUtils;

public class HerosRealnameDialog implements View.OnClickListener{

    private Context mContext;
    private FrameLayout layout;
    private RelativeLayout mHerosRealnameDialogTitleRl;
    private ImageView mHerosRealnameDialogLogoIm;
    private ImageView mHerosRealnameDialogCloseIm;
    private RelativeLayout mHerosRealnameDialogTitleLine;
    private TextView mHerosRealnameDialogTitle;
    private Button mHerosRealnameDialogConfirmBtn;

    private Dialog dialog;
    /**
     * Set by show() and cleared by dismiss() and by the confirm branch of onClick.
     */
    private boolean isShowing=false;

    /**
     * newInstance keeps the instance it creates and returns it while the same context asks, and
     * makes a new one for another context.
     */
    private static HerosRealnameDialog herosRealnameDialog;

    public HerosRealnameDialog(Context context){
        this.mContext=context;
        // Inflated with a null parent, so the root's layout params are not applied; initView sets
        // the window size instead.
        layout = (FrameLayout) LayoutInflater.from(context).inflate(ResourceUtils.getLayoutRes(mContext,"heros_realname_dialog"),null);
        dialog= new Dialog(context,ResourceUtils.getStyleRes(context,"DelDialog"));
        dialog.setContentView(layout);
        initData();
        initView(layout);
        initEvent();
    }

    public static HerosRealnameDialog newInstance(Context context){
        // Contexts are compared by identity: a first call with activity A builds an instance, a
        // second call with A returns it, and a call with activity B replaces the cached one.
        if (herosRealnameDialog==null || herosRealnameDialog.mContext!=context){
            herosRealnameDialog = new HerosRealnameDialog(context);
        }
        return herosRealnameDialog;
    }

    protected void initData() {

    }
    protected void initView(FrameLayout layout) {
        mHerosRealnameDialogTitleRl = layout.findViewById(ResourceUtils.getWidgetRes(mContext,"heros_realname_dialog_title_rl"));
        mHerosRealnameDialogLogoIm = layout.findViewById(ResourceUtils.getWidgetRes(mContext,"heros_realname_fialog_logo_im"));
        mHerosRealnameDialogCloseIm = layout.findViewById(ResourceUtils.getWidgetRes(mContext,"heros_realname_dialog_close_im"));
        mHerosRealnameDialogTitleLine= layout.findViewById(ResourceUtils.getWidgetRes(mContext,"heros_realname_dialog_title_line"));
        mHerosRealnameDialogTitle= layout.findViewById(ResourceUtils.getWidgetRes(mContext,"heros_realname_dialog_title"));
        mHerosRealnameDialogConfirmBtn= layout.findViewById(ResourceUtils.getWidgetRes(mContext,"heros_realname_dialog_confirm_btn"));
        Window dialogWindow = dialog.getWindow();
        // Centers the window in both directions and sizes it to the layout's content.
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        dialogWindow.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    protected void initEvent() {
        mHerosRealnameDialogCloseIm.setOnClickListener(this);
        mHerosRealnameDialogConfirmBtn.setOnClickListener(this);
        // The back key and outside taps cannot close it, so the close icon and the confirm button
        // are the ways shown to close it.
        dialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==mHerosRealnameDialogConfirmBtn.getId()){
            // The activity is started before the dialog closes; the flag and dialog are reset
            // directly, the same as dismiss() without its null check.
            mContext.startActivity(new Intent(mContext, HerosRealnameActivity.class));
            isShowing=false;
            dialog.dismiss();
        }else if(v.getId()==mHerosRealnameDialogCloseIm.getId()){
            dismiss();
        }
    }

    public void show(){
        // Repeated calls while open return early, so dialog.show() runs once per opening.
        if (isShowing){
            return;
        }
        isShowing=true;
        dialog.show();
    }

    public void dismiss(){
        isShowing=false;
        // Dialog.dismiss on a dialog that is not showing does nothing, so repeated calls only
        // clear the flag.
        if (dialog!=null)
            dialog.dismiss();
    }
}
