/*
 * Starts the React Native application. The Application owns a single host whose package list
 * combines React Native's core package, the WeChat package and AppPackage, and whose JavaScript
 * entry module is "index". onCreate initialises SoLoader before starting Umeng.
 */
package com.bradaRix;

import android.app.Application;

import com.bradaRix.umeng.UmengInitializer;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.theweflex.react.WeChatPackage;
import com.umeng.commonsdk.UMConfigure;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    /**
     * Created once per Application and returned by getReactNativeHost, so every caller shares the
     * same host.
     */
    private final ReactNativeHost mReactNativeHost = new AppReactNativeHost(this);

    /**
     * The React Native host: React Native's own package, WeChat's and the app's modules.
     */
    static class AppReactNativeHost extends DefaultReactNativeHost {
        AppReactNativeHost(Application application) {
            super(application);
        }

        @Override
        public boolean getUseDeveloperSupport() {
            // Returning false turns off developer support, so the host loads the bundled
            // JavaScript instead of a development server.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.asList(
                    new MainReactPackage(),
                    new WeChatPackage(),
                    new AppPackage()
            );
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // SoLoader has to be ready before React Native loads its native libraries; false turns off
        // native exopackage loading.
        SoLoader.init(this, false);
        UmengInitializer.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
    }
}
