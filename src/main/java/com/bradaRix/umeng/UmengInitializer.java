/*
 * Initialises the Umeng common SDK with the caller's key, channel, device type and push secret.
 * Before that, it uses reflection to tag the SDK as wrapped by "react-native" version "2.0".
 */
package com.bradaRix.umeng;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UmengInitializer {

   public static void init(Context context,String appKey,String channel,int deviceType,String pushSecret){
       // The wrapper type is set before `UMConfigure.init`, so the SDK already carries the tag
       // when it starts up.
       setWrapperType("react-native", "2.0");
       UMConfigure.init(context, appKey, channel,deviceType, pushSecret);
    }

    // 通过反射设置 SDK 的封装类型
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setWrapperType(String type, String version) {
        try {
            Class<?> clazz = Class.forName("com.umeng.commonsdk.UMConfigure");
            // The method name is spelled as it stands and is looked up by name. Being non-public,
            // it needs `setAccessible`. It is invoked with a null receiver because it is static.
            Method method = clazz.getDeclaredMethod("setWraperType",String.class, String.class);
            method.setAccessible(true);
            method.invoke(null,type, version);
        } catch (NoSuchMethodException e) {
            // Every reflection failure is only printed, and `init` still proceeds to
            // `UMConfigure.init`.
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
