/*
 * Singleton that places a small tappable image on the current activity's content view. The flag
 * shown records that showFloatView has been called, and onResume uses it to rebuild the image on
 * the resumed activity. Every attach first releases the previous image, so at most one ball exists
 * at a time. closeFloatView only hides the image, while release removes it from its parent.
 */
package com.dramevex.gamesdk.floatwindow.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dramevex.gamesdk.login.dialog.CustomCareDialog;
import com.dramevex.gamesdk.utils.ResourceUtils;

/**
 * The float ball over the game's window. Init shows it; pause hides it and resume shows it
 * again once init has. A tap opens customer care.
 */
public class FloatView {

    private static FloatView sFloatView;
    private ImageView ball;
    /**
     * Only showFloatView sets this flag, and nothing in this class clears it. After the first
     * show, every onResume attaches a new, visible ball, even after closeFloatView.
     */
    private boolean shown;

    public static synchronized FloatView getInstance() {
        if (sFloatView == null) {
            sFloatView = new FloatView();
        }
        return sFloatView;
    }

    public void showFloatView(Activity activity) {
        shown = true;
        attach(activity);
    }

    public void onResume(Activity activity) {
        if (shown) {
            attach(activity);
        }
    }

    /**
     * Hides the ball but keeps it attached; the next attach, through show or resume, replaces it
     * with a visible one.
     */
    public void closeFloatView(Activity activity) {
        if (ball != null) {
            ball.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the ball off the window that holds it.
     */
    public void release() {
        if (ball != null && ball.getParent() != null) {
            ((ViewGroup) ball.getParent()).removeView(ball);
        }
        // Dropping the reference lets attach and closeFloatView tell that no ball is present.
        ball = null;
    }

    private void attach(final Activity activity) {
        // Removes the ball from the previous activity first, so the old window stops holding the
        // view.
        release();
        ball = new ImageView(activity);
        ball.setImageResource(ResourceUtils.getDrawableRes(activity, "heros_float_ball"));
        ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomCareDialog(activity).show();
            }
        });
        // The ball is 48 dp, converted to pixels; at density 2.0 it is 96 × 96 px.
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        // The ball is added to the activity's content frame, at the start edge and vertically
        // centred.
        activity.addContentView(ball, new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
    }
}
