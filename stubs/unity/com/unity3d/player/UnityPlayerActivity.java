// Stand-in for the Unity engine's UnityPlayerActivity: not the engine, only what lets the
// bridge activity run without it. Its content is an empty view where the game would draw.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unity's own activity creates a UnityPlayer, uses it as the content view and passes
        // lifecycle calls such as onPause and onResume to it. None of that happens here.
        setContentView(new FrameLayout(this));
    }
}
