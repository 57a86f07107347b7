/*
 * Stand-in for the Unity engine's host activity. The engine itself is not part of this project;
 * this activity only gives the game's MainActivity a plain Android base to run on.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows an empty View, unlike Unity's activity, which creates and shows its UnityPlayer
        // view.
        setContentView(new View(this));
    }
}
