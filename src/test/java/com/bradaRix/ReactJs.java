package com.bradaRix;

import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.spy;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import java.util.ArrayList;
import java.util.List;

import org.mockito.MockedStatic;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays React Native's JavaScript side, which can't run on a JVM: Java maps and arrays stand for
 * the native ones, events are caught, and modules come from the app's own React Native host.
 */
public class ReactJs implements AutoCloseable {
    public final MockedStatic<Arguments> arguments = mockStatic(Arguments.class);
    public final ReactApplicationContext context;
    public final RCTDeviceEventEmitter emitter = mock(RCTDeviceEventEmitter.class);
    /** Each callback invocation's arguments, in order. */
    public final List<Object[]> answers = new ArrayList<>();

    public ReactJs() {
        arguments.when(Arguments::createMap).thenAnswer(i -> new JavaOnlyMap());
        arguments.when(Arguments::createArray).thenAnswer(i -> new JavaOnlyArray());
        context = spy(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        doReturn(emitter).when(context).getJSModule(RCTDeviceEventEmitter.class);
    }

    /** The module that JavaScript knows under this name, created by the app's packages. */
    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T module(String name) {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        for (ReactPackage reactPackage : ((MainApplication.AppReactNativeHost) app.getReactNativeHost()).getPackages()) {
            if (reactPackage instanceof com.facebook.react.shell.MainReactPackage) {
                continue;
            }
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                if (module.getName().equals(name)) {
                    return (T) module;
                }
            }
        }
        throw new AssertionError("no module " + name);
    }

    /** A JavaScript callback that records what it is called with. */
    public com.facebook.react.bridge.Callback callback() {
        return args -> answers.add(args);
    }

    @Override
    public void close() {
        arguments.close();
    }
}
