/*
 * Shows a non-cancelable dialog with two agreement texts, user agreement first, read as HTML from
 * assets, and reports the user's accept or decline to an optional callback. BaseDialog's onCreate
 * drives the setup: initView finds the views by resource name, initData loads both texts and shows
 * the user one, and initEvent wires a single click listener to four views. Tapping either title
 * swaps the text, recolors the titles and scrolls back to the top. Either button dismisses the
 * dialog and then calls back.
 */
package com.dramevex.gamesdk.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dramevex.gamesdk.log.Logger;
import com.dramevex.gamesdk.utils.IOUtils;
import com.dramevex.gamesdk.utils.ResourceUtils;

import java.io.IOException;

public class AgreementDialog extends BaseDialog {

    private ImageView iv_title;
    private RelativeLayout relativeLayout;
    private TextView tv_user, tv_privacy, tv_content;
    private ScrollView scrollView;
    private Button btn_ok, btn_disagree;
    private static final String PRIVACY_AGREEMENT_PATH = "assets/privacy_agreement.txt";
    private static final String USER_AGREEMENT_PATH = "assets/user_agreement.txt";
    private String userStr, privacyStr;
    /**
     * Tab indices passed to changeTitleStatus and stored in agreement; agreement starts as 0, the
     * user tab, which matches the text initData shows first.
     */
    private final int USER_AGREEMENT = 0,
            PRIVACY_AGREEMENT = 1;

    private int agreement;

    private AgreeCallBack mAgreeCallBack;
    private Context context;

    public AgreementDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * With the one-argument constructor the callback stays null, so both buttons only dismiss the
     * dialog.
     */
    public AgreementDialog(Context context, AgreeCallBack mAgreeCallBack) {
        super(context);
        this.context = context;
        this.mAgreeCallBack = mAgreeCallBack;
    }

    @Override
    protected int getDialogResId() {
        // context is read here and in the init methods, which run from onCreate after the
        // constructor has already assigned it.
        return ResourceUtils.getLayoutRes(context, "heros_agreement_dialog");
    }

    @Override
    protected void initView() {
        relativeLayout = findViewById(
                ResourceUtils.getWidgetRes(context, "heros_rl_agree_title")
        );
        tv_user = findViewById(
                ResourceUtils.getWidgetRes(context, "herosdk_agreement_user_tv")
        );
        tv_privacy = findViewById(
                ResourceUtils.getWidgetRes(context, "heros_tv_agreement_privacy")
        );
        tv_content = findViewById(
                ResourceUtils.getWidgetRes(context, "heros_tv_user")
        );
        scrollView = findViewById(
                ResourceUtils.getWidgetRes(context, "heros_agreement_content_sv")
        );
        btn_ok = findViewById(
                ResourceUtils.getWidgetRes(context, "heros_bt_agreement_ok")
        );
        btn_disagree = findViewById(
                ResourceUtils.getWidgetRes(context, "heros_bt_agreement_disagree")
        );
    }

    @Override
    protected void initData() {
        // Both reads share one try, so if the user text fails the privacy text is not read either
        // and tv_content gets no text; the error is only logged and the dialog still shows.
        try {
            userStr = IOUtils.readAssetsText(context, USER_AGREEMENT_PATH);
            privacyStr = IOUtils.readAssetsText(context, PRIVACY_AGREEMENT_PATH);
            setText(userStr);
        } catch (IOException e) {
            Logger.dev().e("user or privacy agreement read error!!!");
            e.printStackTrace();
        }
    }


    @Override
    protected void initEvent() {
        tv_user.setOnClickListener(clickListener);
        tv_privacy.setOnClickListener(clickListener);
        btn_ok.setOnClickListener(clickListener);
        btn_disagree.setOnClickListener(clickListener);
    }

    /**
     * One listener serves all four views and tells them apart by comparing view ids.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == btn_ok.getId()) {
                // The dialog is dismissed before the callback runs, so whatever the callback shows
                // appears after this dialog is gone.
                dismiss();
                if (mAgreeCallBack != null) {
                    mAgreeCallBack.onAgree();
                }
            } else if (v.getId() == tv_user.getId()) {
                setText(userStr);
                changeTitleStatus(USER_AGREEMENT);
                changeScroll();
            } else if (v.getId() == tv_privacy.getId()) {
                setText(privacyStr);
                changeTitleStatus(PRIVACY_AGREEMENT);
                changeScroll();
            } else if (v.getId() == btn_disagree.getId()) {
                dismiss();
                if (mAgreeCallBack != null) {
                    mAgreeCallBack.onDisAgree();
                }
            }
        }
    };

    /**
     * Each call scrolls the content to the top and flips agreement between the two indices; for
     * example, the first tap on either title turns 0 into 1.
     */
    private void changeScroll() {
        if (agreement == PRIVACY_AGREEMENT) {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
            agreement = USER_AGREEMENT;
        } else if (agreement == USER_AGREEMENT) {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
            agreement = PRIVACY_AGREEMENT;
        }
    }


    private void setText(String information) {
        // The flag-less Html.fromHtml is deprecated from API 24 (N), where the overload with a
        // mode was added; COMPACT mode separates block elements with a single line break.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tv_content.setText(Html.fromHtml(information));
        } else {
            tv_content.setText(Html.fromHtml(information, Html.FROM_HTML_MODE_COMPACT));
        }
    }

    private void changeTitleStatus(int index) {
        // The selected title gets #ff282828 and the other #ff878787; any index other than 0
        // selects the privacy title.
        if (index == USER_AGREEMENT) {
            tv_user.setTextColor(Color.parseColor("#ff282828"));
            tv_privacy.setTextColor(Color.parseColor("#ff878787"));
        } else {
            tv_user.setTextColor(Color.parseColor("#ff878787"));
            tv_privacy.setTextColor(Color.parseColor("#ff282828"));
        }
    }

    /**
     * Implemented by the caller to learn which button closed the dialog; each button tap runs
     * exactly one of these methods, after dismissal.
     */
    public interface AgreeCallBack {
        void onAgree();

        void onDisAgree();
    }
}
