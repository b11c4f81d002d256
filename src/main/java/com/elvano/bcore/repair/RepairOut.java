/*
 * Calls a function on a module picked by class name. The class must load and its static
 * getInstance must yield a module; otherwise null is returned instead of an exception being
 * thrown.
 */
package com.elvano.bcore.repair;

import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

/**
 * 补丁（外部包）.
 */
public class RepairOut {
    /**
     * 调用方法.
     *
     * @param clsName  class名称
     * @param funcName 方法名称
     * @param map      参数
     *
     * @return 返回对象
     */
    public static final Object invoke(String clsName, String funcName, Map<String, Object> map) {
        try {
            // This check returns null for a missing class before classLoading is reached, so no
            // ClassNotFoundException warning is logged for it.
            Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            return null;
        }

        BCoreModule module = ClassUtils.classLoading(clsName);

        if (null != module) {
            return module.callFunction(funcName, map);
        } else {
            return null;
        }
    }
}
