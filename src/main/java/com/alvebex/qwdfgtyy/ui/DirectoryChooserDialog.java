/*
 * A dialog fragment for picking a folder. onCreateView wires the list and the up, new-folder,
 * cancel and confirm buttons, then calls changeDirectory on the start folder. changeDirectory is
 * the one place that refills names, notifies the adapter, sets currentDirectory and the path
 * label, and swaps the DirectoryObserver for the shown folder; refresh and a created folder go
 * back through it. Confirm passes currentDirectory's absolute path to the listener and dismisses.
 * The observer is stopped in onPause and restarted in onResume.
 */
package com.alvebex.qwdfgtyy.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.app.main.R;
import com.evrolix.widget.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Folder picker: lists the subfolders of the current folder, goes up, makes a new folder, and hands
 * the confirmed folder's path to the DirectorySelectListener.
 */
public final class DirectoryChooserDialog extends SherlockDialogFragment implements View.OnClickListener {
   DirectorySelectListener listener;
   File currentDirectory;
   /**
    * Sorted child folders of currentDirectory, parallel to names except when the placeholder row
    * stands alone.
    */
   File[] subdirectories;
   private String initialPath;
   private TextView pathView;
   /**
    * The list handed to the adapter; changeDirectory refills it in place so the adapter keeps the
    * same reference.
    */
   private final ArrayList<String> names = new ArrayList<String>();
   private DirectoryAdapter adapter;
   private DirectoryObserver observer;

   public static DirectoryChooserDialog newInstance(String initialPath, DirectorySelectListener listener) {
      DirectoryChooserDialog dialog = new DirectoryChooserDialog();
      dialog.initialPath = initialPath;
      dialog.listener = listener;
      return dialog;
   }

   static void logFormat(String format, Object... args) {
      Log.d("DirectoryChooserDialog", String.format(format, args));
   }

   /**
    * False for null, for non-folders and for folders that cannot be written; it gates the
    * new-folder button.
    */
   static boolean canWrite(File dir) {
      return dir != null && dir.isDirectory() && dir.canWrite();
   }

   // Lists the child folders, sorted; with none, one disabled no_sub_diretory row is shown instead.
   static void changeDirectory(DirectoryChooserDialog dialog, File dir) {
      ArrayList<File> dirs = new ArrayList<File>();
      // listFiles returns null when dir cannot be read or is not a folder, which leaves the list
      // empty.
      File[] files = dir.listFiles();
      if(files != null) {
         for(File file : files) {
            if(file.isDirectory()) {
               dirs.add(file);
            }
         }
      }

      dialog.subdirectories = dirs.toArray(new File[dirs.size()]);
      // File sorts by path, and all entries share one parent, so this orders them by name.
      Arrays.sort(dialog.subdirectories);
      dialog.names.clear();
      for(File file : dialog.subdirectories) {
         dialog.names.add(file.getName());
      }

      if(dialog.names.isEmpty()) {
         dialog.names.add(dialog.getString(R.string.no_sub_diretory));
      }

      dialog.adapter.notifyDataSetChanged();
      dialog.currentDirectory = dir;
      dialog.pathView.setText(dir.getAbsolutePath());
      // Only one observer lives at a time: the old folder's watcher stops before the new folder's
      // starts.
      if(dialog.observer != null) {
         dialog.observer.stopWatching();
      }

      dialog.observer = new DirectoryObserver(dialog, dir.getPath());
      dialog.observer.startWatching();
   }

   static void refresh(DirectoryChooserDialog dialog) {
      // Does nothing until the first changeDirectory has set a folder.
      if(dialog.currentDirectory != null) {
         changeDirectory(dialog, dialog.currentDirectory);
      }
   }

   static void promptNewFolder(final DirectoryChooserDialog dialog) {
      final EditText input = new EditText(dialog.getActivity());
      new AlertDialog.Builder(dialog.getActivity()).setTitle(R.string.directory_new_folder).setView(input)
         .setNegativeButton(android.R.string.cancel, null)
         .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
               String name = input.getText().toString().trim();
               // mkdir returns false when the folder exists or cannot be made; a blank name skips
               // the call, and both cases show the not-created toast.
               if(name.length() > 0 && new File(dialog.currentDirectory, name).mkdir()) {
                  refresh(dialog);
               } else {
                  CustomToast.makeText(dialog.getActivity(), R.string.directory_not_created, Toast.LENGTH_SHORT).show();
               }
            }
         }).show();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setStyle(STYLE_NO_TITLE, R.style.BaseAppDialog);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.directory_chooser, container, false);
      this.pathView = (TextView)view.findViewById(R.id.directory_path);
      ListView list = (ListView)view.findViewById(R.id.directory_list);
      this.adapter = new DirectoryAdapter(this, this.getActivity(), this.names);
      list.setAdapter(this.adapter);
      list.setOnItemClickListener(new DirectoryItemClickListener(this));
      view.findViewById(R.id.directory_up).setOnClickListener(new ParentDirectoryClickListener(this));
      view.findViewById(R.id.directory_new_folder).setOnClickListener(new NewFolderClickListener(this));
      view.findViewById(R.id.directory_cancel).setOnClickListener(new DirectoryCancelClickListener(this));
      view.findViewById(R.id.directory_confirm).setOnClickListener(this);
      // The given path may be a label such as "No Storage Available"; then external storage is the start.
      File start = this.initialPath == null ? null : new File(this.initialPath);
      if(start == null || !start.isDirectory()) {
         start = Environment.getExternalStorageDirectory();
      }

      // Must come after adapter and pathView are set above, since changeDirectory uses both.
      changeDirectory(this, start);
      return view;
   }

   @Override
   public void onClick(View view) {
      // currentDirectory is set by the time the buttons exist, because onCreateView calls
      // changeDirectory before returning the view.
      this.listener.onDirectorySelected(this.currentDirectory.getAbsolutePath());
      this.dismiss();
   }

   @Override
   public void onPause() {
      super.onPause();
      // Watching pauses with the fragment; onResume restarts the same observer on the same folder.
      if(this.observer != null) {
         this.observer.stopWatching();
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      if(this.observer != null) {
         this.observer.startWatching();
      }
   }
}
