package com.belvinex.pailide.widget;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈管理: BaseActivity adds itself in onCreate and leaves in onDestroy.
 */
public class ViewManager {

    private static ViewManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private ViewManager() {
    }

    public static synchronized ViewManager getInstance() {
        if (instance == null) {
            instance = new ViewManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Removes the activity from the stack. It is finished only when it is not already finishing,
     * since onDestroy also calls this.
     */
    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
