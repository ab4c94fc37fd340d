/*
 * Keeps a process-wide registry of open activities in one static Stack. It looks activities up
 * from the newest end and can finish every screen at once. The object returned by getInstance
 * holds no state of its own; finishAll and exit work on the same static stack, and exit simply
 * calls finishAll.
 */
package gnnt.MEBS.FrameWork.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The live activities in the order they were created; BaseActivity pushes and removes itself.
 */
public class ActivityStack {
	private static final ActivityStack instance = new ActivityStack();
	private static final Stack<Activity> activities = new Stack<Activity>();

	public static ActivityStack getInstance() {
		return instance;
	}

	public static Stack<Activity> getActivities() {
		return activities;
	}

	/**
	 * The newest live activity of that class, or null.
	 */
	public static Activity findActivity(String className) {
		// The search runs from the top down and compares fully qualified class names, so it
		// returns the most recently pushed matching activity.
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).getClass().getName().equals(className)) {
				return activities.get(i);
			}
		}
		return null;
	}

	/**
	 * 关闭所有页面
	 */
	public void finishAll(boolean finishAll) {
		// The loop runs over a copy because a finishing activity may take itself off the stack,
		// which would otherwise break iteration over the live Stack.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}

	/**
	 * 退出系统
	 */
	public void exit(boolean exit) {
		finishAll(true);
	}
}
