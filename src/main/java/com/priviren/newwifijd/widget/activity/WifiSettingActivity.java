/*
 * Edits the 2.4G and 5G wireless name and password on two pager pages that are kept in step with a
 * radio group. onCreate builds both pages and starts a background load through RouterLoadRunnable.
 * Page and radio changes fill the fields from wifi2gConfig or wifi5gConfig, or load again while
 * that config is null. Saving checks the network and the input, writes the values into the band's
 * config object, and starts ConnectionTestRunnable for 2.4G or WifiCheckRunnable for 5G on a new
 * thread. Tab index 0 is 2.4G and 1 is 5G throughout.
 */
package com.priviren.newwifijd.widget.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.widget.adapter.PagerListAdapter;
import com.priviren.newwifijd.widget.expand.LoadingDialog;
import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.model.result.RouterDeviceInfo;
import com.priviren.xcloud.services.impl.RouterApi;
import com.priviren.xcloud.widget.expand.ToastUtil;
import com.priviren.xcloud.widget.expand.XViewPager;

import java.util.ArrayList;
import java.util.List;

public class WifiSettingActivity extends BaseNewWiFiJDActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * selectTab compares against it to skip panel switches that are already done. Each activity
	 * starts on the 2.4G page, as its layout shows.
	 */
	int currentTab = 0;
	LoadingDialog alertDialog;
	private RadioGroup bandRadioGroup;
	private ImageButton clearSsid2gButton;
	private ImageButton clearSsid5gButton;
	private TextView error2gText;
	private TextView error5gText;
	private View page2g;
	private View page5g;
	private View panel2g;
	private View panel5g;
	private PagerListAdapter pagerAdapter;
	private EditText password2gEdit;
	/**
	 * Tracks whether the 2.4G password is shown; it starts false to match the password input type
	 * set in onCreate.
	 */
	private boolean password2gVisible = false;
	private EditText password5gEdit;
	/**
	 * Same as password2gVisible, for the 5G field.
	 */
	private boolean password5gVisible = false;
	private RadioButton radio2g;
	private RadioButton radio5g;
	RouterApi routerService;
	private Button save2gButton;
	private Button save5gButton;
	/**
	 * Set when the 2.4G config has taken the new values and cleared just before the save thread
	 * starts; if it is still false, the save reports failure.
	 */
	boolean saveRequested2g = false;
	boolean saveRequested5g = false;
	/**
	 * Kept so that a second 2.4G save is refused while the previous save thread is still alive.
	 */
	Thread saveThread2g;
	Thread saveThread5g;
	LoadingDialog progressDialog;
	private EditText ssid2gEdit;
	private EditText ssid5gEdit;
	private ImageButton togglePassword2gButton;
	private ImageButton togglePassword5gButton;
	private final int timeout = 2500;
	private XViewPager viewPager;
	/**
	 * Null until loaded; the handlers then call loadConfig instead of filling fields, and a save
	 * ends in the failure toast.
	 */
	RouterDeviceInfo wifi2gConfig;
	RouterDeviceInfo wifi5gConfig;

	/**
	 * Index 0 fills the 2.4G fields and 1 the 5G fields; any other index does nothing. The
	 * matching config must be non-null, and onCheckedChanged and onPageSelected check it first.
	 * The password field is filled from getHardware, the same property that save writes the
	 * password into.
	 */
	private void fillFields(int paramInt) {
		switch (paramInt) {
		default:
			return;
		case 0:
			this.ssid2gEdit.setText(wifi2gConfig.getName().toString());
			this.password2gEdit.setText(wifi2gConfig.getHardware().toString());
			return;
		case 1:
			this.ssid5gEdit.setText(wifi5gConfig.getName().toString());
			this.password5gEdit.setText(wifi5gConfig.getHardware().toString());
			return;
		}
	}

	/**
	 * Shows the chosen band's panel and hides the other, but only when the tab actually changes;
	 * currentTab is set in both listed cases. When the second argument is true, the radio button
	 * is checked as well, which fires onCheckedChanged if it was not already checked; that handler
	 * passes false, so the radio is not checked again.
	 */
	private void selectTab(int paramInt, boolean paramBoolean) {
		switch (paramInt) {
		default:
			return;
		case 0:
			if (currentTab != 0) {
				this.panel5g.setVisibility(View.INVISIBLE);
				this.panel2g.setVisibility(View.VISIBLE);
				if (paramBoolean) {
					this.radio2g.setChecked(true);
				}
			}
			currentTab = 0;
			return;
		case 1:
			if (currentTab != 1) {
				this.panel5g.setVisibility(View.VISIBLE);
				this.panel2g.setVisibility(View.INVISIBLE);
				if (paramBoolean) {
					this.radio5g.setChecked(true);
				}
			}
			currentTab = 1;
			return;
		}
	}

	/**
	 * Static access to fillFields; unlike the handlers, it does not check the config for null
	 * first.
	 */
	static void fillFieldsFor(WifiSettingActivity activity, int paramInt) {
		activity.fillFields(paramInt);
	}

	/**
	 * Each call starts a new thread, and nothing here stops several loads from running at once.
	 */
	private void loadConfig() {
		new Thread(new RouterLoadRunnable(this)).start();
	}

	/**
	 * Flips the given tab's password field between hidden and visible text.
	 */
	private void togglePasswordVisibility(int paramInt) {

		switch (paramInt) {
		default:
			return;
		case 0:
			if (this.password2gVisible) {
				this.password2gVisible = false;

				// 下面方法是隐藏密码 隐藏9
				this.password2gEdit
						.setInputType(InputType.TYPE_CLASS_TEXT
								|InputType.TYPE_TEXT_VARIATION_PASSWORD);

				// Changing the input type can move the cursor, so it is put back at the end of the
				// text.
				Editable text = password2gEdit.getText();

				Selection.setSelection(text, text.length());
				// 下面方法是显示密码 显示9
			} else {
				this.password2gVisible = true;

				this.password2gEdit
						.setInputType(InputType.TYPE_CLASS_TEXT
								|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

				Editable text = password2gEdit.getText();

				Selection.setSelection(text, text.length());
			}
			return;
		case 1:
			if (this.password5gVisible) {
				this.password5gVisible = false;

				// 下面方法是隐藏密码 隐藏9

				this.password5gEdit
						.setInputType(InputType.TYPE_CLASS_TEXT
								|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				Editable text = password5gEdit.getText();
				Selection.setSelection(text, text.length());

				// 下面方法是显示密码 显示9
			} else {
				this.password5gVisible = true;

				this.password5gEdit
						.setInputType(InputType.TYPE_CLASS_TEXT
								|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				Editable text = password5gEdit.getText();
				Selection.setSelection(text, text.length());

			}

			return;
		}

	}

	/**
	 * A radio change updates the panels and moves the pager to the same page, then fills the
	 * fields, or loads the config if that band's config is still null.
	 */
	@Override
	public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) {
		switch (paramInt) {
		case R.id.radioButton2g:
			selectTab(0, false);
			this.viewPager.setCurrentItem(0);
			if (this.wifi2gConfig != null) {
				fillFields(currentTab);
			} else {
				 loadConfig();
			}
			return;
		case R.id.radioButton5g:
			selectTab(1, false);
			this.viewPager.setCurrentItem(1);
			if (wifi5gConfig != null) {
				fillFields(currentTab);
			} else {
				 loadConfig();
			}
			return;
		}
	}

	@Override
	public void onClick(View paramView) {
		// changed is used only by the 2.4G save; the 5G save keeps its own isChanged5g.
		boolean changed = false;
		switch (paramView.getId()) {
		default:
			return;
		case R.id.clearButton2g:
			this.ssid2gEdit.setText("");
			return;
		case R.id.togglePasswordButton2g:
			togglePasswordVisibility(currentTab);
			return;
		case R.id.save2gButton:
		    // Without any network, the save stops here with a warning before any field is read.
		    boolean conStatus = true;
		    NetworkType nt = this.appManager.getNetworkType();
		    if (nt == NetworkType.NETWORK_TYPE_NONE) {
			conStatus = false;
			ToastUtil.showText(getString(R.string.warning_router_connect_none), Toast.LENGTH_SHORT);
		    }
		    if (!conStatus) {
			return;
		    }
			String str1 = password2gEdit.getText().toString().trim();
			String str2 = ssid2gEdit.getText().toString().trim();
			View passwordparent = findViewById(R.id.password2gParent);
			View passwordpanel = findViewById(R.id.password2gPanel);
			View errorpanel = findViewById(R.id.error2gPanel);
			// All three backgrounds are reset to white first, so that only the failing check below
			// turns its parts red.
			passwordparent.setBackgroundColor(getResources().getColor(R.color.white));
			passwordpanel.setBackgroundColor(getResources().getColor(R.color.white));
			errorpanel.setBackgroundColor(getResources().getColor(R.color.white));

			changed = true;
			// Checks run in order and stop at the first failure: empty SSID, SSID over 32 bytes,
			// then password under 8 or over 64 bytes. Lengths count bytes in the default charset,
			// so with Android's UTF-8 default eleven Chinese characters make 33 bytes and are
			// rejected, and a 3-character password gives 3 bytes and the length warning.
			if (TextUtils.isEmpty(str2)) {
				changed = false;
				this.error2gText.setVisibility(View.VISIBLE);
				this.error2gText.setText(R.string.warning_ssid_no_empty);
				passwordparent.setBackgroundColor(getResources().getColor(R.color.red));
				passwordpanel.setBackgroundColor(getResources().getColor(R.color.red));
			} else if (!TextUtils.isEmpty(str2)
					&& str2.getBytes().length > 32) {
				changed = false;
				this.error2gText.setVisibility(View.VISIBLE);
				this.error2gText.setText(R.string.warning_ssid_too_long);
				passwordparent.setBackgroundColor(getResources().getColor(R.color.red));
				passwordpanel.setBackgroundColor(getResources().getColor(R.color.red));
			} else if (str1.getBytes().length < 8
					|| str1.getBytes().length > 64) {
				changed = false;
				this.error2gText.setVisibility(View.VISIBLE);
				this.error2gText.setText(R.string.warning_password_len);
				passwordpanel.setBackgroundColor(getResources().getColor(R.color.red));
				errorpanel.setBackgroundColor(getResources().getColor(R.color.red));
			}

			if (changed) {
				// A null config does not set saveRequested2g, so the save normally ends in the
				// failure toast; the fixed values written beside the name and password are the
				// same on every 2.4G save.
				if (this.wifi2gConfig != null) {
					wifi2gConfig.setHardware(str1);
					wifi2gConfig.setSerial("auto");
					wifi2gConfig.setModel("1");
					wifi2gConfig.setFirmware("psk+psk2");
					wifi2gConfig.setVendor("");
					wifi2gConfig.setRegion("100");
					wifi2gConfig.setName(str2);
					wifi2gConfig.setLevel(0);
					this.saveRequested2g = true;
				}
				if (this.saveRequested2g) {
					this.saveRequested2g = false;
					this.error2gText.setVisibility(View.INVISIBLE);
					// Only one 2.4G save thread may run; a second tap while it is alive just shows
					// a toast.
					if ((this.saveThread2g != null)
							&& (this.saveThread2g.isAlive())) {
						ToastUtil.showResource(R.string.waiting_save_cant_start, Toast.LENGTH_SHORT);
						return;
					}
					// A new Thread is created each time because a finished Thread cannot be
					// started again.
					this.saveThread2g = new Thread(
							new ConnectionTestRunnable(this));
					saveThread2g.start();
					return;
				} else {
					ToastUtil.showResource(R.string.waiting_save_failed, Toast.LENGTH_SHORT);
				}
			}
			return;
		case R.id.clearButton5g:
			this.ssid5gEdit.setText("");
			return;
		case R.id.togglePasswordButton5g:
			togglePasswordVisibility(currentTab);
			return;
		case R.id.save5gButton:
			// The 5G save follows the same checks and steps as the 2.4G save, with its own fields,
			// views and thread.
			boolean conStatus5g = true;
			boolean isChanged5g = true;
			NetworkType nt2 = this.appManager.getNetworkType();
			if (nt2 == NetworkType.NETWORK_TYPE_NONE) {
			    conStatus5g = false;
				ToastUtil.showText(getString(R.string.warning_router_connect_none), Toast.LENGTH_SHORT);
			}
			if (!conStatus5g) {
				return;
			}
			String str3 = password5gEdit.getText().toString().trim();
			String str4 = ssid5gEdit.getText().toString().trim();
			View passwordparent5g = findViewById(R.id.password5gParent);
			View passwordpanel5g = findViewById(R.id.password5gPanel);
			View errorpanel5g = findViewById(R.id.error5gPanel);
			passwordparent5g.setBackgroundColor(getResources().getColor(R.color.white));
			passwordpanel5g.setBackgroundColor(getResources().getColor(R.color.white));
			errorpanel5g.setBackgroundColor(getResources().getColor(R.color.white));
			if (TextUtils.isEmpty(str4)) {
				isChanged5g = false;
				this.error5gText.setVisibility(View.VISIBLE);
				this.error5gText.setText(R.string.warning_ssid_no_empty);
				passwordparent5g.setBackgroundColor(getResources().getColor(R.color.red));
				passwordpanel5g.setBackgroundColor(getResources().getColor(R.color.red));
			} else if (!TextUtils.isEmpty(str4)
					&& str4.getBytes().length > 32) {
				isChanged5g = false;
				this.error5gText.setVisibility(View.VISIBLE);
				this.error5gText.setText(R.string.warning_ssid_too_long);
				passwordparent5g.setBackgroundColor(getResources().getColor(R.color.red));
				passwordpanel5g.setBackgroundColor(getResources().getColor(R.color.red));
			} else if (str3.getBytes().length < 8
					|| str3.getBytes().length > 64) {
				isChanged5g = false;
				this.error5gText.setText(R.string.warning_password_len);
				this.error5gText.setVisibility(View.VISIBLE);
				passwordpanel5g.setBackgroundColor(getResources().getColor(R.color.red));
				errorpanel5g.setBackgroundColor(getResources().getColor(R.color.red));
			}

			if (isChanged5g) {
				// The 5G config gets the same fixed values as 2.4G, except for the serial and
				// level.
				if (this.wifi5gConfig != null) {
					this.wifi5gConfig.setHardware(str3);
					this.wifi5gConfig.setSerial("149");
					this.wifi5gConfig.setModel("1");
					this.wifi5gConfig.setFirmware("psk+psk2");
					this.wifi5gConfig.setVendor("");
					this.wifi5gConfig.setRegion("100");
					this.wifi5gConfig.setName(str4);
					this.wifi5gConfig.setLevel(2);
					this.saveRequested5g = true;
				}
				if (this.saveRequested5g) {
					this.saveRequested5g = false;
					this.error5gText.setVisibility(View.INVISIBLE);
					if ((this.saveThread5g != null)
							&& (this.saveThread5g.isAlive())) {
						ToastUtil.showResource(R.string.waiting_save_5g_cant_start, Toast.LENGTH_SHORT);
						return;
					}
					this.saveThread5g = new Thread(
							new WifiCheckRunnable(this));
					saveThread5g.start();
					return;
				} else {
					ToastUtil.showResource(R.string.waiting_save_failed, Toast.LENGTH_SHORT);
				}
			}
			return;
		}
	}

	@Override
	protected void onCreate(Bundle arg5) {
		// The layout is set before super.onCreate, and titleText, a field of the base class, is
		// used only after it.
		this.setContentView(R.layout.activity_wifisetting);
		super.onCreate(arg5);
		this.routerService = RouterApi.getInstance();
		this.titleText.setText(R.string.title_wifi_settings);

		this.bandRadioGroup = ((RadioGroup) this
				.findViewById(R.id.bandRadioGroup));
		this.bandRadioGroup.setOnCheckedChangeListener(this);
		this.radio2g = ((RadioButton) this
				.findViewById(R.id.radioButton2g));
		this.radio5g = ((RadioButton) this
				.findViewById(R.id.radioButton5g));
		this.panel2g = findViewById(R.id.panel2g);
		this.panel5g = findViewById(R.id.panel5g);

		this.viewPager = (XViewPager) findViewById(R.id.viewpager);

		// Pages are inflated with no parent, so their controls are looked up on the page views.
		// The order in views makes index 0 the 2.4G page and 1 the 5G page, matching the tab
		// numbers.
		LayoutInflater inflater = LayoutInflater.from(this);
		page2g = inflater.inflate(R.layout.layout_wifisetting_2g, null);
		page5g = inflater.inflate(R.layout.layout_wifisetting_5g, null);

		final List<View> views = new ArrayList<View>();
		views.add(page2g);
		views.add(page5g);

		this.ssid5gEdit = ((EditText) this.page5g
				.findViewById(R.id.Wifi5gSsidText));
		this.password5gEdit = ((EditText) this.page5g
				.findViewById(R.id.Wifi5gPasswordText));
		this.password5gEdit
				.setInputType(InputType.TYPE_CLASS_TEXT
						|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.error5gText = ((TextView) this.page5g
				.findViewById(R.id.error5g));
		this.clearSsid5gButton = ((ImageButton) this.page5g
				.findViewById(R.id.clearButton5g));
		this.clearSsid5gButton.setOnClickListener(this);
		this.togglePassword5gButton =((ImageButton) this.page5g
				.findViewById(R.id.togglePasswordButton5g));
		this.togglePassword5gButton.setOnClickListener(this);
		this.save5gButton = ((Button) this.page5g
				.findViewById(R.id.save5gButton));
		this.save5gButton.setOnClickListener(this);
		this.error5gText = ((TextView) this.page5g
				.findViewById(R.id.error5g));

		this.ssid2gEdit = ((EditText) this.page2g
				.findViewById(R.id.Wifi2gSsidText));
		this.password2gEdit = ((EditText) this.page2g
				.findViewById(R.id.Wifi2gPasswordText));
		this.password2gEdit
				.setInputType(InputType.TYPE_CLASS_TEXT
						|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.clearSsid2gButton = ((ImageButton) this.page2g
				.findViewById(R.id.clearButton2g));
		this.clearSsid2gButton.setOnClickListener(this);
		this.togglePassword2gButton = ((ImageButton) this.page2g
				.findViewById(R.id.togglePasswordButton2g));
		this.togglePassword2gButton.setOnClickListener(this);
		this.save2gButton = ((Button) this.page2g
				.findViewById(R.id.save2gButton));
		this.save2gButton.setOnClickListener(this);
		this.error2gText = ((TextView) this.page2g
				.findViewById(R.id.error2g));

		this.pagerAdapter = new PagerListAdapter(views);
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.setOnPageChangeListener(this);
		// The load starts last, once every field and listener above is set.
		loadConfig();
	}

	/**
	 * The scroll callbacks are required by ViewPager.OnPageChangeListener; only onPageSelected
	 * does any work.
	 */
	@Override
	public void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}

	@Override
	public void onPageSelected(int paramInt) {
		// Swiping also checks the matching radio button (true), then fills the fields or reloads;
		// the radio check can run onCheckedChanged, which does the same fill or load.
		switch (paramInt) {
		case 0:
			selectTab(0, true);
			if (wifi2gConfig != null) {
				fillFields(currentTab);
				break;
			}
			loadConfig();
			break;
		case 1:
			selectTab(1, true);
			if (wifi5gConfig != null) {
				fillFields(currentTab);
				break;
			}
			loadConfig();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
