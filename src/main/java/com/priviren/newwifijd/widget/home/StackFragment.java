/*
 * Base fragment that keeps a static map from a string key to a Stack of fragments, giving each key
 * its own back stack. push adds a fragment unless it is already on top, and pop removes a fragment
 * only when it is on top. goBack pops this fragment, removes it from the FragmentManager and shows
 * the new top. onDestroy removes the fragment from its stack wherever it sits. The static methods
 * that change the map are synchronized on the class, while peek reads it without that lock.
 */
package com.priviren.newwifijd.widget.home;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.widget.activity.MainActivity;

import java.util.HashMap;
import java.util.Stack;

/**
 * 模仿 堆栈 当作 Fragment的堆栈使用
 */
abstract public class StackFragment extends BaseFragment {
	/** <code>HashMap&lt;String, Stack&gt;</code> */
	public static final HashMap stacks = new HashMap();
	/** <code>String</code> */
	@SuppressWarnings("unused")
	private static String tag = "";
	@SuppressWarnings("unused")
	private static long lastTime = 0L;
	@SuppressWarnings("unused")
	private static boolean flag = false;

	private MainActivity mainActivity = null;
	/**
	 * 该实例所属的key
	 */
	private String key = null;

	/**
	 * 清空指定 key 的 Fragment Stack
	 */
	public synchronized static void clearStack(String key) {
		// The emptied stack stays in the map under its key.
		if (key != null && stacks.containsKey(key)) {
			Stack stack = (Stack) stacks.get(key);
			if (stack != null) {
				stack.clear();
			}
		}
	}

	/**
	 * push StackFragment
	 * 
	 * @param key
	 *            标示
	 * @param fragment
	 *            StackFragment
	 */
	public synchronized static void push(String key, StackFragment fragment) {
		if (key != null && fragment != null) {
			Stack stack;
			// A key that is present but maps to null falls through to the else branch, which
			// stores a fresh stack.
			if (stacks.containsKey(key) && stacks.get(key) != null) {// 容器存在，且有实例
				stack = (Stack) stacks.get(key);
				if (stack != null) {
					if (!stack.isEmpty()) {
						// This is an identity check: pushing the fragment already on top does
						// nothing, but the same fragment can still appear lower down, as in push
						// A, B, A giving [A, B, A].
						if (stack.peek() != fragment) {
							stack.push(fragment);
						}
					} else {
						stack.push(fragment);
					}
				}
			} else {// 容器不存在，新增一个容器，且存放实例
				stack = new Stack();
				stack.push(fragment);
				stacks.put(key, stack);

			}
		}
	}

	/**
	 * pop StackFragment，仅当它位于栈顶时
	 * 
	 * @param key
	 * @param fragment
	 */
	private synchronized static void pop(String key, StackFragment fragment) {
		if (key != null && fragment != null) {
			Stack stack;
			if (stacks.containsKey(key)) {// 容器存在
				stack = (Stack) stacks.get(key);
				if (stack != null) {
					if (!stack.empty()) {
						// A fragment that is not on top is left where it is.
						if (stack.peek() == fragment) {
							stack.pop();
						}
					}
				}
			}
		}
	}

	/**
	 * 根据key获取栈顶实例
	 * 
	 * @param key
	 * @return
	 */
	public static StackFragment peek(String key) {
		// An unknown key, or a null one, yields no stack, so null is returned.
		Stack stack = (Stack) stacks.get(key);
		if (stack != null && !stack.isEmpty()) {
			StackFragment f = (StackFragment) stack.peek();
			return f;
		} else {
			return null;
		}

	}

	final public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	final public void setKey(String key) {
		this.key = key;
	}
	
	public final MainActivity getMainActivity() {
		return mainActivity;
	}
	
	public final String getKey() {
		return key;
	}


	public final synchronized boolean goBack() {
		Stack stack = (Stack) stacks.get(key);
		// Requiring size > 1 keeps the last fragment: with one left, goBack returns false and the
		// caller handles Back itself.
		if (stack != null && !stack.isEmpty() && stack.peek() == this
				&& stack.size() > 1) {
			// getActivity must be non-null here, so the fragment has to be attached.
			FragmentTransaction transaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.model_back_in,
					R.anim.model_back_out);
			// Pop comes before show so that peek returns the fragment below. With [A, B] and this
			// == B, the pop leaves [A], and the transaction removes B and shows A.
			pop(key, this);
			transaction.remove(this);
			transaction.show(StackFragment.peek(key));
			transaction.commit();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Subclasses can override this to handle Back differently; by default it delegates to goBack.
	 */
	public boolean onBack() {
		return goBack();
	}

	
	@Override
	public void onDestroy() {
		try {
			Stack stack = (Stack) stacks.get(key);
			// Stack.remove takes out the first matching entry, whatever its position.
			stack.remove(this);
		}catch (Exception e) {
			// When no stack exists for the key, the resulting exception is caught and printed
			// here, so super.onDestroy still runs.
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

}
