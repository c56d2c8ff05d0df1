package com.evrolix.popup;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and shows a popup menu, implemented using a popup window.
 */
public final class PopupMenu {

    private Context context;
    private WindowManager windowManager;
    List items;

    PopupWindow popupWindow;
    LayoutInflater inflater;

    private ListView listView;
    private TextView headerTitle;
    OnMenuItemClickListener listener;

    // content views
    private View contentView;

    private boolean darkTheme = true;
    private int menuWidthDp = 240;
    private float density;

    /**
     * Creates a new {@link PopupMenu} that is targeted at the given {@code context}.
     *
     * @param context The context to show this menu in.
     */
    public PopupMenu(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        density = displayMetrics.scaledDensity;

        items = new ArrayList();

        // popup window
        popupWindow = new PopupWindow(context);
        popupWindow.setTouchInterceptor(new DismissTouchListener(this));

        // set up content view
        contentView = inflater.inflate(R.layout.popup_dark, null);
        listView = (ListView) contentView.findViewById(R.id.items);
        headerTitle = (TextView) contentView.findViewById(R.id.header_title);
        popupWindow.setContentView(contentView);

    }

    public final PopupMenuItem addItem(int itemId, int titleRes) {
        PopupMenuItem entity = new PopupMenuItem();
        entity.setItemId(itemId);
        entity.setTitle(context.getString(titleRes));
        items.add(entity);
        return entity;
    }

    public final PopupMenuItem addItem(int itemId, String title) {
        PopupMenuItem entity = new PopupMenuItem();
        entity.setItemId(itemId);
        entity.setTitle(title);
        items.add(entity);
        return entity;
    }


    public final void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Shows the popup menu below the given {@code anchor} if {@code below} is true, otherwise
     * above it; centers it on the screen if {@code anchor} is null.
     *
     * @param anchor Anchor view to place this menu.
     */
    public final void show(View anchor, boolean below) {

        if (items.size() == 0) {
            throw new IllegalStateException("PopupMenu#add was not called with a menu item to display.");
        }

        int menuWidthPx = (int) (menuWidthDp * density);
        popupWindow.setWidth(menuWidthPx);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.empty));

        final MenuAdapter adapter = new MenuAdapter(this, context, items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ItemClickListener(this));

        if (anchor == null) {
            Activity acti = (Activity) context;
            View root = acti.getWindow().getDecorView();
            popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        } else if (below) {
            // show below the anchor view
            final int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            contentView.measure(width, height);
            int x = location[0];
            int y = location[1] + anchor.getHeight();
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        } else {
            // show above the anchor view
            final int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // determine preferred size: the menu's width and all its rows, at most the screen's height
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            contentView.measure(View.MeasureSpec.makeMeasureSpec(menuWidthPx, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(anchor.getRootView().getHeight(), View.MeasureSpec.AT_MOST));
            int x = 0;
            int y = location[1] - contentView.getMeasuredHeight();
            popupWindow.showAtLocation(anchor, Gravity.CENTER_HORIZONTAL, x, y);
        }
    }
    public final void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }
}
