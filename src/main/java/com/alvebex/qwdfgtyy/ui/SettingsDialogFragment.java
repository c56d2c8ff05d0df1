/*
 * Settings dialog with rows for the storage directory, help, about and ad removal, plus a checkbox
 * backed by AppPrefs.setShowIntro. onCreateView binds the views and loads the current values. The
 * fragment itself is the click, checked-change and directory-select listener, so a chosen
 * directory flows back through onDirectorySelected into shared preferences and the storage label.
 */
package com.alvebex.qwdfgtyy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.app.main.ActivityAbout;
import com.app.main.ActivityHelp;
import com.app.main.MainDeskActivity;
import com.app.main.R;
import com.alvebex.qwdfgtyy.config.AppPrefs;
import com.evrolix.widget.CustomToast;

public final class SettingsDialogFragment extends SherlockDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, DirectorySelectListener {
   /**
    * Shows the storage path; its text is also the starting directory passed to the chooser.
    */
   private TextView storageLabel;
   private View storageButton;
   /**
    * Kept so that another tap on the storage row does not open a second chooser while one is
    * visible.
    */
   DirectoryChooserDialog directoryDialog;
   private View aboutButton;
   private View helpButton;
   private CheckBox signInCheck;
   private View removeAdsButton;

   /**
    * No arguments are stored; all state is read from AppPrefs in onCreateView.
    */
   public static SettingsDialogFragment newInstance() {
      return new SettingsDialogFragment();
   }

   @Override
   public final void onDirectorySelected(String location) {
      Context context = this.getActivity().getApplicationContext();

      try {
         // commit() writes synchronously before returning; a failure is only printed, and the
         // label below is updated either way.
         PreferenceManager.getDefaultSharedPreferences(context).edit().putString("videoder.kdsl122", location).commit();
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.storageLabel.setText(location);
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // Only the sign-in checkbox id is handled; that case falls into an empty default.
      switch(button.getId()) {
      case R.id.setting_sign_in_check:
         AppPrefs.setShowIntro(this.getActivity().getApplicationContext(), isChecked);
      default:
      }
   }

   @Override
   public final void onClick(View view) {
      switch(view.getId()) {
      case R.id.setting_1:
         // Opens a chooser when none exists or the last one is not visible, dismissing the hidden
         // one first so only one is kept.
         if(this.directoryDialog == null || !this.directoryDialog.isVisible()) {
            if(this.directoryDialog != null) {
               this.directoryDialog.dismiss();
            }

            this.directoryDialog = DirectoryChooserDialog.newInstance(this.storageLabel.getText().toString(), this);
            this.directoryDialog.show(this.getSherlockActivity().getSupportFragmentManager(), "SETTING_DIECTORY_FRAGMENT");
         }
      // The storage case falls through to this break.
      default:
         break;
      case R.id.setting_4:
         Intent aboutIntent = new Intent(this.getActivity(), ActivityAbout.class);
         // The flag stops the default transition; on API levels above 10 the custom activity_in
         // and activity_out animations are used instead, and older versions get no animation.
         aboutIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
         this.startActivity(aboutIntent);
         if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            this.getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
         }
         break;
      case R.id.setting_3:
         Intent helpIntent = new Intent(this.getActivity(), ActivityHelp.class);
         helpIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
         this.startActivity(helpIntent);
         if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            this.getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
         }
         break;
      case R.id.setting_5:
         // Guards against a tap after detach, when getActivity() would be null.
         if(this.getActivity() == null || !this.isAdded()) {
            return;
         }

         // If the flag is already set, a toast says ads are removed and removeAds is not called.
         if(AppPrefs.isFlagEnabled(this.getActivity().getApplicationContext())) {
            CustomToast.makeText(this.getActivity(), R.string.already_removed_ad, Toast.LENGTH_SHORT).show();
         } else {
            ((MainDeskActivity)this.getActivity()).removeAds();
         }
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Style 1 is DialogFragment.STYLE_NO_TITLE.
      this.setStyle(1, R.style.BaseAppDialog);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View dialogView = inflater.inflate(R.layout.dialog_settings, container);
      this.helpButton = dialogView.findViewById(R.id.setting_3);
      this.aboutButton = dialogView.findViewById(R.id.setting_4);
      this.storageButton = dialogView.findViewById(R.id.setting_1);
      this.signInCheck = (CheckBox)dialogView.findViewById(R.id.setting_sign_in_check);
      this.storageLabel = (TextView)dialogView.findViewById(R.id.setting_storage_label);
      this.removeAdsButton = dialogView.findViewById(R.id.setting_5);
      this.helpButton.setOnClickListener(this);
      this.aboutButton.setOnClickListener(this);
      this.storageButton.setOnClickListener(this);
      // The listener is attached before setChecked, so loading a true value fires onCheckedChanged
      // and writes the same value back.
      this.signInCheck.setOnCheckedChangeListener(this);
      this.removeAdsButton.setOnClickListener(this);
      this.storageLabel.setText(AppPrefs.getStoragePath(this.getActivity().getApplicationContext()));
      this.signInCheck.setChecked(AppPrefs.isShowIntro(this.getActivity().getApplicationContext()));
      return dialogView;
   }
}
