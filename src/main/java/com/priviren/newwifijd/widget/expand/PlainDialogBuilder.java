/*
 * Builds a PlainDialog from the common_dialog layout. Setters take button text from fixed string
 * resources and store the title, custom view and listeners. create() fills or hides each part of
 * the layout and wires the buttons and list to the Plain*Listener classes, which read this
 * builder's listener fields and cancelOnTouchOutside flag at click time. Unlike DialogBuilder, it
 * leaves the window at its styled size, centres a custom view, and keeps a reference to the
 * negative button for later relabelling.
 */
package com.priviren.newwifijd.widget.expand;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priviren.newwifijd.R;

/**
 * 一个属于用户操作的提示框
 */
public final class PlainDialogBuilder {

    private Drawable icon;
    private String message;
    private String title;
    /**
     * Set during create() to the Button_Two view, and only when negativeText is set. It stays null
     * until then.
     */
    private Button positiveButton;
    /** 确定 */
    private String positiveText;
    /** 取消 */
    private String negativeText;
    private View customView;
    private CharSequence[] items;

    private Context context;
    /**
     * When true (the default), the Plain*Listener classes dismiss the dialog before they forward
     * the click. Touches outside the dialog never cancel it, because create() always disables
     * that.
     */
    boolean cancelOnTouchOutside = true;
    private boolean hasInput = false;

    DialogInterface.OnClickListener positiveListener;

    DialogInterface.OnClickListener negativeListener;

    DialogInterface.OnClickListener itemListener;

    /**
     * Consulted only when icon is null. A value of 0 hides the icon, and 1 or 2 shows the icon
     * view without an image.
     */
    private int iconType;

    public PlainDialogBuilder(final Context context) {
        this.context = context;
    }

    /**
     * Each call inflates a new layout and returns a new dialog. Every section is filled or hidden
     * from the fields set before this call.
     */
    public final PlainDialog create() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final PlainDialog dialog = new PlainDialog(context);
        final View layout = inflater.inflate(R.layout.common_dialog, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(-1, -2));

