/*
 * Collects the title, content view, button listeners, dismiss callback and width through chained
 * setters, then create assembles a Dialog with the content view stacked above a row holding
 * confirm and then cancel. Each button calls its listener with itself and the content view, then
 * closes the dialog. Every close, by button or otherwise, reaches dismissCallback with the content
 * view.
 */
package evvanix.test.com.gps.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Builds a dialog with a title, a content view and confirm and cancel buttons.
 */
public class InputDialogBuilder {
    private final Context context;
    private String text;
    private View contentView;
    private ViewCallback dismissCallback;
    private DialogButtonListener confirmListener;
    private DialogButtonListener cancelListener;
    /**
     * Applied to the dialog's root layout; the height always wraps its content.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;

    public InputDialogBuilder(Context context) {
        this.context = context;
    }

    public InputDialogBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public InputDialogBuilder setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public InputDialogBuilder setDismissCallback(ViewCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
        return this;
    }

    public InputDialogBuilder setConfirmListener(DialogButtonListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public InputDialogBuilder setCancelListener(DialogButtonListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public InputDialogBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public Dialog create() {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(text);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (contentView != null) {
            // A view can have only one parent, so create works once for a given content view; a
            // second call throws.
            layout.addView(contentView);
        }
        LinearLayout buttons = new LinearLayout(context);
        layout.addView(buttons);
        addButton(dialog, buttons, "确定", confirmListener);
        addButton(dialog, buttons, "取消", cancelListener);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Fires on every close, confirm and cancel included, so dismissCallback cannot assume the
        // input was discarded.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dismissCallback != null) {
                    // Read when the dialog closes, not at create, so a later setDismissCallback
                    // still takes effect; the button listeners are fixed at create.
                    dismissCallback.onCancel(contentView);
                }
            }
        });
        return dialog;
    }

    private void addButton(final Dialog dialog, LinearLayout buttons, String label,
                           final DialogButtonListener listener) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, contentView);
                }
                // Runs after the listener, so the listener reads the content view while the dialog
                // is still open.
                dialog.dismiss();
            }
        });
        buttons.addView(button);
    }
}
