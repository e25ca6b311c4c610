/*
 * Shows the session extension's voicemail list, first from the cached response kept in the local
 * database and then from the server. It lets the user mark items read, select and delete several,
 * and download a recording. onResume starts VoiceMailLoadTask, whose onPostExecute calls the
 * static fetchVoiceMails for page 1, and onPause clears isFetching so a later resume loads again.
 * Selection lives in each VoiceMail plus the shared counters selectedCount and isAllSelected,
 * which onItemSelectionChanged keeps in step with the toolbar. Network actions post JSON bodies
 * through the Retrofit service with the same auth string, and a 403 reply leads to logout or to
 * the login screen.
 */
package com.ralnorix.hoduphone.activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.recyclerview.widget.RecyclerView;

import app.records.RecordEntity;
import app.guide.HelpTipView;
import app.handlers.MainActivity;
import app.handlers.VoiceMailListCallback;
import callbacks.VoiceMailCallback;
import voicemail.ApiMessage;
import app.voicemail.VoiceMail;
import app.model.VoiceMailListResponse;
import app.network.RetrofitClient;
import common.ErrorResponse;
import app.session.SessionManager;
import app.ui.NetworkUtils;
import app.ui.ContactDialogs;
import app.ui.PrefsManager;
import app.util.CollectionUtils;

import butterknife.BindView;

import com.ralnorix.hoduphone.adapter.VoiceMailAdapter;
import com.ralnorix.hoduphone.database.AppDatabase;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import android.content.pm.PackageManager;

public class VoiceMailActivity extends MainActivity implements VoiceMailCallback, View.OnAttachStateChangeListener {
  /**
   * Sets the starting state: an empty list, page 1, nothing selected and auto-refresh on. The
   * refresh receiver is created up front so onPause always has a non-null receiver to unregister.
   */
  public VoiceMailActivity() {
    this.voiceMails = new ArrayList<VoiceMail>();
    this.isFirstLoad = true;
    this.isAllSelected = false;
    this.isFetching = false;
    this.currentPage=1;
    this.selectedCount = 0;
    this.downloadUrl = "";
    this.lastSyncTime = 0L;
    this.shouldClearList = false;
    this.isAutoRefreshEnabled = true;
    this.refreshReceiver = new VoiceMailRefreshReceiver();
  }

  public static final int DEFAULT_INDEX=0;
  @BindView(R.id.rvVoiceMail) public RecyclerView rvVoiceMail;
  @BindView(R.id.tvEmpty) public TextView tvEmpty;
  public List<VoiceMail> voiceMails;
  public Dialog progressDialog;
  public VoiceMailAdapter voiceMailAdapter;
  public app.ui.SessionManager uiHelper;
  public boolean isAllSelected;
  /**
   * Set by onResume when a load starts and cleared only by onPause. It blocks a second load and
   * lets a finished VoiceMailLoadTask go on to the network.
   */
  public boolean isFetching;
  public int currentPage;

