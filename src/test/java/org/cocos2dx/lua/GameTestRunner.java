package org.cocos2dx.lua;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with org.apache.http taken whole from the served httpclient: android-all holds a few legacy classes
 * of that package, which don't fit httpclient 4.5's DefaultHttpClient (the GTArcade captcha's client).
 */
public class GameTestRunner extends RobolectricTestRunner {

    public GameTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.").build();
    }
}
