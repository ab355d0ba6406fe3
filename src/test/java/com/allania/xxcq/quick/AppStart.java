package com.allania.xxcq.quick;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import demo.GameShellTest;
import demo.MainActivity;

/**
 * Starts the app in Robolectric, its host here, as the launcher does, and prints what the screen
 * shows. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Activity game = QuickAppTest.launch();
        System.out.println("== started: " + game.getClass().getName());
        System.out.println("splash showing: " + MainActivity.mSplashDialog.isShowing());
        print(MainActivity.mSplashDialog.getWindow().getDecorView(), "splash: ");
        print(game.findViewById(android.R.id.content), "screen: ");
        for (String reply : GameShellTest.replies()) {
            System.out.println("reply to script: " + reply);
        }
    }

    private static void print(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(prefix + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), prefix);
            }
        }
    }
}
