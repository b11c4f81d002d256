/*
 * Runs a callback with its failures contained. If both passed objects are null it only logs a
 * warning. Otherwise the callback runs on the UI thread of the platform activity, or on the
 * calling thread when asked. The shorter overloads default to the UI thread and to an error
 * handler that only logs.
 */
package com.mellerel.bcore.platform.internal.common.other;

import android.util.Log;

import com.mellerel.bcore.platform.PlatformModule;
import com.elvano.bcore.base.BCoreLog;

public class PlatformClass {

    public interface ImplErrorRunnable {
        void run(Exception exc);
    }

    /**
     * The two objects are only tested for null, and at least one must be non-null for the callback
     * to run.
     */
    public static void funcHandler(Object platformTmp, Object platformTemplate, Runnable runnable) {
        funcHandler(platformTmp, platformTemplate, runnable, true);
    }

    public static void funcHandler(Object platformTmp, Object platformTemplate, Runnable runnable, boolean isRunningMainThread) {
        ImplErrorRunnable errorable = new ImplErrorRunnable() {
            @Override
            public void run(Exception e) {
                BCoreLog.d("impl class failed:");
            }
        };
        funcHandler(platformTmp, platformTemplate, runnable, errorable, isRunningMainThread);
    }

    public static void funcHandler(Object platformTmp, Object platformTemplate, Runnable runnable, ImplErrorRunnable errorable) {
        funcHandler(platformTmp, platformTemplate, runnable, errorable, true);
    }

    public static void funcHandler(Object platformTmp, Object platformTemplate, final Runnable runnable, final ImplErrorRunnable errorable, boolean isRunningMainThread) {
        if (platformTemplate == null && platformTmp == null) {
            BCoreLog.w("call loginmodule=null  can not do this interface");
        } else if (isRunningMainThread) {
            // Because the catch sits inside runimpl, failures are handled on the thread that runs
            // the callback.
            PlatformModule.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PlatformClass.runimpl(runnable, errorable);
                }
            });
        } else {
            runimpl(runnable, errorable);
        }
    }

    /**
     * Exceptions reach errorable before they are logged. Errors such as AbstractMethodError are
     * only logged and never reach errorable. If errorable itself throws, that throwable escapes
     * runimpl.
     */
    private static void runimpl(Runnable runnable, ImplErrorRunnable errorable) {
        try {
            runnable.run();
        } catch (Exception e) {
            errorable.run(e);
            BCoreLog.w("impl Exception");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (AbstractMethodError er) {
            BCoreLog.d("AbstractMethodError");
            BCoreLog.v(Log.getStackTraceString(er));
        } catch (Throwable e) {
            BCoreLog.d("Throwable");
            BCoreLog.v(Log.getStackTraceString(e));
        }
    }
}
