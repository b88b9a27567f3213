/*
 * Declares bot open, close, switch and kill reports; SystemImpl sends switchActBot's action string
 * unchanged, and ADD and DEL are string constants of that kind.
 */
package com.baidu.duersdk.statusevent;

public interface SystemInterface {
    public static String SWITCH_ACTION_ADD = "ADD";
    public static String SWITCH_ACTION_DEL = "DEL";
    public void openBot(String activationWord,StatusEventLisener lisener);
    public void closeBot(StatusEventLisener lisener);
    public void switchActBot(String activationWord, String action,StatusEventLisener lisener);
    public void killBot(StatusEventLisener lisener);

}
