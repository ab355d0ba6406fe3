/*
 * Shows a full-screen loading dialog that the user can't cancel, with a tip line and a percent
 * label, both driven through a Handler on the main looper. setTips starts a Runnable that reposts
 * itself and cycles the tips every TIP_INTERVAL_MS. dismissSplash removes that Runnable before
 * closing, so the cycle stops with the dialog.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.allania.xxcq.apk.R;

/**
 * The loading screen shown over the game until the script hides it: a tip that changes every few
 * seconds and the loading percent.
 */
public class SplashDialog extends Dialog {

    private static final long TIP_INTERVAL_MS = 3000;

    private final View mLayout;
    private final TextView mTips;
    private final TextView mPercent;
    /**
     * Bound to the main looper, so tip changes run on the UI thread whichever thread built the
     * dialog.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Empty until setTips runs. An empty array makes mNextTip return without posting itself again.
     */
    private String[] mTipsArray = new String[0];
    private int mTipIndex = 0;

    private final Runnable mNextTip = new Runnable() {
        @Override
        public void run() {
            if (mTipsArray.length > 0) {
                // The modulo wraps the index, which keeps growing: with three tips, index 4 shows
                // tips[1].
                mTips.setText(mTipsArray[mTipIndex % mTipsArray.length]);
                mTipIndex++;
                // Posts itself again, so the cycle goes on until removeCallbacks ends it.
                mHandler.postDelayed(this, TIP_INTERVAL_MS);
            }
        }
    };

    public SplashDialog(Context context) {
        // The full-screen no-title theme makes the dialog cover the game.
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        setContentView(R.layout.splash_dialog);
        setCancelable(false);
        mLayout = findViewById(R.id.splash_layout);
        mTips = findViewById(R.id.splash_tips);
        mPercent = findViewById(R.id.splash_percent);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        mHandler.removeCallbacks(mNextTip);
        dismiss();
    }

    public void setFontColor(int color) {
        mTips.setTextColor(color);
        mPercent.setTextColor(color);
    }

    public void setTips(String[] tips) {
        mTipsArray = tips;
        mTipIndex = 0;
        // Removing the pending run first stops two cycles from running at once when setTips is
        // called again. The direct run then shows the first tip at once.
        mHandler.removeCallbacks(mNextTip);
        mNextTip.run();
    }

    public void setBackgroundColor(int color) {
        mLayout.setBackgroundColor(color);
    }

    public void setPercent(int percent) {
        mPercent.setText(percent + "%");
    }

    public void showTextInfo(boolean show) {
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        mTips.setVisibility(visibility);
        mPercent.setVisibility(visibility);
    }
}
