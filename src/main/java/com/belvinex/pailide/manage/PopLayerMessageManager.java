/*
 * Decides whether a pop-layer message should open PopLayerActivity on top of the current screen.
 * It opens when the target name equals the current activity's simple class name, or when the
 * target is "global" and the current screen is not already a PopLayerActivity. Otherwise the
 * message is dropped.
 */
package com.belvinex.pailide.manage;

import com.belvinex.pailide.activity.PopLayerActivity;

/**
 * 活动消息管理器
 */
public class PopLayerMessageManager {
    /**
     * 发送消息到对应 Activity
     *
     * activityName: 对应Activity
     */
    public static void sendMessageToActivity(String msg, String activityName) {
        if (activityName.equals(MyActivityManager.getInstance().getCurrentActivityName())) {
            PopLayerActivity.start(MyActivityManager.getInstance().getCurrentActivity(), msg);
        } else {
            if ("global".equals(activityName)){
                if (!"PopLayerActivity".equals(MyActivityManager.getInstance().getCurrentActivityName())){
                    PopLayerActivity.start(MyActivityManager.getInstance().getCurrentActivity(), msg);
                }
            }
        }
    }
}
