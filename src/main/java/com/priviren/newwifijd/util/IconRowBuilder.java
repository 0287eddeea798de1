/*
 * Turns short text into a horizontal LinearLayout that holds one ImageView per drawable. Both
 * methods return null when the text contains a character they do not handle, and show a default
 * image for empty text.
 */
package com.priviren.newwifijd.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priviren.newwifijd.R;

public final class IconRowBuilder {
	/**
	 * Each digit selects a drawable by char - '0', so "205" shows number2, number0 and number5,
	 * each with 5 px of right padding. Empty text shows a single number0 with no padding. Any
	 * non-digit returns null and discards the views already built.
	 */
	public static View buildNumberIcons(String text, Context context) {
		int icons[] = { R.drawable.number0, R.drawable.number1,
				R.drawable.number2, R.drawable.number3, R.drawable.number4,
				R.drawable.number5, R.drawable.number6, R.drawable.number7,
				R.drawable.number8, R.drawable.number9 };

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		if (TextUtils.isEmpty(text)) {
			ImageView imageView = new ImageView(context);
			imageView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.number0));
			layout.addView(imageView, lp);
			return layout;

		}

		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) <= '9' && text.charAt(i) >= '0') {
				ImageView imageView = new ImageView(context);

				imageView.setPadding(0, 0, 5, 0);
				imageView.setImageDrawable(context.getResources().getDrawable(
						icons[text.charAt(i) - '0']));
				layout.addView(imageView, lp);
			} else {
				return null;
			}
		}

		return layout;
	}

	/**
	 * Only the first character is looked at. 'K' gives k, a, e and 'M' gives m, a, e. 'B', any
	 * other character from 'A' to '[', and empty text all give a, e, because icons[2] is also
	 * letter_a.
	 */
	public static View buildLetterIcons(String text, Context context) {
		// Index 0 is letter_e, indexes 1 and 2 are both letter_a, 3 is letter_k and 4 is letter_m.
		int icons[] = { R.drawable.letter_e, R.drawable.letter_a,
				R.drawable.letter_a, R.drawable.letter_k, R.drawable.letter_m };

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		if (TextUtils.isEmpty(text)) {
			ImageView imageView = new ImageView(context);
			imageView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.letter_a));
			layout.addView(imageView, lp);
		} else {
			// In character-code order this range covers the uppercase letters plus '['. Lowercase
			// letters fall outside it and return null.
			if (text.charAt(0) <= '[' && text.charAt(0) >= 'A') {
				switch (text.charAt(0)) {
				case 'K':
					ImageView imageViewK = new ImageView(context);

					imageViewK.setPadding(0, 0, 3, 0);
					imageViewK.setImageDrawable(context.getResources()
							.getDrawable(icons[3]));
					layout.addView(imageViewK, lp);
					break;
				case 'M':
					ImageView imageViewM = new ImageView(context);

					imageViewM.setPadding(0, 0, 3, 0);
					imageViewM.setImageDrawable(context.getResources()
							.getDrawable(icons[4]));
					layout.addView(imageViewM, lp);
					break;
				case 'B':
					ImageView imageViewB = new ImageView(context);

					imageViewB.setPadding(0, 0, 3, 0);
					imageViewB.setImageDrawable(context.getResources()
							.getDrawable(icons[2]));
					layout.addView(imageViewB, lp);
					break;
				}
				if (text.charAt(0) != 'B') {
					ImageView imageViewA = new ImageView(context);

					imageViewA.setPadding(0, 0, 3, 0);
					imageViewA.setImageDrawable(context.getResources()
							.getDrawable(icons[1]));
					layout.addView(imageViewA, lp);
				}
			} else {
				return null;
			}
		}

		// Every non-null result ends with letter_e, added without padding.
		ImageView imageView = new ImageView(context);
		imageView.setImageDrawable(context.getResources().getDrawable(
				icons[0]));
		layout.addView(imageView, lp);

		return layout;
	}
}
