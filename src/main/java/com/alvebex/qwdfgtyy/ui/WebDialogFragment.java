/*
 * Dialog that shows a web page in a WebView under a title bar, with a fading loading overlay and a
 * spinning indicator. It closes through the close button, a tap on the top padding, a finished
 * swipe on the drag area, or navigation to any URL containing "youtube". When a DismissListener is
 * given, a do-not-show-again checkbox is shown, and its state is reported to the listener from
 * both dismiss and onCancel.
 */
package com.alvebex.qwdfgtyy.ui;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.app.main.R;
import com.evrolix.widget.SwipeCallback;
import com.evrolix.widget.SwipeTouchListener;

public final class WebDialogFragment extends SherlockDialogFragment {
   private String title;
   /**
    * Assigned only in onCreateView when a callback exists, which matches the callback checks in
    * dismiss and onCancel.
    */
   private CheckBox dntCheck;
   private DismissListener callback;
   private FrameLayout loadingView;
   private String url;

   /**
    * Fields are set directly, not through arguments. A fragment rebuilt by the system has a null
    * url and dismisses itself in onCreate.
    */
   public static WebDialogFragment newInstance(String url, String title, DismissListener callback) {
      WebDialogFragment fragment = new WebDialogFragment();
      fragment.url = url;
      fragment.title = title;
      fragment.callback = callback;
      return fragment;
   }

   /**
    * Fades the overlay over 350 ms only when its visibility differs from the request, and returns
    * true only then; e.g. toggleLoading(false) while the overlay is already gone returns false and
    * starts no animation.
    */
   final boolean toggleLoading(boolean show) {
      boolean toggled = false;
      if(show) {
         if(this.loadingView.getVisibility() == View.GONE) {
            AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
            fadeIn.setDuration(350L);
            this.loadingView.startAnimation(fadeIn);
            this.loadingView.setVisibility(View.VISIBLE);
            toggled = true;
         }
      } else if(this.loadingView.getVisibility() == View.VISIBLE) {
         AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
         fadeOut.setDuration(350L);
         this.loadingView.startAnimation(fadeOut);
         this.loadingView.setVisibility(View.GONE);
         toggled = true;
      }

      return toggled;
   }

   @Override
   public final void dismiss() {
      // The checkbox state is sent before super.dismiss().
      if(this.callback != null) {
         this.callback.onDismiss(this.dntCheck.isChecked());
      }

      super.dismiss();
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      // The back key and an outside tap cancel the dialog without calling dismiss(), so the
      // choice is reported here too.
      if(this.callback != null) {
         this.callback.onDismiss(this.dntCheck.isChecked());
      }

      super.onCancel(dialog);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Style 1 is DialogFragment.STYLE_NO_TITLE.
      this.setStyle(1, R.style.PinInterestDialog);
      // With no url, as when the system rebuilds it, it closes here while it has no dialog yet;
      // the later dismiss in onCreateView then does nothing.
      if(this.url == null) {
         this.dismiss();
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View dialog = inflater.inflate(R.layout.dialog_wv, container);
      // A null url gets an empty dialog, and no page is loaded.
      if(this.url == null) {
         this.dismiss();
      } else {
         final TextView title = (TextView)dialog.findViewById(R.id.wv_title);
         dialog.findViewById(R.id.wv_top_padding_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               WebDialogFragment.this.dismiss();
            }
         });
         // An empty click listener makes the drag area clickable, so taps on it are consumed;
         // sound is turned off so those taps are silent.
         dialog.findViewById(R.id.wv_drag_house).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
         });
         dialog.findViewById(R.id.wv_drag_house).setSoundEffectsEnabled(false);
         // The swipe listener moves wv_root and dismisses the dialog when the swipe completes.
         dialog.findViewById(R.id.wv_drag_house).setOnTouchListener(new SwipeTouchListener(dialog.findViewById(R.id.wv_root), new SwipeCallback() {
            @Override
            public void onSwipeFinished() {
               WebDialogFragment.this.dismiss();
            }
         }));
         // Falls back to the web_page string when no title was given.
         title.setText(this.title == null?this.getResources().getString(R.string.web_page):this.title);
         final WebView webView = (WebView)dialog.findViewById(R.id.wv_wv);
         webView.getSettings().setJavaScriptEnabled(true);
         webView.getSettings().setLoadWithOverviewMode(true);
         webView.getSettings().setUseWideViewPort(true);
         webView.getSettings().setSupportZoom(true);
         webView.getSettings().setBuiltInZoomControls(true);
         // From Honeycomb on, on-screen zoom buttons are shown only on devices without multitouch.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            boolean hasMultitouch = this.getActivity().getPackageManager().hasSystemFeature("android.hardware.touchscreen.multitouch");
            webView.getSettings().setDisplayZoomControls(!hasMultitouch);
         }

         webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
               // Returning true in both branches means the WebView never handles the navigation
               // itself: a URL containing "youtube" closes the dialog, and anything else is loaded
               // in this view.
               if(url.contains("youtube")) {
                  WebDialogFragment.this.dismiss();
               } else {
                  view.loadUrl(url);
               }

               return true;
            }
         });
         webView.loadUrl(this.url);
         if(this.callback != null) {
            dialog.findViewById(R.id.wv_dnt_prompt_house).setVisibility(View.VISIBLE);
            this.dntCheck = (CheckBox)dialog.findViewById(R.id.wv_dnt_prompt);
         }

         // Assigned before the chrome client and the toggleLoading(true) below, which both use it.
         this.loadingView = (FrameLayout)dialog.findViewById(R.id.wv_loading_house);
         webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
               // The overlay hides once the page is more than half loaded; later progress calls
               // get false from toggleLoading and do nothing.
               if(newProgress > 50) {
                  WebDialogFragment.this.toggleLoading(false);
               }

               super.onProgressChanged(view, newProgress);
            }
         });
         dialog.findViewById(R.id.wv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               WebDialogFragment.this.dismiss();
            }
         });
         // Shows the overlay only if the layout left it gone.
         this.toggleLoading(true);
      }

      return dialog;
   }

   @Override
   public final void onPause() {
      super.onPause();
      // Stops the spinner while paused; onResume starts a fresh one.
      this.loadingView.findViewById(R.id.inner_loading).clearAnimation();
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Relative-to-self pivots of 0.5 turn the spinner around its centre, one turn per second,
      // repeating until cleared.
      RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 359.99F, 1, 0.5F, 1, 0.5F);
      rotateAnimation.setInterpolator(new LinearInterpolator());
      rotateAnimation.setDuration(1000L);
      rotateAnimation.setRepeatCount(Animation.INFINITE);
      this.loadingView.findViewById(R.id.inner_loading).startAnimation(rotateAnimation);
   }
}
