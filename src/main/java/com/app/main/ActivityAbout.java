/*
 * Shows the about screen: a content view built by the helper object, a custom action bar with
 * share, rate and +1 buttons, and seven contributor views that each open a web page. The three
 * action bar buttons all route to this activity's onClick. onClick keeps at most one share dialog
 * and one rate dialog by dismissing the previous instance before it shows a new one. Each
 * contributor view opens the URL at a fixed index of the about_share_url string array. finish()
 * pairs the exit with a reverse slide transition.
 */
package com.app.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Window;
import com.alvebex.qwdfgtyy.ui.FacebookShareDialog;
import com.alvebex.qwdfgtyy.ui.RateDialog;
import com.c.a.a;

/**
 * {@code ActivityAbout} is {@code SherlockFragmentActivity} shows the about view
 * with custom actionbar
 */
public class ActivityAbout extends SherlockFragmentActivity implements
        OnClickListener {

    private ImageView coAuthorAvatar;

    private ImageView authorAvatar;

    private FacebookShareDialog facebookDialog;

    private RateDialog rateDialog;

    /**
     * Set up in onCreate through a chain of calls; the view it returns for this context becomes
     * the whole content view.
     */
    private a viewHelper;

    @Override
    public void finish() {
        // super.finish() runs first so the override below replaces the default exit animation for
        // this finish; the override is applied only on API 11 and above.
        super.finish();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            overridePendingTransition(R.anim.activity_out_reverse,
                    R.anim.activity_in_reverse);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Switches the window surface to 32 bits per pixel with alpha once the window is attached,
        // before anything is drawn into it.
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    public void onClick(View v) {
        // Ids other than the three action bar buttons fall through the switch with no effect.
        switch (v.getId()) {
            case R.id.abs_about_fb:
                // Dismissing the old dialog before replacing the field stops repeated taps from
                // stacking several share dialogs, and the field ends up pointing at the newest
                // one.
                if (facebookDialog != null) {
                    facebookDialog.dismiss();
                }
                facebookDialog = FacebookShareDialog.newInstance();
                facebookDialog.show(getSupportFragmentManager(), "FB");
                break;

            case R.id.abs_about_gplay:
                if (rateDialog != null) {
                    rateDialog.dismiss();
                }
                // Uses the same replace-then-show pattern as the share dialog, under the fragment
                // tag RATE.
                rateDialog = RateDialog.newInstance(true, true);
                rateDialog.show(getSupportFragmentManager(), "RATE");
                break;

            case R.id.abs_about_gplus:
                Intent plusOneIntent = new Intent(this, PlusOne.class);
                startActivity(plusOneIntent);
                // Passing 0 for both animations turns off the window transition, so the only entry
                // effect is the +1 screen's own fade and slide, started in its onResume.
                overridePendingTransition(0, 0);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before the setContentView call below. Overlay mode
        // lets an action mode cover the content instead of pushing it down.
        this.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        viewHelper = new a();
        // The header background color is parsed once here and handed to the helper as a drawable.
        ColorDrawable cd = new ColorDrawable(Color.parseColor("#cdffffff"));
        viewHelper.a(cd).b(R.layout.about_header).a(R.layout.about_content).c().d();
        // The findViewById lookups below depend on the view returned here containing the avatar
        // and contributor views.
        setContentView(viewHelper.a((Context) this));
        final ActionBar actionBar = getSupportActionBar();
        // The app icon is hidden and the abs_about layout takes the place of the standard title
        // area; its buttons are looked up through getCustomView() near the end of onCreate.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setCustomView(R.layout.abs_about);
        actionBar.setDisplayShowCustomEnabled(true);
        authorAvatar = (ImageView) findViewById(R.id.about_avatar_rahul);
        coAuthorAvatar = (ImageView) findViewById(R.id.about_avatar_sur);
        // Each contributor view opens one entry of about_share_url by position, from index 0 here
        // to index 6 for the last view. Reordering the array therefore changes which page every
        // view opens.
        findViewById(R.id.about_russian_guy_house).setOnClickListener(
                new OnClickListener() {
                    public void onClick(View v) {
                        // A missing array entry, or no app able to view the URL, throws; the
                        // exception is printed and the tap does nothing.
                        try {
                            String url = getResources().getStringArray(
                                    R.array.about_share_url)[0];
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        findViewById(R.id.about_german_guy_house).setOnClickListener(
                new OnClickListener() {
                    public void onClick(View v) {
                        try {
                            String url = getResources().getStringArray(
                                    R.array.about_share_url)[1];
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

        findViewById(R.id.about_indonesian_guy_house).setOnClickListener(
                new OnClickListener() {
                    public void onClick(View v) {

                        try {
                            String url = getResources().getStringArray(
                                    R.array.about_share_url)[2];
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        findViewById(R.id.about_portugese_guy_house).setOnClickListener(
                new OnClickListener() {
                    public void onClick(View v) {

                        try {
                            String url = getResources().getStringArray(
                                    R.array.about_share_url)[3];
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

        findViewById(R.id.about_turkish_guy_house).setOnClickListener(
                new OnClickListener() {
                    public void onClick(View v) {

                        try {
                            String url = getResources().getStringArray(
                                    R.array.about_share_url)[4];
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        findViewById(R.id.about_french_guy_house).setOnClickListener(
                new OnClickListener() {
                    public void onClick(View v) {

                        try {
                            String url = getResources().getStringArray(
                                    R.array.about_share_url)[5];
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

        findViewById(R.id.about_croatian_guy_house).setOnClickListener(
                new OnClickListener() {
                    public void onClick(View v) {
                        try {
                            String url = getResources().getStringArray(
                                    R.array.about_share_url)[6];
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

        final int iconRateId = R.id.abs_about_gplay;
        final int iconPlusId = R.id.abs_about_gplus;

        final int iconFacebook = R.id.abs_about_fb;

        // All three action bar icons share this activity as their listener, so onClick tells them
        // apart by view id.
        getSupportActionBar().getCustomView().findViewById(iconFacebook)
                .setOnClickListener(this);

        final View rate = getSupportActionBar().getCustomView()
                .findViewById(iconRateId);

        rate.setOnClickListener(this);
        getSupportActionBar().getCustomView().findViewById(iconPlusId)
                .setOnClickListener(this);
        // These calls run last, after every view above has been looked up and wired. The helper
        // receives this activity both as a click listener and as an activity.
        viewHelper.a((OnClickListener) this);
        viewHelper.a((Activity) this);
    }

}