  public TextView toolbarTitle;
  public int totalPages;
  public int totalItems;
  /**
   * Number of selected items, kept by onItemSelectionChanged and reset to 0 whenever an unselect
   * would leave it at or below zero.
   */
  public int selectedCount;
  public String downloadUrl;
  public long lastSyncTime;
  public int offset;
  public boolean shouldClearList;
  public int unreadCount;
  public DownloadCompleteReceiver downloadReceiver;
  public IntentFilter downloadFilter;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout is inflated asynchronously, so its views are not yet available when onCreate
    // returns.
    new AsyncLayoutInflater(this).inflate(R.layout.activity_voice_mail, null, new e1.d(10, this));
    // The download filter and receiver are built here because onStart, which runs after onCreate,
    // registers them.
    this.downloadFilter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
    this.downloadReceiver = new DownloadCompleteReceiver();
    this.uiHelper = app.ui.SessionManager.getInstance();
    setBottomMenuSelected(7, false, false, false, false);
  }
  public boolean isAutoRefreshEnabled;
  public VoiceMailRefreshReceiver refreshReceiver;
  public HelpTipView helpTip;
  public LocalBroadcastManager localBroadcastManager;
  public BottomSheetDialog bottomSheet;

  @Override
  public void onPause() {
    super.onPause();
    // Clearing the flag lets the next onResume start a fresh load. It also stops a
    // VoiceMailLoadTask that finishes after the pause from calling the network.
    this.isFetching = false;
    // The preference records whether this screen is in front; onResume sets it back to true.
    PrefsManager.getInstance(this).putBoolean("PREF_VOICEMAIL_SCREEN", false);
    // Leaving the screen drops any multi-selection, so the list comes back unselected.
    clearSelection();
    LocalBroadcastManager localBroadcastManager = this.localBroadcastManager;
    if (localBroadcastManager != null) {
      localBroadcastManager.unregisterReceiver(this.refreshReceiver);
    }
  }
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The request code is not checked: any grant of the first requested permission retries the
    // download, which reads downloadUrl again.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      downloadVoiceMail();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    PrefsManager.getInstance(this).putBoolean("PREF_VOICEMAIL_SCREEN", true);
    // The guard keeps a repeated resume from starting a second load while one is still pending.
    if (!this.isFetching) {
      this.isFetching = true;
      this.offset = 0;
      this.currentPage=1;
      // Runs on the shared thread pool so it does not queue behind other AsyncTasks on the default
      // serial executor.
      new VoiceMailLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // The flags overload of registerReceiver exists from API 33. 2 is RECEIVER_EXPORTED.
    // Registration here must stay paired with unregisterReceiver in onStop, which throws for a
    // receiver that is not registered.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      registerReceiver(this.downloadReceiver, this.downloadFilter, 2);
    } else {
      registerReceiver(this.downloadReceiver, this.downloadFilter);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    unregisterReceiver(this.downloadReceiver);
  }

  /**
   * Keeps the toolbar title view so onItemSelectionChanged can restore the title when the
   * selection becomes empty.
   */
  @Override
  public void setMenuName(TextView textView) {
    this.toolbarTitle = textView;
    this.toolbarTitle.setText(getString(R.string.menu_voice_mail));
  }

  /**
   * Posts a JSON body with the extension number, tenant id, auth token and page number, and hands
   * the reply to VoiceMailListCallback along with the requested page. The progress dialog is shown
   * only when showLoader is false. Page-1 loads from the load task and the refresh receiver
   * therefore run without it, while the refetch after a delete shows it.
   */
  public static void fetchVoiceMails(VoiceMailActivity fragment, String extensionNumber, String tenantid, String authtoken, int nextpage, boolean showLoader) {
    if (NetworkUtils.isNetworkAllowed(fragment)) {
      ApiInterface apiInterface = RetrofitClient.createApiService();
      String auth = fragment.getString(R.string.hoduAuth);
      if (!showLoader) {
        fragment.showProgress();
      }
      JSONObject jsonObject = new JSONObject();
      // If building the JSON throws, requestBody stays null and the call is still enqueued with
      // it.
      RequestBody requestBody = null;
      try {
        jsonObject.put("extension_number", extensionNumber);
        jsonObject.put("tenant_id", tenantid);
        jsonObject.put("auth_token", authtoken);
        jsonObject.put("page_no", nextpage);
        requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8"));
      } catch (Exception e) {
        e.printStackTrace();
      }
      Call<VoiceMailListResponse> call = apiInterface.getVoiceMails(auth, requestBody);
      call.enqueue(new VoiceMailListCallback(fragment,nextpage));
      return;
    }
    // Without network no request is made, and a dialog a caller may have opened is closed.
    fragment.uiHelper.dismissDialog(fragment.progressDialog);
    fragment.uiHelper.showToast(fragment, fragment.getString(R.string.error_no_internet_found));
  }

  /**
   * Enqueues a DownloadManager request for downloadUrl into the public Downloads folder, named
   * after the URL's last path segment. It enqueues nothing when a file of that name already exists
   * and shows a toast when external storage is not mounted. Below Android 10 both storage
   * permissions are needed first; if they are missing they are requested, and
   * onRequestPermissionsResult calls back here.
   */
  public void downloadVoiceMail() {
    File destinationFile = null;
    if ("mounted".equals(Environment.getExternalStorageState())) {
      destinationFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }
    if (destinationFile != null) {
      // The name keeps its leading slash: for a URL ending in "rec/vm42.wav", lastIndexOf finds
      // the last '/' and fileName is "/vm42.wav". downloadUrl must already hold a URL containing
      // '/'.
      String fileName = this.downloadUrl.substring(this.downloadUrl.lastIndexOf("/"));
      File destinationFileName = new File(destinationFile, fileName);
      if (!destinationFileName.exists()) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(this.downloadUrl));
        Log.e("VoiceMailActivity", "downloadVoiceMail: fileName: " + fileName);
        request.setTitle(fileName);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // The system notification stays visible during the download and after it completes.
        // DownloadCompleteReceiver also reports the outcome with a toast.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // From Android 10 the request is enqueued with no permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          this.uiHelper.showToast(this, getString(R.string.start_downloading));
          downloadManager.enqueue(request);

        } else {
          String[] permission = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
          if (hasAllPermissions(permission)) {
            this.uiHelper.showToast(this, getString(R.string.start_downloading));
            downloadManager.enqueue(request);
          } else {
            requestMissingPermissions(2, permission);
          }
        }
      } else {
        // The message is only resolved; nothing is shown to the user.
        getString(R.string.downloaded_file_exist);
      }
    } else {
      this.uiHelper.showToast(this, getString(R.string.no_space_found));
    }
  }

  /**
   * Tells the server the voicemail was opened. On a successful reply whose status is not "ERROR"
   * (compared ignoring case), it marks the given item read in memory and redraws the list. The
   * item should be one held in voiceMails, since only that list is passed to the adapter.
   */
  public void markVoiceMailRead(final VoiceMail voiceMail) {
    if (NetworkUtils.isNetworkAllowed(this)) {
      ApiInterface apiInterface = RetrofitClient.createApiService();
      String auth = getString(R.string.hoduAuth);
      String voiceMailId = voiceMail.getId();
      JSONObject jsonBody = new JSONObject();
      RequestBody requestBody = null;
      try {
        jsonBody.put("vm_id", voiceMailId);
        requestBody = okhttp3.RequestBody.create(jsonBody.toString(), MediaType.parse("application/json; charset=utf-8"));
      } catch (Exception e) {
        e.printStackTrace();
      }
      Call<ErrorResponse> call = apiInterface.voicemailRead(auth, requestBody);
      call.enqueue(new Callback<ErrorResponse>() {
        @Override
        public void onResponse(Call<ErrorResponse> call, Response<ErrorResponse> response) {
          if (!response.isSuccessful() || response.body() == null) {
            // A 403 means the session is no longer accepted: a user still flagged as logged in is
            // told and logged out, and anyone else is sent to login.
            if (response.code() == 403) {
              PrefsManager prefsManager = PrefsManager.getInstance(VoiceMailActivity.this);
              if (prefsManager.getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                uiHelper.showToast(getApplicationContext(), getString(R.string.backend_pass_change_message));
                uiHelper.logout(pendingTask, VoiceMailActivity.this,VoiceMailActivity.this);
              } else {
                uiHelper.redirectToLogin(VoiceMailActivity.this);
              }
            } else {
              ErrorResponse errorResponse = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
              if (errorResponse != null) {
                uiHelper.showToast(getApplicationContext(), errorResponse.message);
              } else {
                uiHelper.showToast(VoiceMailActivity.this, getString(R.string.something_went_wrong));
              }
            }
          } else if (!response.body().status.equalsIgnoreCase("ERROR")) {
            voiceMail.markAsRead();
            voiceMailAdapter.updateList(voiceMails);
          }
        }

        @Override
        public void onFailure(Call<ErrorResponse> call, Throwable t) {
          uiHelper.showToast(VoiceMailActivity.this, getString(R.string.something_went_wrong));
        }
      });
      return;
    }
    this.uiHelper.showToast(this, getString(R.string.error_no_internet_found));
  }

  /**
   * Collects the ids of selected items in list order and joins them. On API 26 and later the loop
   * separates them with commas and adds no trailing one, so ids 4 and 9 give "4,9" and no
   * selection gives an empty string.
   */
  public String getSelectedIds() {
    ArrayList<String> selectedIds = new ArrayList<>();
    for (VoiceMail voiceMail : this.voiceMails) {
      if (voiceMail.isSelected()) {
        selectedIds.add(voiceMail.getId());
      }
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      StringBuilder ids = new StringBuilder();
      Iterator<String> iterator = selectedIds.iterator();
      if (iterator.hasNext()) {
        while (true) {
          ids.append(iterator.next());
          if (!iterator.hasNext()) {
            break;
          }
          ids.append(",");
        }
      }
      return ids.toString();
    }
    // Older API levels leave the joining to CollectionUtils.join.
    return CollectionUtils.join(selectedIds);
  }
  /**
   * Opens a loader dialog only when none is showing, so repeated calls reuse the one on screen
   * instead of stacking dialogs.
   */
  public void showProgress() {
    if (this.progressDialog == null || !this.progressDialog.isShowing()) {
      this.progressDialog = ContactDialogs.showLoaderDialog(this);
    }
  }

  /**
   * Sends an id string of the form getSelectedIds builds to the delete endpoint behind a progress
   * dialog. Every outcome closes the dialog. On success the server message is shown, the in-memory
   * list is emptied, and page 1 is fetched again with the loader shown.
   */
  public void deleteSelectedVoiceMails(final String extensionnumber, final String tenantId, final String authtoken, String voiceMailIds) {
    if (NetworkUtils.isNetworkAllowed(this)) {
      ApiInterface apiInterface = RetrofitClient.createApiService();
      String auth = getString(R.string.hoduAuth);
      showProgress();
      JSONObject jsonObject = new JSONObject();
      RequestBody requestBody = null;
      try {
        jsonObject.put("extension_number", extensionnumber);
        jsonObject.put("tenant_id", tenantId);
        jsonObject.put("auth_token", authtoken);
        jsonObject.put("voicemail_list", voiceMailIds);
        requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8"));
      } catch (Exception e) {
        e.printStackTrace();
      }
      Call<ApiMessage> call = apiInterface.deleteVoiceMails(auth, requestBody);
      call.enqueue(new Callback<ApiMessage>() {
        @Override
        public void onResponse(Call<ApiMessage> call, Response<ApiMessage> response) {
          if (response.isSuccessful() && response.body() != null) {
            uiHelper.dismissDialog(VoiceMailActivity.this.progressDialog);
            ApiMessage deleteMessage = response.body();
            uiHelper.showToast(VoiceMailActivity.this, deleteMessage.getMessage());
            // Emptying the list drops the deleted items before page 1 is fetched again.
            voiceMails.clear();
            Log.e("VoiceMailActivity", "onResponse: API call from delete voicemail");
            fetchVoiceMails(VoiceMailActivity.this,extensionnumber, tenantId, authtoken, 1,false);
          } else if (response.code() == 403) {
            uiHelper.dismissDialog(VoiceMailActivity.this.progressDialog);
            PrefsManager prefsManager = PrefsManager.getInstance(VoiceMailActivity.this);
            if (prefsManager.getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
              uiHelper.showToast(getApplicationContext(), getString(R.string.backend_pass_change_message));
              uiHelper.logout(pendingTask, VoiceMailActivity.this,VoiceMailActivity.this);
              // Returning here skips the login redirect for a user who has just been logged out.
              return;
            }
            uiHelper.redirectToLogin(VoiceMailActivity.this);
          } else {
            uiHelper.dismissDialog(VoiceMailActivity.this.progressDialog);
            ErrorResponse errorResponse = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
            if (errorResponse != null) {
              uiHelper.showToast(VoiceMailActivity.this.getApplicationContext(), errorResponse.message);
            } else {
              uiHelper.showToast(VoiceMailActivity.this, VoiceMailActivity.this.getString(R.string.something_went_wrong));
            }
          }
        }

        @Override
        public void onFailure(Call<ApiMessage> call, Throwable t) {
          uiHelper.showToast(VoiceMailActivity.this, VoiceMailActivity.this.getString(R.string.something_went_wrong));
          uiHelper.dismissDialog(VoiceMailActivity.this.progressDialog);
        }
      });
      return;
    }
    // Without network nothing is sent and any open dialog is closed.
    this.uiHelper.showToast(this, getString(R.string.error_no_internet_found));
    this.uiHelper.dismissDialog(this.progressDialog);
  }

  /**
   * Does nothing if the list is empty or the adapter is not yet set. Each item is unselected and
   * passed to onItemSelectionChanged, which lowers selectedCount once per item and resets counts
   * at or below zero to 0. With 3 items and 1 selected, the count goes 1→0, then -1→0 twice,
   * ending at 0.
   */
  public void clearSelection() {
    if (!this.voiceMails.isEmpty() && this.voiceMailAdapter != null) {
      for (VoiceMail voiceMail : this.voiceMails) {
        voiceMail.setSelected(false);
        onItemSelectionChanged(voiceMail);
      }
      // Same toolbar arrangement that onItemSelectionChanged uses when the count reaches zero.
      setToolbarVisibility(View.GONE, View.VISIBLE,View.GONE, View.GONE,View.GONE, View.GONE, View.GONE);
      this.voiceMailAdapter.updateList(this.voiceMails);
    }
  }

  /**
   * Keeps selectedCount, isAllSelected and the toolbar in step after one item's selected flag
   * changes, so it must be called once per change. Selecting shows the selection toolbar and
   * count, and sets isAllSelected when the count reaches the list size, e.g. the third of 3 items.
   */
  public void onItemSelectionChanged(VoiceMail voiceMail) {
    if (voiceMail.isSelected()) {
      setToolbarVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE);
      this.selectedCount++;
      selectionCount.setText(String.valueOf(this.selectedCount));
      this.otherIconsLayout.setVisibility(View.VISIBLE);
      if (this.selectedCount == this.voiceMails.size()) {
        this.isAllSelected = true;
      }

    } else {
      this.selectedCount--;
      this.isAllSelected = false;
      if (this.selectedCount > 0) {
        selectionCount.setText(String.valueOf(this.selectedCount));
        return;
      }
      // The count is reset here because unselect calls also arrive for items that were not
      // selected, as clearSelection makes them.
      this.selectedCount = 0;
      this.otherIconsLayout.setVisibility(View.GONE);
      setToolbarVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
      toolbarTitle.setText(getString(R.string.menu_voice_mail));
    }
  }

  @Override public void onViewAttachedToWindow(View v) {

  }

  /**
   * When the watched view leaves the window, the voicemail read-status preference is set and the
   * info icon is hidden.
   */
  @Override public void onViewDetachedFromWindow(View v) {
    PrefsManager.getInstance(this).putBoolean("PREF_IS_VOICEMAIL_READ_STATUS",true);
    infoIcon.setVisibility(View.GONE);
  }

  /**
   * The mask matches every download status. The shown status comes from the row of the download
   * id carried by the broadcast. Status 8 is STATUS_SUCCESSFUL, and any other status is reported
   * as failed.
   */
  public final class DownloadCompleteReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      DownloadManager.Query query = new DownloadManager.Query();
      query.setFilterByStatus(DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_SUCCESSFUL | DownloadManager.STATUS_FAILED);
      // -1 is used when the broadcast carries no download id.
      query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L));
      Cursor cursor = ((DownloadManager) context.getSystemService(DOWNLOAD_SERVICE)).query(query);
      // An empty cursor shows no toast; the cursor is closed either way.
      if (cursor.moveToFirst()) {
        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        if ("android.intent.action.DOWNLOAD_COMPLETE".equals(intent.getAction())) {
          if (8 == status) {
            VoiceMailActivity.this.uiHelper.showToast(VoiceMailActivity.this, VoiceMailActivity.this.getString(R.string.download_complete));
          } else {
            VoiceMailActivity.this.uiHelper.showToast(VoiceMailActivity.this, VoiceMailActivity.this.getString(R.string.download_failed));
          }
        }
      }
      cursor.close();
    }
  }

  /**
   * Reloads the page held in currentPage with showLoader true, so no progress dialog appears.
   */
  private final class VoiceMailRefreshReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      fetchVoiceMails(VoiceMailActivity.this,SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getTenantId(), SessionManager.getInstance().getAuthToken(), currentPage,true);
    }
  }

  public final class VoiceMailLoadTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void[] params) {
      if (AppDatabase.getDatabase(VoiceMailActivity.this).getVoiceMailDao().getLastItemId() != null) {
        Integer.parseInt(AppDatabase.getDatabase(VoiceMailActivity.this).getVoiceMailDao().getLastItemId());
      }
      // Only the first stored record is used; its JSON is parsed as a list response whose items
      // replace voiceMails. With no stored record the current list stays as it is.
      List<RecordEntity> records = AppDatabase.getDatabase(VoiceMailActivity.this).getVoiceMailDao().getAll();
      if (!records.isEmpty()) {
        VoiceMailListResponse apiResponse = new Gson().fromJson(records.get(0).recordData, VoiceMailListResponse.class);
        VoiceMailActivity.this.voiceMails = apiResponse.getVoiceMails();
      }
      return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      // Runs on the main thread after the database read. A cached list is shown unless
      // shouldClearList is set, in which case the list is emptied instead.
      if (!voiceMails.isEmpty()) {
        if (!shouldClearList) {
          voiceMailAdapter.updateList(voiceMails);
        } else {
          voiceMails.clear();
        }
      }
      // The network load runs only while isFetching is still true, meaning the screen was not
      // paused during the database read. It asks for page 1 without the progress dialog.
      if (isFetching) {
        fetchVoiceMails(VoiceMailActivity.this, SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getTenantId(), SessionManager.getInstance().getAuthToken(),1, true);
      }
    }
  }
}
