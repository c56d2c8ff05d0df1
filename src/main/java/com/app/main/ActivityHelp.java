/*
 * Shows the help pages in a flip view fed by two string arrays, the page texts and the page
 * titles. The action bar is transparent and its only control is a back button. About 1.6 s after
 * creation, a delayed call is made on the flip view with 1 and true. Leaving the screen, by the
 * back button or by finish(), plays the reverse slide transition on API 11 and above.
 */
package com.app.main;

import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.alvebex.qwdfgtyy.adapter.HelpAdapter;

import java.util.Arrays;

import se.emilsjolander.flipview.FlipView;

/**
 * {@code ActivityHelp} is {@code SherlockFragmentActivity} show the help view
 * with some instruction
 * <p>
 * Uses se.emilsjolander.flipview.FlipView library
 */
public class ActivityHelp extends SherlockFragmentActivity {

    FlipView flipView;

    private HelpAdapter pagesAdapter;

    @Override
    public void finish() {
        super.finish();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            overridePendingTransition(R.anim.activity_out_reverse,
                    R.anim.activity_in_reverse);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

        flipView = (FlipView) findViewById(R.id.help_flip_view);

        // Both arrays are wrapped as fixed-size lists, in the order they appear in the resources.
        pagesAdapter = new HelpAdapter(this,
                Arrays.asList(getResources().getStringArray(R.array.items_help)),
                Arrays.asList(getResources().getStringArray(
                        R.array.items_help_titles)));

        flipView.a(pagesAdapter);
        // The runnable runs on the UI thread 1600 ms later, when the activity may already have
        // been finished; any exception from the call is swallowed.
        flipView.postDelayed(new Runnable() {

            public void run() {
                try {
                    flipView.a(1, true);
                } catch (Exception e) {
                    // the view may be gone by now
                }
            }
        }, 1600);

        flipView.a(se.emilsjolander.flipview.i.RUBBER_BAND);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.abs_help);
        actionBar.setDisplayShowCustomEnabled(true);

        // A ColorDrawable of 0 is fully transparent, so the content shows through behind the
        // custom action bar.
        actionBar.setBackgroundDrawable(new ColorDrawable(0));

        OnClickListener onClickListener = new OnClickListener() {

            public void onClick(View v) {
                // finish() is this class's override, which already applies the same reverse
                // transition for the same API range.
                finish();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    overridePendingTransition(R.anim.activity_out_reverse,
                            R.anim.activity_in_reverse);
                }

            }
        };
        actionBar.getCustomView().findViewById(R.id.abs_help_back)
                .setOnClickListener(onClickListener);

        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {
            // The report item is consumed with no action; every other item goes to the default
            // handling.
            case R.id.item_report:
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

}
