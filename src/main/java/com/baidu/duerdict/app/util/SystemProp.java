/*
 * Wraps the hidden android.os.SystemProperties class through reflection in the single enum
 * instance INS. The constructor loads the class and looks up its static get, getInt, getLong,
 * getBoolean, set and addChangeCallback methods once. Each wrapper then invokes the stored Method,
 * passing the class object as the receiver, which a static call ignores. When the class can't be
 * loaded, each getter returns its default, or "" for get(key), while set and the callback
 * registration do nothing.
 */
package com.baidu.duerdict.app.util;

import com.baidu.duerdict.common.util.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通过反射访问 android.os.SystemProperties
 */
public enum SystemProp {
    INS;// 单例
    public static final int PROP_NAME_MAX = 31;// 属性名最大长度
    public static final int PROP_VALUE_MAX = 91;// 属性值最大长度

    public static final String TAG = "SysPropUtils";

    /**
     * Null when the class can't be loaded; the wrappers test it before any reflective call.
     */
    private Class mSysPropCls;
    private Method mGetForKey;
    private Method mGetForKeyAndDef;
    private Method mGetIntForKeyAndDef;
    private Method mGetLongForKeyAndDef;
    private Method mGetBooleanForKeyAndDef;
    private Method mSetForKey;
    private Method mAddChangeCallback;

    SystemProp() {
        try {
            mSysPropCls = Class.forName("android.os.SystemProperties");
            mGetForKey = mSysPropCls.getMethod("get", String.class);
            mGetForKeyAndDef = mSysPropCls.getMethod("get", String.class, String.class);
            mGetIntForKeyAndDef = mSysPropCls.getMethod("getInt", String.class, int.class);
            mGetLongForKeyAndDef = mSysPropCls.getMethod("getLong", String.class, long.class);
            mGetBooleanForKeyAndDef = mSysPropCls.getMethod("getBoolean", String.class, boolean.class);
            mSetForKey = mSysPropCls.getMethod("set", String.class, String.class);
            mAddChangeCallback = mSysPropCls.getMethod("addChangeCallback", Runnable.class);
        } catch (ClassNotFoundException e) {
            LogUtils.d(TAG, "Can't not access to the class: android.os.SystemProperties");
        } catch (NoSuchMethodException e) {
            LogUtils.d(TAG, "Can't not get the methods of android.os.SystemProperties");
        }
    }

    /**
     * Returns "" unless the key has at most 31 characters, the class was loaded and the call
     * yields a String; a 32-character key is rejected with no reflective call. key must be
     * non-null because its length is read first.
     */
    public String get(String key) {
        String retVal = "";
        if (key.length() <= PROP_NAME_MAX && mSysPropCls != null) {
            try {
                Object tmpObj = mGetForKey.invoke(mSysPropCls, key);
                if (tmpObj instanceof String) {
                    retVal = tmpObj.toString();
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                LogUtils.d(TAG, "Can't not invoke the method: get(String):String");
            }
        }
        return retVal;
    }

    /**
     * def goes to the platform call as its fallback and comes back unchanged when the key is too
     * long, the class is missing or invocation fails.
     */
    public String get(String key, String def) {
        if (key.length() <= PROP_NAME_MAX && mSysPropCls != null) {
            try {
                Object tmpObj = mGetForKeyAndDef.invoke(mSysPropCls, key, def);
                if (tmpObj instanceof String) {
                    def = tmpObj.toString();
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                LogUtils.d(TAG, "Can't not invoke the method: get(String,String):String");
            }
        }
        return def;
    }

    /**
     * Reflection boxes the int as an Integer, unboxed here; any other outcome keeps def.
     */
    public int getInt(String key, int def) {
        if (key.length() <= PROP_NAME_MAX && mSysPropCls != null) {
            try {
                Object tmpObj = mGetIntForKeyAndDef.invoke(mSysPropCls, key, def);
                if (tmpObj instanceof Integer) {
                    def = ((Integer) tmpObj).intValue();
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                LogUtils.d(TAG, "Can't not invoke the method: getInt(String,int):int");
            }
        }
        return def;
    }

    /**
     * The long comes back boxed as a Long; any other outcome keeps def.
     */
    public long getLong(String key, long def) {
        if (key.length() <= PROP_NAME_MAX && mSysPropCls != null) {
            try {
                Object tmpObj = mGetLongForKeyAndDef.invoke(mSysPropCls, key, def);
                if (tmpObj instanceof Long) {
                    def = ((Long) tmpObj).longValue();
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                LogUtils.d(TAG, "Can't not invoke the method: getLong(String,long):long");
            }
        }
        return def;
    }

    /**
     * The result comes back boxed as a Boolean; any other outcome keeps def.
     */
    public boolean getBoolean(String key, boolean def) {
        if (key.length() <= PROP_NAME_MAX && mSysPropCls != null) {
            try {
                Object tmpObj = mGetBooleanForKeyAndDef.invoke(mSysPropCls, key, def);
                if (tmpObj instanceof Boolean) {
                    def = ((Boolean) tmpObj).booleanValue();
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                LogUtils.d(TAG, "Can't not invoke the method: getBoolean(String,boolean):boolean");
            }
        }
        return def;
    }

    /**
     * Does nothing unless the key fits 31 characters and val is non-null with at most 91, so a
     * 92-character value is dropped silently. An exception thrown inside set arrives as
     * InvocationTargetException and is only logged.
     */
    public void set(String key, String val) {
        if (key.length() <= PROP_NAME_MAX && val != null && val.length() <= PROP_VALUE_MAX && mSysPropCls != null) {
            try {
                mSetForKey.invoke(mSysPropCls, key, val);
            } catch (IllegalAccessException | InvocationTargetException e) {
                LogUtils.d(TAG, "Can't not invoke the method: set(String,String):void");
            }
        }
    }

    /**
     * Hands the Runnable to addChangeCallback; a failed registration is only logged.
     */
    public void setAddChangedCallback(Runnable run) {
        if (mSysPropCls != null) {
            try {
                mAddChangeCallback.invoke(mSysPropCls, run);
            } catch (IllegalAccessException | InvocationTargetException e) {
                LogUtils.d(TAG, "Can't not invoke the method: addChangeCallback(Runnable):void");
            }
        }
    }
}
