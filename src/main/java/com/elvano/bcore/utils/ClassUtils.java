/*
 * Reflection helpers that load classes by name. A loaded class can yield an object in two ways: a
 * public no-argument static getInstance method returns a singleton, or a public no-argument
 * constructor builds a new object. invoke calls a public one-Map-argument method by name. The
 * loaders log the checked reflection failures and return null instead of throwing. invoke reports
 * each failure to the module manager's listener as a JSON string holding a code and a message,
 * kept in a shared static object. It returns the called method's result on success and null
 * otherwise.
 */
package com.elvano.bcore.utils;

import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreCode;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Class加载与反射的工具类.
 *
 */
public class ClassUtils {
    /**
     * Shared by all invoke calls and never cleared; each failure overwrites the same "code" and
     * "msg" keys before the JSON is sent.
     */
    private static JSONObject mInvokeJson = new JSONObject();

    /**
     * 反射加载类.
     *
     *
     * @param className 模块类名称
     *
     * @return 返回模块类
     */
    public static BCoreModule classLoading(String className) {
        // Class.forName runs the class's static initializers. method.invoke(c) passes the Class
        // object as the receiver, which a static getInstance ignores. A non-static getInstance
        // gets the wrong receiver type and ends in the IllegalArgumentException branch.
        BCoreLog.d("classLoading start");
        BCoreLog.v(className);
        BCoreModule mModule = null;

        if (TextUtils.isEmpty(className)) {
            BCoreLog.w("className is empty, failed");
            return mModule;
        }

        Class<?> c;

        try {
            c = Class.forName(className);
        } catch (ClassNotFoundException e) {
            BCoreLog.w(className + " ClassNotFoundException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
            return mModule;
        }

        Method method;

        try {
            method = c.getMethod("getInstance");
            BCoreLog.d("classLoading success");
        } catch (NoSuchMethodException e) {
            BCoreLog.w(className + " getInstance NoSuchMethodException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
            return mModule;
        }

        try {
            // The catch blocks do not cover the cast, so a getInstance that returns something
            // other than a BCoreModule throws ClassCastException out of this method.
            mModule = (BCoreModule) method.invoke(c);
        } catch (IllegalAccessException e) {
            BCoreLog.w(className + " getInstance IllegalAccessException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (IllegalArgumentException e) {
            BCoreLog.w(className + " getInstance IllegalArgumentException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (InvocationTargetException e) {
            BCoreLog.w(className + " getInstance InvocationTargetException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
        }

        BCoreLog.d("classLoading end");
        return mModule;
    }

    /**
     * 获取实例.
     *
     * @param <T>       类型
     * @param className 类名称
     * @param parent    父类
     *
     * @return 类对象
     */
    public static <T> T getInstance(String className, Class<T> parent) {
        // Follows the same steps as the one-argument classLoading, but for any type. parent
        // appears only in the log. The cast to T is unchecked, so a type mismatch surfaces later,
        // at the caller's assignment, as a ClassCastException.
        BCoreLog.d("getInstance start: " + className + ", " + parent);
        T c = null;

        if (TextUtils.isEmpty(className)) {
            BCoreLog.w(className + " className is empty, failed");
            return c;
        }

        Class<?> tc;

        try {
            tc = Class.forName(className);
        } catch (ClassNotFoundException e) {
            BCoreLog.w(className + " ClassNotFoundException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
            return c;
        }

        Method method;

        try {
            method = tc.getMethod("getInstance");
        } catch (NoSuchMethodException e) {
            BCoreLog.w(className + " getInstance NoSuchMethodException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
            return c;
        }

        try {
            c = (T) method.invoke(tc);
            BCoreLog.d("getInstance success");
        } catch (IllegalAccessException e) {
            BCoreLog.w(className + " getInstance IllegalAccessException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (IllegalArgumentException e) {
            BCoreLog.w(className + " getInstance IllegalArgumentException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (InvocationTargetException e) {
            BCoreLog.w(className + " getInstance InvocationTargetException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
        }

        return c;
    }

    /**
     * 加载类.
     *
     * @param <T>       类型
     * @param className 类名称
     * @param parent    父类
     *
     * @return 返回实例对象
     */
    public static <T> T classLoading(String className, Class<T> parent) {
        // Builds a new object through the public no-argument constructor instead of fetching a
        // singleton. getConstructor only finds public constructors, so a class with a private
        // constructor, such as ElvanoModule, fails with NoSuchMethodException and yields null.
        // parent is not checked against the loaded class.
        BCoreLog.d("classLoading: " + className + ", " + parent);
        T c = null;

        if (TextUtils.isEmpty(className)) {
            BCoreLog.w(className + " className is empty, failed");
            return c;
        }

        Class<T> cls;

        try {
            cls = (Class<T>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            BCoreLog.w(className + " ClassNotFoundException, this module is failed");
            BCoreLog.v(Log.getStackTraceString(e));
            return c;
        }

        Constructor<T> defaultConstructor;

        try {
            defaultConstructor = cls.getConstructor();
        } catch (NoSuchMethodException e) {
            BCoreLog.w(className + " NoSuchMethodException, Failed to get the constructor");
            BCoreLog.v(Log.getStackTraceString(e));
            return c;
        }

        try {
            c = defaultConstructor.newInstance();
            BCoreLog.d("classLoading success");
        } catch (InstantiationException e) {
            BCoreLog.w(className + " InstantiationException, Failed to get the instance");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (IllegalAccessException e) {
            BCoreLog.w(className + " IllegalAccessException, Failed to get the instance");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (IllegalArgumentException e) {
            BCoreLog.w(className + " IllegalArgumentException, Failed to get the instance");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (InvocationTargetException e) {
            BCoreLog.w(className + " InvocationTargetException, Failed to get the instance");
            BCoreLog.v(Log.getStackTraceString(e));
        }

        return c;
    }

    /**
     * 调用方法.
     *
     * @param clz        类对象
     * @param moduleName 模块名称
     * @param funcName   方法名称
     * @param map        参数
     *
     * @return 调用结果
     */
    public static Object invoke(Object clz, String moduleName, String funcName, Map<String, Object> map) {
        BCoreLog.d("invoke: " + funcName);
        Object result = null;

        // A null target returns null without notifying the listener.
        if (clz == null) {
            BCoreLog.w("clz is null, failed");
        } else {
            try {
                // The lookup asks for exactly one parameter of type Map. Only public methods
                // declared with a Map parameter, such as ElvanoHandler.getValue(Map), match; a
                // same-named method with another parameter type raises NoSuchMethodException.
                Method method = clz.getClass().getMethod(funcName, new Class[]{Map.class});

                if (method != null) {
                    BCoreLog.d("invoke success");
                    // A successful call returns here, so the listener code below runs only after a
                    // failure.
                    return method.invoke(clz, new Object[]{map});
                } else {
                    mInvokeJson.put("code", BCoreCode.BCORE_NO_SUCH_FUNC);
                    mInvokeJson.put("msg", "method is null");
                    BCoreLog.w("method is null");
                }
            } catch (NoSuchMethodException e) {
                BCoreLog.w(funcName + " NoSuchMethodException, Failed to invoke, ignored");
                BCoreLog.v(Log.getStackTraceString(e));
                mInvokeJson.put("code", BCoreCode.BCORE_NO_SUCH_FUNC);
                mInvokeJson.put("msg", "no such funcName, please check funcName is error");
            } catch (IllegalAccessException e) {
                BCoreLog.w(funcName + " IllegalAccessException, Failed to invoke, ignored");
                BCoreLog.v(Log.getStackTraceString(e));
                mInvokeJson.put("code", BCoreCode.BCORE_NO_SUCH_FUNC);
                mInvokeJson.put("msg", "IllegalAccessException, Failed to invoke");
            } catch (IllegalArgumentException e) {
                BCoreLog.w(funcName + " IllegalArgumentException, Failed to invoke, ignored");
                BCoreLog.v(Log.getStackTraceString(e));
                mInvokeJson.put("code", BCoreCode.BCORE_NO_SUCH_FUNC);
                mInvokeJson.put("msg", "IllegalArgumentException, Failed to invoke");
            } catch (InvocationTargetException e) {
                // InvocationTargetException wraps an exception thrown inside the called method, so
                // the message carries its stack trace. All four failure branches report the same
                // BCORE_NO_SUCH_FUNC code.
                BCoreLog.w(funcName + " InvocationTargetException, Failed to invoke, ignored");
                BCoreLog.v(Log.getStackTraceString(e));
                mInvokeJson.put("code", BCoreCode.BCORE_NO_SUCH_FUNC);
                mInvokeJson.put("msg", "InvocationTargetException, Failed to invoke: "
                        + Log.getStackTraceString(e));
            }

            // The listener receives the module name, the function name and the shared JSON as
            // text; with no listener the failure is only logged.
            OnModuleListener listener = BCoreModuleManager.getInstance().getModuleListener();

            if (listener != null) {
                listener.onModule(moduleName, funcName, mInvokeJson.toJSONString());
            }
        }

        return result;
    }

    /**
     * 检查类是否有效.
     *
     * @param jarName 包名
     * @param parent  类
     *
     * @return 是否是有效类
     */
    public static boolean checkClass(String jarName, Class parent) {
        // Defaults to true, but both paths overwrite it. The result is true when the named class
        // is parent or a subtype of parent, and false when the class cannot be found. jarName must
        // be a fully qualified class name because it goes straight to Class.forName.
        boolean res = true;

        try {
            Class<?> child = Class.forName(jarName);
            res = parent.isAssignableFrom(child);
        } catch (ClassNotFoundException e) {
            BCoreLog.w(jarName + " ClassNotFoundException, Failed to checkClass, ignored");
            BCoreLog.v(Log.getStackTraceString(e));
            res = false;
        }

        return res;
    }
}
