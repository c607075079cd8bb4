/*
 * An alert dialog that shows a layout given at construction. After super.show() the dialog's
 * window content is replaced with that inflated layout. The window gets a shaped background
 * drawable and the view a colour background.
 */
package com.cydavo.smart.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cydavo.smart.R;

public class CustomDialog extends AlertDialog {
    private Context context;
    private int layoutResId;
    public CustomDialog(Context context,int layoutResId) {
        super(context);
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public void show() {
        // AlertDialog installs its own content during the first show, so setting the content view
        // afterwards is what replaces it.
        super.show();
        // The layout is inflated anew on every show, so views from an earlier show are not reused.
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg_shape);
        getWindow().setContentView(view);
        view.setBackground(context.getResources().getDrawable(R.color.mat_alpha_dialog));
    }
}
