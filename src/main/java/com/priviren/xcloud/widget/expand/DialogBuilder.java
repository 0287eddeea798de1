package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priviren.xcloud.R;

/**
 * CustomDialog builder. 
 */
public final class DialogBuilder {
	private Context context;
	private String title;
	private String message;
	private String hint;
	private View customView;
	private String positiveText;
	private String negativeText;
	private CharSequence[] items;
	DialogInterface.OnClickListener itemClickListener;
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	/**
	 * The click listeners read this at click time, so a change after create() still takes effect.
	 */
	boolean cancelable = true;

	private boolean editable = false;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Keep the dialog open when one of its buttons or items is clicked.
	 * 
	 * @return This builder.
	 */
	public DialogBuilder setNotCancelable() {
		this.cancelable = false;

		return this;
	}

	/**
	 * Setup the title of the dialog.
	 * 
	 * @param resId
	 *            The resource id of the string displayed in the dialog title.
	 */
	public DialogBuilder setTitle(int resId) {
		// The resource must be unstyled text: getText returns a CharSequence, and styled text
		// would fail this String cast.
		this.title = (String) this.context.getText(resId);

		return this;
	}

	/**
	 * Setup the positive button and the corresponding listener of the dialog.
	 * 
	 * @param resId
	 *            The resource id of the string displayed on the button.
	 * @param listener
	 *            The {@link DialogInterface.OnClickListener} to use.
	 */
	public DialogBuilder setPositiveButton(int resId,
			DialogInterface.OnClickListener listener) {
		// Same unstyled-text requirement as setTitle.
		this.positiveText = (String) this.context.getText(resId);
		this.positiveListener = listener;

		return this;
	}

	/**
	 * Sets the content view of the dialog from a custom view.
	 */
	public DialogBuilder setContentView(View view) {
		this.customView = view;

		return this;
	}

	/**
	 * Setup the message of the dialog.
	 * 
	 * @param message
	 *            The text displayed in the dialog body.
	 */
	public DialogBuilder setMessage(String message) {
		this.message = message;

		return this;
	}

	/**
	 * Create the dialog.
	 */
	public CustomDialog create() {
		// The view inflater.
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call builds a new dialog and layout; all listeners still refer back to this
		// builder.
		final CustomDialog dialog = new CustomDialog(this.context,
				R.style.DialogCustom);

		// Inflated without a parent; the layout params are supplied when it is added to the
		// dialog.
		View layout = inflater.inflate(R.layout.dialog, null);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Width becomes 90% of the screen, e.g. 648 px on a 720 px display. Any failure is only
		// logged and the dialog keeps its default size.
		try {
			DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
			WindowManager.LayoutParams windowAttr = dialog.getWindow()
					.getAttributes();

			windowAttr.x = 0;
			windowAttr.y = 0;
			windowAttr.width = (int) (dm.widthPixels * 0.9);
			dialog.getWindow().setAttributes(windowAttr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Without a title the whole title bar is hidden; with one, the dividing line is shown as
		// well.
		if (this.title == null) {
			layout.findViewById(R.id.titleLayout).setVisibility(View.GONE);
		} else {
			((TextView) layout.findViewById(R.id.title)).setText(this.title);
			layout.findViewById(R.id.titleLayout).setVisibility(View.VISIBLE);
			layout.findViewById(R.id.horizontalDividingLine).setVisibility(
					View.VISIBLE);
		}

		if (this.positiveText != null) {
			((Button) layout.findViewById(R.id.positiveButton))
					.setText(this.positiveText);
			// A lone button gets the single-button background and loses its horizontal padding.
			if (this.negativeText == null) {
				// The positive button is the single one.
				Button btn = (Button) layout.findViewById(R.id.positiveButton);
				btn.setBackgroundResource(R.drawable.dialog_center_btn_bg);
				btn.setPadding(0, btn.getPaddingTop(), 0,
						btn.getPaddingBottom());
			}

			// Without a listener the button shows but has no click handler, so clicking it never
			// dismisses the dialog.
			if (this.positiveListener != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setOnClickListener(new PositiveClickListener(this,
								dialog));
			}
		} else {
			layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
		}

		if (this.negativeText != null) {
			((Button) layout.findViewById(R.id.negativeButton))
					.setText(this.negativeText);
			// Mirrors the positive case: a lone negative button gets the single-button styling.
			if (this.positiveText == null) {
				// The negative button is the single one.
				Button btn = (Button) layout.findViewById(R.id.negativeButton);
				btn.setBackgroundResource(R.drawable.dialog_center_btn_bg);
				btn.setPadding(0, btn.getPaddingTop(), 0,
						btn.getPaddingBottom());
			}

			if (this.negativeListener != null) {
				((Button) layout.findViewById(R.id.negativeButton))
						.setOnClickListener(new NegativeClickListener(this,
								dialog));
			}
		} else {
			layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
		}

		// Body priority is item list, then edit field, then message, then custom view; only one of
		// them is shown.
		if (this.items != null) {
			((ScrollView) layout.findViewById(R.id.scrollView))
					.setVisibility(View.GONE);
			ListView lv = ((ListView) layout.findViewById(R.id.items));
			lv.setVisibility(View.VISIBLE);
			lv.setAdapter(new ArrayAdapter<CharSequence>(this.context,
					R.layout.dialog_listview_item, this.items));
			lv.setOnItemClickListener(new ItemClickListener(this, dialog));
		} else if (editable) {
			((TextView) layout.findViewById(R.id.message)).setVisibility(View.GONE);
			((EditText) layout.findViewById(R.id.editText)).setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(hint)) {
				((EditText) layout.findViewById(R.id.editText)).setHint(hint);
			}
		} else {
			// A message wins over a custom view; with neither, the body keeps the layout's own
			// content.
			if (this.message != null) {
				((TextView) layout.findViewById(R.id.message))
						.setText(this.message);
			} else if (this.customView != null) {
				// If no message set, add the custom view to the body content
				((RelativeLayout) layout.findViewById(R.id.content))
						.removeAllViews();
				((RelativeLayout) layout.findViewById(R.id.content)).addView(
						this.customView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}

		dialog.setContentView(layout);
		// Touching outside never closes the dialog, whatever cancelable says; that flag only
		// affects button and item clicks.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * Setup the negative button and the corresponding listener of the dialog.
	 * 
	 * @param resId
	 *            The resource id of the string displayed on the button.
	 * @param listener
	 *            The {@link DialogInterface.OnClickListener} to use.
	 */
	public DialogBuilder setNegativeButton(int resId,
			DialogInterface.OnClickListener listener) {
		// Same unstyled-text requirement as setTitle.
		this.negativeText = (String) this.context.getText(resId);
		this.negativeListener = listener;

		return this;
	}

}
