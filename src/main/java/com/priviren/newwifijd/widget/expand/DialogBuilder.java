/*
 * Builds a TimedDialog from the common_dialog layout using the text, icon, buttons and content set
 * on this builder. Setters only store values. create() inflates the layout, sizes the window,
 * shows or hides each part according to which fields are set, and wires the buttons and list to
 * the click listener classes. Those listener classes hold this builder and read its
 * package-private listener fields and cancelOnTouchOutside flag when a click happens. Configure
 * the builder before calling create(), because a change made afterwards does not reach a dialog
 * that already exists.
 */
package com.priviren.newwifijd.widget.expand;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priviren.newwifijd.R;

public final class DialogBuilder {

    private Drawable icon;
    private String message;
    private String title;
    private String positiveText;
    private String negativeText;
    private View customView;
    private CharSequence[] items;

    private Context context;
    /**
     * When true (the default), the click listeners dismiss the dialog before they forward the
     * click. It has no effect on touches outside the dialog, because create() always turns that
     * kind of cancel off.
     */
    boolean cancelOnTouchOutside = true;
    private boolean hasInput = false;

    /**
     * Left package-private so that PositiveClickListener, NegativeClickListener and
     * ItemClickListener can read these listeners at click time.
     */
    DialogInterface.OnClickListener positiveListener;

    DialogInterface.OnClickListener negativeListener;

    DialogInterface.OnClickListener itemListener;

    /**
     * Consulted only when icon is null. A value of 0 hides the icon view. A value of 1 or 2 makes
     * the view visible without giving it an image. Any other value leaves the view as the layout
     * defines it.
     */
    private int iconType;

    public DialogBuilder(final Context context) {
        this.context = context;
    }

    /**
     * Each call inflates a fresh layout and returns a new dialog. Every section of the layout is
     * either filled or hidden from the builder's fields, so the result depends only on what was
     * set before this call.
     */
    public final TimedDialog create() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final TimedDialog dialog = new TimedDialog(context);
        final View layout = inflater.inflate(R.layout.common_dialog, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        dialog.addContentView(layout, new ViewGroup.LayoutParams(-1, -2));
        try {
            DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.x = 0;
            p.y = 0;
            // The window takes 90% of the screen width, centred at offset 0,0. For example, a
            // 1080-pixel-wide screen gives a 972-pixel dialog.
            p.width = (int) (dm.widthPixels * 0.9);

            dialog.getWindow().setAttributes(p);
        }
        catch (Exception ne) {
            // If the window or its attributes cannot be read, the error is only logged and the
            // dialog keeps the width from its style.
            ne.printStackTrace();
        }

        // The message field fills the dialog_title view. With no message, both the title and its
        // divider are removed.
        if (this.message == null) {
            layout.findViewById(R.id.dialog_title).setVisibility(View.GONE);
            layout.findViewById(R.id.title_divider).setVisibility(View.GONE);
        }
        else {
            ((TextView) layout.findViewById(R.id.dialog_title)).setText(this.message);
            layout.findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);
        }

        if (this.icon != null) {
            ImageView iconView = (ImageView) layout.findViewById(R.id.title_icon);
            iconView.setVisibility(View.VISIBLE);
            // An explicit drawable takes priority over iconType.
            iconView.setBackgroundDrawable(this.icon);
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

        if (this.positiveText != null) {
            ((Button) layout.findViewById(R.id.Button_One)).setText(this.positiveText);

            // With no negative button, the single positive button loses its horizontal padding so
            // that it spans the button row.
            if (this.negativeText == null) {
                Button button = ((Button) layout.findViewById(R.id.Button_One));
                button.setPadding(0, button.getPaddingTop(), 0, button.getPaddingBottom());
            }

            // Without a listener the button is shown but gets no click handler, so tapping it
            // neither dismisses the dialog nor reports anything.
            if (this.positiveListener != null) {
                ((Button) layout.findViewById(R.id.Button_One)).setOnClickListener(new PositiveClickListener(this, dialog));
            }
        }
        else {
            layout.findViewById(R.id.Button_One).setVisibility(View.GONE);
        }
        if (this.negativeText != null) {
            ((Button) layout.findViewById(R.id.Button_Two)).setText(this.negativeText);

            if (this.positiveText == null) {
                Button button = ((Button) layout.findViewById(R.id.Button_Two));
                button.setPadding(0, button.getPaddingTop(), 0, button.getPaddingBottom());
            }
            if (this.negativeListener != null) {
                ((Button) layout.findViewById(R.id.Button_Two)).setOnClickListener(new NegativeClickListener(this, dialog));
            }
        }
        else {
            layout.findViewById(R.id.Button_Two).setVisibility(View.GONE);
        }

        // When neither button has text, the whole button row is removed.
        if (this.negativeText == null && this.positiveText == null) {
            layout.findViewById(R.id.OperationAreaLayout).setVisibility(View.GONE);
        }

        // Only one body is used, chosen in this order: list items, then the input field, then the
        // title text in base_content_tv, then the custom view. For example, if both title and
        // customView are set, only the title text appears.
        if (this.items != null) {
            ((ScrollView) layout.findViewById(R.id.contentSV)).setVisibility(View.GONE);
            ListView list = (ListView) layout.findViewById(R.id.list);
            list.setVisibility(View.VISIBLE);

            // Each item is one item_dialog_row row. ItemClickListener reports the tapped row's
            // index as the "which" argument.
            list.setAdapter(new ArrayAdapter<CharSequence>(context, R.layout.item_dialog_row, this.items));

            list.setOnItemClickListener(new ItemClickListener(this, dialog));
        }
        else if (this.hasInput) {
            ((TextView) layout.findViewById(R.id.base_content_tv)).setVisibility(View.GONE);
            ((EditText) layout.findViewById(R.id.base_content_input)).setVisibility(View.VISIBLE);
        }
        else if (this.title != null) {
            ((TextView) layout.findViewById(R.id.base_content_tv)).setText(this.title);
        }
        else if (this.customView != null) {
            ((RelativeLayout) layout.findViewById(R.id.customPanel)).removeAllViews();
            ((RelativeLayout) layout.findViewById(R.id.customPanel)).addView(this.customView, new ViewGroup.LayoutParams(-1, -2));
        }

        dialog.setContentView(layout);
        // This is always false, whatever cancelOnTouchOutside holds.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public final DialogBuilder setCustomView(final View customView) {
        this.customView = customView;
        return this;
    }

    public final DialogBuilder setMessageFromResource() {
        // Stores the resource text in the title field, which create() shows in the body text view.
        this.title = (String) this.context.getText(R.string.update_ver86);
        return this;
    }

    public final DialogBuilder setPositiveButton(final DialogInterface.OnClickListener listener) {
        // The button text always comes from the dialog_confirm string. Only the listener can be
        // chosen.
        this.positiveText = (String) this.context.getText(R.string.dialog_confirm);
        this.positiveListener = listener;
        return this;
    }

    public final DialogBuilder setTitleFromResource() {
        // Stores the resource text in the message field, which create() shows in the dialog_title
        // view.
        this.message = (String) this.context.getText(R.string.suspendcond_normal);
        return this;
    }

}
