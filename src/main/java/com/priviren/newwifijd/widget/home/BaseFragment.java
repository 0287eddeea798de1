package com.priviren.newwifijd.widget.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.priviren.xcloud.AppSession;

public abstract class BaseFragment extends Fragment{
	//当前接入的云实例
	protected AppSession cloudInstance = AppSession.getInstance();	
	private View.OnClickListener clickListener = new ViewClickListener(this);
	// fragment
	BaseFragment parent;
	/**
	 * False when the fragment is detached or its activity is finishing. Check it before touching
	 * the UI.
	 */
	protected final boolean isActivityAlive() {
		return getActivity() != null && !getActivity().isFinishing();
	}

	/**
	 * The activity this fragment is attached to, or null once it is detached.
	 */
	public final FragmentActivity getHostActivity() {
		return getActivity();
	}
}
