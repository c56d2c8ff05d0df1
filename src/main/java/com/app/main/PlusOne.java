/*
 * Presents a +1 button in its own activity. A backdrop and a panel animate in on resume and
 * animate out on back before the activity finishes. A nonzero result from f.a(this) in onCreate
 * shows an error toast and finishes before any layout is set; onStart and onResume just skip their
 * work in that case. The client built in onCreate is started from onStart and given b() from
 * onStop. Everything touching the client or the button is limited to API 10 and above; on older
 * versions the activity finishes during onCreate.
 */
package com.app.main;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.google.android.gms.common.a;
import com.google.android.gms.common.c;
import com.google.android.gms.common.d;
import com.google.android.gms.common.f;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.plus.b;

/**
 * {@code PlusOne} is {@code Activity} drawn in needs of Google Plus +1 button
 */
public class PlusOne extends Activity implements c, d {

    /**
     * GooglePlus client
     */
    b plusClient;

    PlusOneButton plusOneButton;

    /**
     * Panel that slides up into place in onResume and back down on exit.
     */
    View plusOneMain;

    /**
     * Backdrop layer faded in over 3 s in onResume. Its visibility also records whether the exit
     * animation has started.
     */
    View effectView;

    /**
     * Sets up the +1 button with the market page url
     */
    public final void a() {
        // Any exception while setting up the button also finishes the activity.
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                final String url = "https://market.android.com/details?id=com.alvebex.qwdfgtyy";

                plusOneButton.a(url);
            } else
                finish();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Starts the resolution of a failed connection when one is available
     */
    public final void a(a result) {
        // result.a(this) is tried only when result.a() is true; a SendIntentException from it is
        // printed and the activity stays open.
        if (result.a()) {
            try {
                result.a(this);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A nonzero result ends the activity here, before setContentView. Android skips onStart
        // and onResume after finish() in onCreate, so their use of the views and the client never
        // runs in this case.
        int g = f.a(this);

        if (g != 0) {
            Toast.makeText(getBaseContext(), R.string.er, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setContentView(R.layout.dialog_g_plus);

        try {
            plusOneMain = findViewById(R.id.g_plus_main);
            effectView = findViewById(R.id.dilaog_gplus_effect);

            // On API 9 and below the layout is shown, but no client or button is created and the
            // activity finishes straight away.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                // This activity is passed as the context and for both further arguments, matching
                // the c and d interfaces it implements.
                plusClient = new com.google.android.gms.plus.c(this, this, this)
                        .a().b();
                plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
            } else {
                finish();
            }
        } catch (final Exception e) {
            e.printStackTrace();
            finish();
        }

    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // Back starts the exit only while the backdrop is visible. Setting it GONE at once
                // means later back presses are consumed without starting the exit again.
                if (effectView.getVisibility() != View.GONE) {
                    final AlphaAnimation alphaAnimation = new AlphaAnimation(
                            1.0f, 0.0f);
                    alphaAnimation.setDuration(300);
                    alphaAnimation
                            .setInterpolator(new DecelerateInterpolator(3.0f));
                    effectView.startAnimation(alphaAnimation);
                    effectView.setVisibility(View.GONE);

                    // The activity finishes, with no window transition, when the 300 ms backdrop
                    // fade ends, so the 450 ms panel slide is cut off about two thirds of the way
                    // through.
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

                        public void onAnimationRepeat(final Animation animation) {
                        }

                        public void onAnimationStart(final Animation animation) {
                        }

                        public void onAnimationEnd(final Animation animation) {
                            PlusOne.this.overridePendingTransition(0, 0);
                            PlusOne.this.finish();
                        }
                    });

                    // Slides the panel down by its own height, Y going from 0 to 1 times its size,
                    // while it fades out.
                    final TranslateAnimation slideAnimation = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                            TranslateAnimation.RELATIVE_TO_SELF, 1f);
                    slideAnimation.setDuration(450);

                    final AlphaAnimation alphaAnimation2 = new AlphaAnimation(
                            1.0f, 0.0f);
                    alphaAnimation2.setDuration(450);

                    final AnimationSet animationSet = new AnimationSet(true);
                    animationSet.addAnimation(slideAnimation);
                    animationSet.addAnimation(alphaAnimation2);

                    plusOneMain.startAnimation(animationSet);
                }
                // Back is consumed in both cases; other keys return false and get default
                // handling.
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Repeats the button setup from a() on every resume, guarded by the same API check and
            // by a zero result from f.a.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD
                    && f.a(this) == 0) {
                final String url = "https://market.android.com/details?id=com.alvebex.qwdfgtyy";

                plusOneButton.a(url);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        // The backdrop fades in over 3 s with a deceleration factor of 3, so most of the change
        // happens early.
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(3000);
        alphaAnimation.setInterpolator(new DecelerateInterpolator(3.0f));
        effectView.startAnimation(alphaAnimation);
        effectView.setVisibility(View.VISIBLE);

        // The panel rises from one own height below its place to its final position over 450 ms
        // while it fades in, the reverse of the exit in onKeyDown.
        final TranslateAnimation slideAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        slideAnimation.setDuration(450);

        final AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation2.setDuration(450);

        final AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(slideAnimation);
        animationSet.addAnimation(alphaAnimation2);

        plusOneMain.startAnimation(animationSet);
        plusOneMain.setVisibility(View.VISIBLE);
    }

    /**
     * handles onStart
     */
    @Override
    public void onStart() {
        super.onStart();
        // The client is started only when f.a reports zero.
        if (f.a(this) == 0) {
            try {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                    plusClient.a();
                }
            } catch (final Exception e) {
                e.printStackTrace();
                finish();
            }
        }
    }

    /**
     * handles onStop
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            // Exceptions here are only printed; unlike onStart, the activity is not finished,
            // since it is already stopping.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
                plusClient.b();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

}
