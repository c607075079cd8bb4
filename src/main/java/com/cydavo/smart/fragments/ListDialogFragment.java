/*
 * Shows a RecyclerView under a title in a dialog with no title bar that closes on an outside tap.
 * Callers set the adapter, title, width, gravity, title gravity and list height before showing it.
 * onCreateDialog reads those fields once when it builds the dialog, so setters called later do not
 * change a dialog that is already open.
 */
package com.cydavo.smart.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavo.smart.R;

public class ListDialogFragment extends DialogFragment {

    /**
     * Taken in onCreate, which runs before onCreateDialog builds and inflates the dialog with it.
     */
    private Activity activity;

    /**
     * Defaults: the dialog is centered and as wide as its window, and the title is left-aligned
     * and centered vertically.
     */
    private int gravity = Gravity.CENTER;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int titleGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    private RecyclerView recyclerView;
    private TextView titleView;
    /**
     * Handed to the list when the dialog is built; if setAdapter was never called the list stays
     * empty.
     */
    private RecyclerView.Adapter adapter;

    private String title;
    /**
     * Null until setHeight is called; the list then keeps the layout's own height.
     */
    private LinearLayout.LayoutParams listLayoutParams;
    private Drawable dialogBackground;
    private Drawable headerBackground;


    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(activity, R.style.full_view_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(activity)
                .inflate(R.layout.d_list_recycler_layout, null, false);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        recyclerView = view.findViewById(R.id.list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        recyclerView.setAdapter(adapter);

        titleView = view.findViewById(R.id.title);
        titleView.setGravity(titleGravity);
        titleView.setText(title);

        Window window = dialog.getWindow();
        // The window attributes are edited here and applied by setAttributes at the end, once the
        // views are set up.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.width = width;

        if (listLayoutParams != null) {
            recyclerView.setLayoutParams(listLayoutParams);
        }

        // 设置背景
        if (headerBackground != null) {
            // Each background is applied only if it is set; otherwise the layout's own background
            // stays.
            view.findViewById(R.id.header_layout).setBackground(headerBackground);
        }
        if (dialogBackground != null) {
            view.setBackground(dialogBackground);
        }

        window.setAttributes(params);
        return dialog;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTitleGravity(int titleGravity) {
        this.titleGravity = titleGravity;
    }

    /**
     * Height of the list (a pixel size or a LayoutParams constant such as WRAP_CONTENT); the list
     * keeps the full width.
     */
    public void setHeight(int height) {
        this.listLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

}
