/*
 * Settings screen for push notifications and file logging. It shows the push token and app UUID
 * with copy buttons. Bottom sheets let the user ask the server to send this device a test push or
 * a test call. A switch turns writing logs to files on or off. The layout is inflated
 * asynchronously in onCreate and handed to ScreenSetupListener. The static send methods share the
 * progressDialog field and hand server replies to callback classes. Each change of the write-logs
 * switch rebuilds FileLog's configuration from the stored preference.
 */
package com.ralnorix.hoduphone.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralnorix.hoduphone.adapter.LogFileAdapter;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import filelog.FileLog;
import filelog.LogConfig;

import app.handlers.MainActivity;
import app.handlers.PushSettingLogoutCallback;
import app.handlers.PushSettingResponseCallback;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import listeners.ConfirmListener;
import listeners.LogFileListener;

import app.network.RetrofitClient;

import app.session.SessionManager;

import app.ui.setup.ScreenSetupListener;

import app.telephony.CoreManager;

import app.ui.NetworkUtils;
import app.ui.ContactDialogs;
import app.ui.PrefsManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class PushNotificationSettingActivity extends MainActivity
  implements CompoundButton.OnCheckedChangeListener, LogFileListener {

  public static final int DEFAULT_FLAG = 0;
  /**
   * Set in onCreate; onCheckedChanged stores the push-notification switch state through it.
   */
  public SessionManager preferenceManager;
  /**
   * Elapsed-realtime time of the last accepted tap on llTestPush or llTestCall. Both cases share
   * it, so any tap within 1000 ms of the previous accepted tap on either is ignored. Example:
   * accepted at 5000 ms, a tap at 5800 ms returns early, a tap at 6000 ms is accepted.
   */
  public long lastClickTime = 0;
  /**
   * Used for toasts, clipboard copies and dismissing the loader. It is assigned in onCreate, so
   * the click handlers and the ConfirmListener classes depend on onCreate having run.
   */
  public app.ui.SessionManager dialogHelper;
  @BindView(R.id.swPrefPushNotification)
  public SwitchCompat swPrefPushNotification;
  @BindView(R.id.rvLogsFile)
  public RecyclerView rvLogsFile;
  @BindView(R.id.swWriteLogFile)
  public SwitchCompat swWriteLogFile;
  /**
   * Replaced by loadLogFiles each time it lists a non-empty log directory.
   */
  public LogFileAdapter logFileAdapter;
  @BindView(R.id.mtLogFilePath)
  public com.ralnorix.hoduphone.utils.views.MarqueeTextView mtLogFilePath;
  @BindView(R.id.mtPushToken)
  public com.ralnorix.hoduphone.utils.views.MarqueeTextView mtPushToken;
  @BindView(R.id.mtAppUUID)
  public com.ralnorix.hoduphone.utils.views.MarqueeTextView mtAppUUID;
  @BindView(R.id.llTestCallPush)
    public LinearLayout llTestCallPush;


  /**
   * Most recent test-call sheet; the sheet's option listeners read this field when clicked to
   * dismiss it.
   */
  public BottomSheetDialog testCallDialog;

  /**
   * Most recent test-push sheet; its option listeners dismiss it through this field.
   */
  public BottomSheetDialog testPushDialog;
  /**
   * Loader shared by both send methods. A new one is shown only when none exists or the current
   * one is hidden, so repeated sends don't stack loaders.
   */
  public Dialog progressDialog;

  @OnClick({R.id.ivAppUUIDToken, R.id.ivCopyToken, R.id.llTestCall, R.id.llTestPush})
  public void itemClick(View view) {
    switch (view.getId()) {
      case R.id.ivAppUUIDToken:
        // With an empty UUID nothing is copied, and a toast with the unique_id string is shown
        // instead.
        if (!TextUtils.isEmpty(mtAppUUID.getText())) {
          dialogHelper.copyToClipboard(
            this,
            getString(R.string.copy_to_clipboard),
            mtAppUUID.getText().toString());
          dialogHelper.showToast(
                  this, getString(R.string.copy_to_clipboard));
        } else {
        dialogHelper.showToast(
                this,
                getString(R.string.unique_id));
        }
        break;


      case R.id.ivCopyToken:
        // Same guard as the UUID case: an empty token shows push_token_not_found instead of
        // copying.
        if (!TextUtils.isEmpty(mtPushToken.getText())) {
          dialogHelper.copyToClipboard(
            this,
            getString(R.string.copy_to_clipboard),
            mtPushToken.getText().toString());
          dialogHelper.showToast(
                  this, getString(R.string.copy_to_clipboard));
        } else {
        dialogHelper.showToast(
                this,
                getString(R.string.push_token_not_found));
      }

      break;
      case R.id.llTestPush:
        // Returning here skips the sheet entirely. lastClickTime moves only on accepted taps, so a
        // steady burst of taps cannot keep pushing the window forward.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
          return;
        } else {
          lastClickTime = SystemClock.elapsedRealtime();
        }
        final String textViewHeader = getString(R.string.select_test_case);


        // Call option: closes the sheet, then opens a confirmation dialog whose listener sends the
        // "call" push and shows the push-call toast.
        View.OnClickListener callClickListener = new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            if (null != testPushDialog) {
              testPushDialog.dismiss();
            }
            ContactDialogs.showPushNotificationDialog(PushNotificationSettingActivity.this,
              getString(R.string.alert),
              getString(R.string.push_test_message, "call"),
              getString(R.string.cancel),
              getString(R.string.ok), new ConfirmListener() {
                @Override
                public void onDismissed() {
                  sendTestPushNotification(PushNotificationSettingActivity.this, "call");
                  dialogHelper.showToast(PushNotificationSettingActivity.this, getString(R.string.push_call_message));
                }
              });
          }
        };


        // Notification option: same flow, except that PushNotificationTestListener does the
        // confirm step and sends type "notification".
        View.OnClickListener onClickListener = new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (null != testPushDialog) {
              testPushDialog.dismiss();
            }
            ContactDialogs.showPushNotificationDialog(PushNotificationSettingActivity.this,
              getString(R.string.alert),
              getString(R.string.push_test_message, "notification"),
              getString(R.string.cancel),
              getString(R.string.ok), new PushNotificationTestListener(PushNotificationSettingActivity.this));
          }

        };
        View dialogViewPush;
        // Inflated with a null parent, so the MATCH_PARENT layout params are passed explicitly to
        // setContentView below.
        dialogViewPush = getLayoutInflater().inflate(R.layout.dialog_test_push_view, null);
        BottomSheetDialog bottomSheetTestCall = new BottomSheetDialog(this);
        TextView txHeaderPush = dialogViewPush.findViewById(R.id.tvDialogHeader);
        TextView txPushCall = dialogViewPush.findViewById(R.id.tvPushCall);
        TextView txPushNotification = dialogViewPush.findViewById(R.id.tvPushNotification);
        bottomSheetTestCall.setCanceledOnTouchOutside(true);
        txHeaderPush.setText(textViewHeader);
        txPushCall.setOnClickListener(callClickListener);
        txPushNotification.setOnClickListener(onClickListener);
        ViewGroup.LayoutParams layoutParamspush = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bottomSheetTestCall.setContentView(dialogViewPush, layoutParamspush);
        bottomSheetTestCall.show();
        // Stored after show; the option listeners run only on a later click, so by then they see
        // this sheet in the field.
        testPushDialog = bottomSheetTestCall;


        break;

      case R.id.llTestCall:
        // Shares lastClickTime with the push case, so a push-test tap also blocks a call-test tap
        // for one second.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
          return;
        } else {
          lastClickTime = SystemClock.elapsedRealtime();
        }
        final String textViewHeaderCall = getString(R.string.select_test_case);


        // Foreground test has no confirmation step: it dismisses the sheet, shows the toast and
        // sends the request immediately.
        View.OnClickListener foregroundClick = new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            if (null != testCallDialog) {
              testCallDialog.dismiss();
            }

            dialogHelper.showToast(PushNotificationSettingActivity.this, getString(R.string.test_call_message));
            sendTestCallPush(PushNotificationSettingActivity.this, "foreground");
          }
        };

        // Background test goes through a confirmation dialog, and CallBackgroundTestListener then
        // sends type "background".
        View.OnClickListener backgroundClick = new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (null != testCallDialog) {
              testCallDialog.dismiss();
            }
            ContactDialogs.showPushNotificationDialog(PushNotificationSettingActivity.this,
              getString(R.string.alert),
              getString(R.string.test_call_message),
              getString(R.string.cancel),
              getString(R.string.ok), new CallBackgroundTestListener(PushNotificationSettingActivity.this));
          }

        };
        View dialogView;
        dialogView = getLayoutInflater().inflate(R.layout.dialog_test_call_view, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        TextView txHeader = dialogView.findViewById(R.id.tvDialogHeader);
        TextView txCallFg = dialogView.findViewById(R.id.tvCallFg);
        TextView txCallBg = dialogView.findViewById(R.id.tvCallBg);
        txCallFg.setOnClickListener(foregroundClick);
        txCallBg.setOnClickListener(backgroundClick);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        txHeader.setText(textViewHeaderCall);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bottomSheetDialog.setContentView(dialogView,layoutParams);
        bottomSheetDialog.show();
        // Kept so that foregroundClick and backgroundClick can dismiss this sheet when tapped.
        testCallDialog = bottomSheetDialog;


        break;
    }
  }

  /**
   * Static so that the ConfirmListener classes can call it with the activity. It builds a JSON
   * body and enqueues pushTest, and PushSettingLogoutCallback receives the reply. Without network
   * it only dismisses the loader field's dialog and shows a no-internet toast.
   */
  public static void sendTestPushNotification(PushNotificationSettingActivity pushNotificationSettingActivity, String type) {
    if(NetworkUtils.isNetworkAllowed(pushNotificationSettingActivity)) {
      ApiInterface login = RetrofitClient.createApiService();
      String authToken = pushNotificationSettingActivity.getString(R.string.hoduAuth);

      if (pushNotificationSettingActivity.progressDialog == null || !pushNotificationSettingActivity.progressDialog.isShowing()) {
        pushNotificationSettingActivity.progressDialog = ContactDialogs.showLoaderDialog(pushNotificationSettingActivity);
      }
      RequestBody pushNotificationRequest = null;
      JSONObject jsonObject = new JSONObject();
      try {
        // Reads mtPushToken, so this must run after the layout's views have been bound.
        jsonObject.put("push_token", PrefsManager.getInstance(pushNotificationSettingActivity).getString("firebase_token", pushNotificationSettingActivity.mtPushToken.getText().toString()));
        jsonObject.put("push_type", type);
        // The extension is the SIP prefix followed by the extension number; for example, prefix
        // "9" and extension "101" give "9101".
        jsonObject.put("sip_extension_number", SessionManager.getInstance().getSipPrefix().concat(SessionManager.getInstance().getExtensionNumber()));
        jsonObject.put("device_type", "android");
        pushNotificationRequest = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8"));

      } catch (Exception e) {
        e.printStackTrace();
      }

      // Retrofit's enqueue returns at once and delivers the result to the callback later, so this
      // method does not wait for the server.
      login.pushTest(authToken, pushNotificationRequest)
        .enqueue(new PushSettingLogoutCallback(pushNotificationSettingActivity));
    }else{
      pushNotificationSettingActivity.dialogHelper.dismissDialog(pushNotificationSettingActivity.progressDialog);
      pushNotificationSettingActivity.dialogHelper.showToast(pushNotificationSettingActivity,
              pushNotificationSettingActivity.getString(R.string.error_no_internet_found));
    }
  }

  /**
   * Same flow as sendTestPushNotification, with three differences: the body has no push_type, the
   * request goes to callTest, and type is passed to PushSettingResponseCallback instead.
   */
  public static void sendTestCallPush(PushNotificationSettingActivity pushNotificationSettingActivity, String type) {
    if(NetworkUtils.isNetworkAllowed(pushNotificationSettingActivity)) {
      ApiInterface login = RetrofitClient.createApiService();
      String authToken = pushNotificationSettingActivity.getString(R.string.hoduAuth);

      if (pushNotificationSettingActivity.progressDialog == null || !pushNotificationSettingActivity.progressDialog.isShowing()) {
        pushNotificationSettingActivity.progressDialog = ContactDialogs.showLoaderDialog(pushNotificationSettingActivity);
      }
      RequestBody pushNotificationRequest = null;
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("push_token", PrefsManager.getInstance(pushNotificationSettingActivity).getString("firebase_token", pushNotificationSettingActivity.mtPushToken.getText().toString()));
        jsonObject.put("sip_extension_number", SessionManager.getInstance().getSipPrefix().concat(SessionManager.getInstance().getExtensionNumber()));
        jsonObject.put("device_type", "android");
        pushNotificationRequest = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8"));

      } catch (Exception e) {
        e.printStackTrace();
      }

      login.callTest(authToken, pushNotificationRequest)
        .enqueue(new PushSettingResponseCallback(pushNotificationSettingActivity, type));
    }else{
      pushNotificationSettingActivity.dialogHelper.dismissDialog(pushNotificationSettingActivity.progressDialog);
      pushNotificationSettingActivity.dialogHelper.showToast(pushNotificationSettingActivity,
              pushNotificationSettingActivity.getString(R.string.error_no_internet_found));
    }
  }

  /**
   * Lists the app-named external files directory in rvLogsFile. If the directory holds at least
   * one entry, a new layout manager and a new LogFileAdapter replace the previous ones, with this
   * activity as its LogFileListener. An empty directory hides the list. A missing or unlistable
   * directory leaves the list as it was.
   */
  public final void loadLogFiles() {
    File file = new File(getApplicationContext().getExternalFilesDir(getString(R.string.app_name)).getAbsolutePath());
    Log.e("TAG", "getAllLogsFile: " + file.exists());
    // listFiles returns null when the path is not a listable directory, which is why it is checked
    // before Arrays.asList.
    if (file.exists() && file.listFiles() != null) {
      List<File> logList = Arrays.asList(file.listFiles());
      if (!logList.isEmpty()) {
        rvLogsFile.setVisibility(View.VISIBLE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        logFileAdapter = new LogFileAdapter(logList, this);
        rvLogsFile.setLayoutManager(mLayoutManager);
        rvLogsFile.setAdapter(logFileAdapter);

      } else {
        rvLogsFile.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Dispatches by switch id. The push switch only stores its state. The write-logs switch
   * refreshes the file list, stores the flag, and rebuilds FileLog's config and enabled state from
   * that stored flag, so the change takes effect at once.
   */
  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    if (compoundButton.getId() == R.id.swPrefPushNotification) {
      preferenceManager.setPushNotificationEnabled(b);
    } else if (compoundButton.getId() == R.id.swWriteLogFile) {
      // Runs before the directory is created below, so on a first toggle with no directory the
      // list is left unchanged.
      loadLogFiles();
      // Must be written before the builder and FileLog.enabled read "pref_write_logs" back below;
      // otherwise both would use the old value.
      PrefsManager.getInstance(this).putBoolean("pref_write_logs", b);
      CoreManager coreManager = CoreManager.getInstance();
      SessionManager sessionManager = SessionManager.getInstance();
      // Stored log day count, which becomes maxFileCount below, with 0 treated as unset.
      int logFileDays = PrefsManager.getInstance(SessionManager.context)
        .getInt(sessionManager.defaultLogFileDays, "PREF_LOG_FILE_DAYS");

      // Rebuild the file logger configuration from the current preferences
      if (!new File(coreManager.context.getExternalFilesDir(coreManager.getString(R.string.app_name)).getAbsolutePath())
        .exists()) {
        // Created up front so that dirPath below names an existing directory.
        new File(coreManager.context.getExternalFilesDir(coreManager.getString(R.string.app_name)).getAbsolutePath())
          .mkdirs();
      }
      LogConfig.Builder builder = new LogConfig.Builder(coreManager.context);
      builder.minLevel = 0;
      builder.logToFile = PrefsManager.getInstance(coreManager.context).getBoolean("pref_write_logs", false);
      builder.dirPath = new File(coreManager.context.getExternalFilesDir(coreManager.getString(R.string.app_name)).getAbsolutePath())
        .getAbsolutePath();
      // Policy 1 is the one the validation below checks against maxFileCount.
      builder.retentionPolicy = 1;
      builder.tag = coreManager.getString(R.string.app_name);
      // Fall back to 5 files when no day count is stored
      builder.maxFileCount = logFileDays == 0 ? 5 : logFileDays;
      // Reached only when the app_name string is empty. The fallback order is the label resource,
      // then the non-localized label, then "App".
      if (TextUtils.isEmpty(builder.tag)) {
        Context context = builder.context;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int labelRes = applicationInfo.labelRes;
        builder.tag = labelRes > 0 ? context.getString(labelRes)
          : !TextUtils.isEmpty(applicationInfo.nonLocalizedLabel)
          ? applicationInfo.nonLocalizedLabel.toString() : "App";
      }
      // The default formatter and the validation apply only when file logging is on; with logging
      // off the config is built without them.
      if (builder.logToFile) {
        if (builder.formatter == null) {
          builder.formatter = new LogConfig.DefaultFormatter();
        }
        // dirPath was already set from app_name, so the fallback to an external "log" directory
        // matters only if that path came back empty.
        if (TextUtils.isEmpty(builder.dirPath)) {
          File externalFilesDir = builder.context.getExternalFilesDir("log");
          if (externalFilesDir != null) {
            builder.dirPath = externalFilesDir.getAbsolutePath();
          } else {
            Log.e("FileLogger", "failed to resolve default log file directory");
          }
        }
        int retentionPolicy = builder.retentionPolicy;
        if (retentionPolicy < 0) {
          throw new IllegalArgumentException("invalid retention policy: " + builder.retentionPolicy);
        }
        // With days 0 the count is 5 and passes. A stored negative day count makes maxFileCount
        // negative, and this throw then propagates out of onCheckedChanged.
        if (retentionPolicy == 1 && builder.maxFileCount <= 0) {
          throw new IllegalArgumentException("max file count must be > 0");
        }
      }
      // Replaces the global logger config; FileLog.enabled is then set from the same stored flag.
      FileLog.config = new LogConfig(builder);
      FileLog.enabled = PrefsManager.getInstance(coreManager.context).getBoolean("pref_write_logs", false);

    }
  }

  /**
   * AsyncLayoutInflater posts its result back to the main thread, so ScreenSetupListener runs only
   * after onCreate returns. By then preferenceManager and dialogHelper are already assigned.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    new AsyncLayoutInflater(this).inflate(R.layout.activity_push_notification_setting, null,
      new ScreenSetupListener(6, this));
    preferenceManager = SessionManager.getInstance();
    dialogHelper = app.ui.SessionManager.getInstance();
    setBottomMenuSelected(-2, false, false, false, false);
    setToolbarVisibility(
      View.VISIBLE, View.GONE, View.GONE, View.GONE,
      View.GONE, View.GONE, View.GONE);
  }

  @Override
  public final void setMenuName(TextView textView) {
    textView.setText(R.string.menu_push_setting);
  }


}