        // The title field fills the dialog_title view. Both setTitle and setMessage write to that
        // field.
        if (this.title == null) {
            layout.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        }
        else {
            ((TextView) layout.findViewById(R.id.dialog_title)).setText(this.title);
            layout.findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);
        }

        if (this.icon != null) {
            ImageView iconView = (ImageView) layout.findViewById(R.id.title_icon);
            iconView.setVisibility(View.VISIBLE);
            iconView.setBackground(this.icon);
        }
        else {
            if (iconType == 0) {
                ((ImageView) layout.findViewById(R.id.title_icon)).setVisibility(View.GONE);
            }
            else if (iconType == 1) {

                ((ImageView) layout.findViewById(R.id.title_icon)).setVisibility(View.VISIBLE);
            }
            else if (iconType == 2) {

                ((ImageView) layout.findViewById(R.id.title_icon)).setVisibility(View.VISIBLE);
            }
        }
        // title,icon都为空时隐藏，不显示白条
        if (this.title == null && this.icon == null && iconType == 0) {
            layout.findViewById(R.id.content_border).setVisibility(View.GONE);
            layout.findViewById(R.id.title_divider).setVisibility(View.GONE);
        }
        else {
            layout.findViewById(R.id.content_border).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.title_divider).setVisibility(View.VISIBLE);
        }
        if (this.positiveText != null) {
            ((Button) layout.findViewById(R.id.Button_One)).setText(this.positiveText);

            // A lone positive button loses its horizontal padding so that it fills the button row.
            if (this.negativeText == null) {
                Button button = ((Button) layout.findViewById(R.id.Button_One));
                button.setPadding(0, button.getPaddingTop(), 0, button.getPaddingBottom());
            }

            // Without a listener the button shows but does nothing when tapped.
            if (this.positiveListener != null) {
                ((Button) layout.findViewById(R.id.Button_One)).setOnClickListener(new PlainPositiveListener(this, dialog));
            }
        }
        else {
            layout.findViewById(R.id.Button_One).setVisibility(View.GONE);
        }
        if (this.negativeText != null) {
            // Remembering Button_Two here is what allows setPositiveButtonText to relabel it after
            // the dialog is built.
            positiveButton = ((Button) layout.findViewById(R.id.Button_Two));
            positiveButton.setText(this.negativeText);

            if (this.positiveText == null) {
                Button button = ((Button) layout.findViewById(R.id.Button_Two));
                button.setPadding(0, button.getPaddingTop(), 0, button.getPaddingBottom());
            }

            if (this.negativeListener != null) {
                ((Button) layout.findViewById(R.id.Button_Two)).setOnClickListener(new PlainNegativeListener(this, dialog));
            }
        }
        else {
            layout.findViewById(R.id.Button_Two).setVisibility(View.GONE);
        }

        // Only one body is used, chosen in this order: list items, then the input field, then
        // message text, then the custom view.
        if (this.items != null) {
            ((ScrollView) layout.findViewById(R.id.contentSV)).setVisibility(View.GONE);
            ListView list = (ListView) layout.findViewById(R.id.list);
            list.setVisibility(View.VISIBLE);

            // Each item is one item_dialog_row row, and PlainItemClickListener reports the tapped
            // index.
            list.setAdapter(new ArrayAdapter<CharSequence>(context, R.layout.item_dialog_row, this.items));

            list.setOnItemClickListener(new PlainItemClickListener(this, dialog));
        }
        else if (this.hasInput) {
            ((TextView) layout.findViewById(R.id.base_content_tv)).setVisibility(View.GONE);
            ((EditText) layout.findViewById(R.id.base_content_input)).setVisibility(View.VISIBLE);
        }
        else if (this.message != null) {
            ((TextView) layout.findViewById(R.id.base_content_tv)).setText(this.message);
        }
        else if (this.customView != null) {
            ((RelativeLayout) layout.findViewById(R.id.customPanel)).removeAllViews();
            // The custom view is MATCH_PARENT wide, WRAP_CONTENT high and centred in customPanel.
            // Any previous children of customPanel are removed first.
            RelativeLayout.LayoutParams limitlp = new RelativeLayout.LayoutParams(-1, -2);
            limitlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            ((RelativeLayout) layout.findViewById(R.id.customPanel)).addView(this.customView, limitlp);

        }

        dialog.setContentView(layout);
        // This is always false, whatever cancelOnTouchOutside holds.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 设置确定按钮的事件
     */
    public final PlainDialogBuilder setPositiveButton(final DialogInterface.OnClickListener listener) {
        // The button label always comes from the dialog_confirm string.
        this.positiveText = (String) this.context.getText(R.string.dialog_confirm);
        this.positiveListener = listener;
        return this;
    }

    /**
     * 设置标题
     */
    public final PlainDialogBuilder setTitle(int Resid) {
        // The resource text is cast to String, so a styled resource that is not a String would
        // throw ClassCastException.
        this.title = (String) this.context.getText(Resid);
        return this;
    }

    /**
     * 设置自定义的view
     */
    public final PlainDialogBuilder setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    /**
     * 设置标题文字
     */
    public final PlainDialogBuilder setMessage(String message) {
        // Writes to the title field, so the text shows in dialog_title and replaces any value set
        // with setTitle.
        this.title = message;
        return this;
    }

    /**
     * 设置取消的按钮事件
     */
    public final PlainDialogBuilder setNegativeButton(final DialogInterface.OnClickListener listener) {
        // The button label always comes from the dialog_cancel string.
        this.negativeText = (String) this.context.getText(R.string.dialog_cancel);
        this.negativeListener = listener;
        return this;
    }

    /**
     * 设置第二个按钮显示的文字
     */
    public final void setPositiveButtonText(String text) {
        // This relabels Button_Two, the negative button. It only works after create() has run with
        // a negative button set, because positiveButton is null before that.
        this.positiveButton.setText(text);
    }
}
