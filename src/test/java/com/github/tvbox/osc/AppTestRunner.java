package com.github.tvbox.osc;

import java.net.URL;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, with every class that the project builds loaded inside the sandbox, as one class loader
 * loads an app on a device: also the project's helpers under kotlin.*, com.sun.* and org.conscrypt.*, which
 * Robolectric leaves to the system class loader by package name.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder config = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        return new InstrumentationConfiguration(config.classNameTranslations, config.interceptedMethods,
                config.instrumentedPackages, config.instrumentedClasses, config.classesToNotAcquire,
                config.packagesToNotAcquire, config.classesToNotInstrument, config.packagesToNotInstrument,
                config.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                return super.shouldAcquire(name) || builtHere(name);
            }
        };
    }

    /** Whether the class comes from the project's own build output (a folder), not from a library jar or the JDK. */
    private static boolean builtHere(String name) {
        if (!name.startsWith("kotlin.") && !name.startsWith("com.sun.") && !name.startsWith("org.conscrypt.")) return false;
        URL url = AppTestRunner.class.getClassLoader().getResource(name.replace('.', '/') + ".class");
        return url != null && "file".equals(url.getProtocol());
    }
}
