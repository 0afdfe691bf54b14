/*
 * Exposes health-data calls to React Native JavaScript under the module name HealthKitManage,
 * using the device's HMS account and health services. On devices whose maker is reported as
 * huawei, authorizateHealthKit first tries a silent sign-in with step, distance and activity read
 * scopes. If that fails with an ApiException, it starts the interactive sign-in screen. The
 * callback for that screen is parked in signInCallback and answered by the activity-result
 * listener registered in the constructor. Sign-in answers are maps with code and msg; the data
 * calls answer with a map holding a value array.
 */
package com.bradaRix.HealthKitManage;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.hihealth.HiHealthOptions;
import com.huawei.hms.hihealth.HuaweiHiHealth;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.Field;
import com.huawei.hms.hihealth.data.SamplePoint;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.support.api.entity.auth.Scope;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HealthKitManageModule extends ReactContextBaseJavaModule {

  private static final String TAG = "HealthKitManageModule";
  private ReactApplicationContext Context;
  /**
   * Request code shared by startActivityForResult in sign and the check in onActivityResult; both
   * must use the same value for the interactive result to be routed back.
   */
  private static final int REQUEST_SIGN_IN_LOGIN = 1002;
  /**
   * The callback of the interactive sign-in, answered when its result arrives.
   */
  private Callback signInCallback;

  public HealthKitManageModule(ReactApplicationContext context){
    super(context);
    // Registered once per module instance. It sees every activity result of the React context, so
    // it filters for the sign-in request itself.
    context.addActivityEventListener(new BaseActivityEventListener() {
      @Override
      public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or results arriving when no sign-in is pending, are
        // ignored here.
        if (requestCode != REQUEST_SIGN_IN_LOGIN || signInCallback == null) {
          return;
        }
        // The pending callback is taken and cleared before parsing, because a React Native
        // callback may be invoked only once and a later result must not reuse it.
        final Callback callback = signInCallback;
        signInCallback = null;
        HuaweiIdAuthManager.parseAuthResultFromIntent(data).addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
          @Override
          public void onSuccess(AuthHuaweiId authHuaweiId) {
            Log.i(TAG, "sign in by intent success");
            WritableMap returnData = Arguments.createMap();
            returnData.putInt("code", 200);
            returnData.putString("msg", "已授权");
            callback.invoke(returnData);
          }
        }).addOnFailureListener(new OnFailureListener() {
          @Override
          public void onFailure(Exception e) {
            Log.i(TAG, "sign in by intent failed: " + e.getMessage());
            WritableMap returnData = Arguments.createMap();
            // An ApiException reports its HMS status code, and any other exception reports −1, so
            // JavaScript can tell either failure apart from the 200 success code.
            returnData.putInt("code", e instanceof ApiException ? ((ApiException) e).getStatusCode() : -1);
            returnData.putString("msg", "未授权");
            callback.invoke(returnData);
          }
        });
      }
    });
  }

  @Override
  public String getName() {
    return "HealthKitManage";
  }

  @ReactMethod
  public void authorizateHealthKit(Callback successCallback) {
    String manufacturer = Build.MANUFACTURER;
    // When the manufacturer string is null or empty, no callback is invoked, so the JavaScript
    // side never gets an answer.
    if (manufacturer != null && manufacturer.length() > 0) {
      manufacturer = manufacturer.toLowerCase();
      Log.i("manufacturer", "initView: " + manufacturer);
      // Lower-casing lets "HUAWEI" and "Huawei" both take the HMS path. Every other manufacturer
      // is reported as authorized at once with code 200, without any sign-in.
      switch (manufacturer) {
        case "huawei":
          sign(successCallback);
          break;
        default:
          WritableMap returnData = Arguments.createMap();
          returnData.putInt("code", 200);
          returnData.putString("msg", "已授权");
          successCallback.invoke(returnData);
          break;
      }
    }
  }


  @ReactMethod
  public void getWalkingRunning(Callback successCallback){
      // Answers with an empty value array without reading any data source.
      WritableMap returnData = Arguments.createMap();
      returnData.putArray("value", Arguments.createArray());

      successCallback.invoke(returnData);
    }

  @ReactMethod
  public void getDistanceCycling(Callback successCallback){

      // Same empty shape as getWalkingRunning.
      WritableMap returnData = Arguments.createMap();
      returnData.putArray("value", Arguments.createArray());
      successCallback.invoke(returnData);
    }

  @ReactMethod
  public void getStepCount(final Callback successCallback){


    final WritableMap returnData = Arguments.createMap();

    // read access for steps and distance
    HiHealthOptions options = HiHealthOptions.builder()
        .addDataType(DataType.DT_CONTINUOUS_STEPS_DELTA, 0)
        .addDataType(DataType.DT_CONTINUOUS_DISTANCE_DELTA, 0)
        .build();

    // The account is looked up with steps and distance read options, though only today's step
    // total is requested next.
    AuthHuaweiId signInHuaweiId = HuaweiIdAuthManager.getExtendedAuthResult(options);
    Task<SampleSet> response = HuaweiHiHealth.getDataController(getReactApplicationContext(), signInHuaweiId)
        .readTodaySummation(DataType.DT_CONTINUOUS_STEPS_DELTA);

    response.addOnSuccessListener(new OnSuccessListener<SampleSet>() {
      @Override
      public void onSuccess(SampleSet sampleSet) {
        Log.i(TAG, "Success read today getStepCount from HMS core");
        WritableArray totalArr=Arguments.createArray();
        if (sampleSet != null) {
          SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          // One map is pushed per field of each sample point, so a point whose data type has two
          // fields adds two entries. Times use SimpleDateFormat's default time zone.
          for (SamplePoint samplePoint: sampleSet.getSamplePoints()) {
            for (Field field: samplePoint.getDataType().getFields()) {
              Log.i(TAG, "Field: " + field.getName()
                  + " Value: " + samplePoint.getFieldValue(field));

              WritableMap map=Arguments.createMap();
              map.putString("value",String.valueOf(samplePoint.getFieldValue(field)));
              map.putString("startTime",
                  String.valueOf(format.format(new Date(samplePoint.getStartTime(TimeUnit.MILLISECONDS)))));
              map.putString("endTime",
                  String.valueOf(format.format(new Date(samplePoint.getEndTime(TimeUnit.MILLISECONDS)))));
              totalArr.pushMap(map);
            }
          }
        }

        returnData.putArray("value", totalArr);
        successCallback.invoke(returnData);
      }
    });
    // A failed read answers with an empty value array through the same callback, the same shape as
    // a successful read with no samples.
    response.addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(Exception e) {
        Log.i(TAG, "onFailure");
        WritableMap stepMap = Arguments.createMap();
        stepMap.putArray("value", Arguments.createArray());
        successCallback.invoke(stepMap);
      }
    });
  }


  /**
   * 授权
   */
  public void sign(final Callback successCallback) {
    Log.i(TAG, "begin sign in");
    List<Scope> scopeList = new ArrayList<>();
    // Set the read permission to view data.
    scopeList.add(new Scope("https://www.huawei.com/healthkit/step.read"));
    scopeList.add(new Scope("https://www.huawei.com/healthkit/distance.read"));
    scopeList.add(new Scope("https://www.huawei.com/healthkit/activity.read"));

    HuaweiIdAuthParams mHuaweiIdAuthParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
        .setIdToken()
        .setAccessToken()
        .setScopeList(scopeList).createParams();
    final HuaweiIdAuthService mAuthManager = HuaweiIdAuthManager.getService(getCurrentActivity(), mHuaweiIdAuthParams);
    // Silent sign-in is tried first, so a user who has already granted the scopes gets code 200
    // without any screen.
    Task<AuthHuaweiId> task = mAuthManager.silentSignIn();
    task.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
      @Override
      public void onSuccess(AuthHuaweiId authHuaweiId) {
        // The silent login is successful.
        Log.i(TAG, "silentSignIn success");
        WritableMap returnData = Arguments.createMap();
        returnData.putInt("code", 200);
        returnData.putString("msg", "已授权");
        successCallback.invoke(returnData);
      }
    }).addOnFailureListener(new OnFailureListener() {
      // Only an ApiException leads to the interactive screen. Any other failure returns without
      // invoking successCallback.
      @Override
      public void onFailure(Exception e) {
        // The silent login fails.
        if (e instanceof ApiException) {
          Log.i(TAG, "sign failed status:" + ((ApiException) e).getStatusCode());
          Log.i(TAG, "begin sign in by intent");
          Intent signInIntent = mAuthManager.getSignInIntent();
          // The result arrives in the current activity under REQUEST_SIGN_IN_LOGIN and answers
          // the callback given to sign.
          signInCallback = successCallback;
          // The callback is stored before the screen starts, so the listener finds it when the
          // result comes back. A second sign-in started before the first result arrives replaces
          // the stored callback.
          getCurrentActivity().startActivityForResult(signInIntent, REQUEST_SIGN_IN_LOGIN);
        }
      }
    });
  }

}
