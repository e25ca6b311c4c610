/*
 * Shows the user's fax list, loaded first from a local database cache and then from the server,
 * and lets the user filter it by fax type, select and delete faxes, and download or open a fax
 * file. Lifecycle drives the loading: onResume starts FaxLoadTask, which shows the cached list
 * unless a server response has already arrived, then calls loadFaxes for page 1. Each page-1
 * server response is written back to the cache by FaxCacheTask. The faxes list is shared state,
 * changed by the load, filter, selection and delete paths and redrawn through
 * faxAdapter.updateItems. Downloads go through DownloadManager, whose completion broadcast is
 * received between onStart and onStop; a file already in Downloads is opened in a viewer through a
 * FileProvider uri.
 */
package com.ralnorix.hoduphone.activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.MainActivity;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.hoduphone.adapter.FaxAdapter;
import com.ralnorix.hoduphone.database.AppDatabase;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import app.ui.NetworkUtils;
import app.ui.ContactDialogs;
import app.ui.PrefsManager;
import app.ui.SessionManager;
import app.network.RetrofitClient;
import app.records.FaxEntity;

import tasks.FaxCacheTask;
import common.ErrorResponse;
import fax.DeleteFaxResponse;
import app.fax.FaxItem;
import fax.FaxListResponse;
import app.guide.HelpTipView;
import app.model.FilterItem;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import app.ui.setup.ScreenSetupListener;
import app.util.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listeners.FaxCallback;
import listeners.ToolbarTitleSetter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;

public class FaxListingActivity extends MainActivity implements FaxCallback, ToolbarTitleSetter, View.OnAttachStateChangeListener {
    /**
     * hasMorePages mirrors the last non-empty server page. resumed is true from onResume until
     * onPause, and it gates both the reload in onResume and the network fetch at the end of
     * FaxLoadTask.
     */
    public boolean hasMorePages = false, resumed = false;
    public static final int DEFAULT_INDEX = 0;
    /**
     * These fields are reset to 1 and 0 before each fresh load. Inside loadFaxes, though, the name
     * pageNo refers to the method parameter, which shadows this field.
     */
    public int pageNo = 1, totalCount, totalPages, pageSize;
    public SessionManager uiHelper;
    public DownloadCompleteReceiver downloadReceiver;
    public IntentFilter downloadFilter;
    public FaxAdapter faxAdapter;
    public List<FaxItem> faxes = new ArrayList<>();
    /**
     * fileUrl is the address downloadFile fetches and must be set before it runs. faxType holds
     * the value of the last chosen filter.
     */
    public String fileUrl, faxStatus = "OFF", faxType = "";
    /**
     * Kept in step with the selected flags by updateSelectionCount and shown in selectionCount. It
     * is clamped so it never drops below zero.
     */
    public int selectedCount = 0;
    public Dialog progressDialog;
    public FaxItem selectedFax;
    public BottomSheetDialog bottomSheet, optionsSheet;
    public HelpTipView helpTip;
    /**
     * Set once a page-1 server response arrives, so a cache read that finishes later does not
     * overwrite fresher server data.
     */
    public boolean refreshPending = false;
    public int offset = 0;

    public boolean initialized = true;
    public boolean showAddButton = false;
    public float apiVersion = 2.0F;

    @BindView(R.id.tvEmpty)
    public TextView tvEmpty;
    @BindView(R.id.rvFax)
    public RecyclerView rvFax;
    @BindView(R.id.fabAddNewFax)
    public FloatingActionButton fabAddNewFax;

    /**
     * Filter options. Exactly one is marked selected after onFilterSelected runs.
     */
    public ArrayList<FilterItem> faxTypes = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated off the main thread and handed to ScreenSetupListener, so
        // onCreate returns before the layout exists.
        new AsyncLayoutInflater(this).inflate(R.layout.activity_fax_listing, null, new ScreenSetupListener(
                5, this
        ));
        // The receiver and filter are only built here. Registration happens in onStart and is
        // undone in onStop, so completion toasts appear only while the screen is visible.
        downloadFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        downloadReceiver = new DownloadCompleteReceiver();
        uiHelper = SessionManager.getInstance();
        setBottomMenuSelected(6, false, false, false, false);
        setToolbarVisibility(
                View.GONE,    // leftCV
                View.VISIBLE, // leftTapPadding
                View.VISIBLE,  // iconsLayout
                View.GONE,    // selectedLayout
                View.VISIBLE, // tvTitle
                View.GONE,    // otherIconsLayout
                View.GONE     // selectCheckBox
        );
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Without this guard a repeated onResume would start a second cache load and fetch.
        // onPause clears the flag so the next return to the foreground reloads from page 1.
        if (!resumed) {
            resumed = true;
            offset = 0;
            pageNo = 1;
            // Load cached faxes first, then refresh them from the server.
            new FaxLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clearing this also stops a FaxLoadTask that is still running from starting a network
        // fetch after the screen is left.
        resumed = false;
    }

    @Override
    public final void onStop() {
        super.onStop();
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered. Catching it keeps a repeated stop from crashing.
            unregisterReceiver(downloadReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        // The flags form exists from API 33. The receiver is exported, as the download provider,
        // not the app, sends the broadcast. Older releases only offer the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(downloadReceiver, downloadFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(downloadReceiver, downloadFilter);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This is only reached after downloadFile asked for storage permissions. When the first
        // result is granted the download is retried with the same fileUrl, so fileUrl must still
        // hold that address.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadFile();
        }
    }

    @Override
    public final void onFilterSelected(FilterItem filterItem) {
        // Clears the previous choice so that only the new filter stays marked.
        for (FilterItem item : faxTypes) {
            if (item.selected) {
                item.selected = false;
            }
        }
        faxType = filterItem.value;
        // This must be stored before loadFaxes runs, because loadFaxes reads the fax type from
        // preferences rather than from this field.
        PrefsManager.getInstance(this).putString("PREF_FAX_TYPE", faxType);
        filterItem.selected = true;
        faxes.clear();
        offset = 0;
        pageNo = 1;
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        // Passing false makes loadFaxes show the loading dialog, since this load is
        // user-triggered.
        loadFaxes(app.session.SessionManager.getInstance().getExtensionNumber(), app.session.SessionManager.getInstance().getTenantId(), app.session.SessionManager.getInstance().getAuthToken(), 1, false);
    }

    /**
     * Reads the cached fax list from the database on a background thread. On the main thread it
     * shows that list, then asks the server for page 1 if the screen is still resumed.
     */
    public final class FaxLoadTask extends AsyncTask<Void, Void, Void> {

        private List<FaxItem> cached = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {

            if (AppDatabase.getDatabase(FaxListingActivity.this).getFaxDao().getLastItemId() != null) {
                String page = AppDatabase.getDatabase(FaxListingActivity.this).getFaxDao().getLastItemId();
                Integer.parseInt(page);
            }
            // Only the first stored row is used. Its faxData holds a whole FaxListResponse
            // serialized as JSON, the same shape FaxCacheTask is given in loadFaxes.
            List<FaxEntity> faxEntity = AppDatabase.getDatabase(FaxListingActivity.this).getFaxDao().getAll();
            if (!faxEntity.isEmpty()) {
                FaxListResponse faxResponse = new Gson().fromJson(faxEntity.get(0).faxData, FaxListResponse.class);
                cached = faxResponse.getFaxList();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // With an empty cache nothing is drawn here, and the screen waits for the server
            // response.
            if (!cached.isEmpty()) {
                // If a page-1 response has already arrived, the cached copy is stale and is
                // discarded. Otherwise faxes becomes the very list object read from the cache.
                if (!refreshPending) {
                    faxes = cached;
                    faxAdapter.updateItems(faxes, showAddButton);
                } else {
                    cached.clear();
                }
            }
            // Passing true skips the loading dialog, because cached data may already be on screen.
            if (resumed) {
                loadFaxes(app.session.SessionManager.getInstance().getExtensionNumber(), app.session.SessionManager.getInstance().getTenantId(), app.session.SessionManager.getInstance().getAuthToken(), 1, true);
            }

        }
    }

    /**
     * Posts a JSON request for one page of faxes and, in the callback, merges the result into
     * faxes and updates the toolbar, info banner, add button and empty view. Page 1 replaces the
     * list; later pages are appended. Without network it only dismisses the dialog and shows a
     * toast.
     */
    public final void loadFaxes(String extNo, String tenantId, String authToken, int pageNo, boolean isFromAsyncTask) {
        if (NetworkUtils.isNetworkAllowed(this)) {
            ApiInterface apiService = RetrofitClient.createApiService();
            String authKey = getString(R.string.hoduAuth);
            PrefsManager prefsManager = PrefsManager.getInstance(this);
            // Defaults to "All" when no filter has been chosen yet.
            String currentFaxType = prefsManager.getString("PREF_FAX_TYPE", "All");
            RequestBody body = null;
            if (!isFromAsyncTask)
                showLoadingDialog();
            JSONObject postData = new JSONObject();
            try {
                postData.put("extension_number", extNo);
                postData.put("tenant_id", tenantId);
                postData.put("fax_type", currentFaxType);
                postData.put("auth_token", authToken);
                // The parameter is sent, not the pageNo field. The same parameter decides below
                // whether the list is replaced.
                postData.put("page_no", pageNo);
                body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            apiService.getFax(authKey, body).enqueue(new Callback<FaxListResponse>() {
                @Override
                public void onResponse(Call<FaxListResponse> call, Response<FaxListResponse> response) {
                    // The progress dialog is dismissed on every outcome, including the error
                    // branches and onFailure, so a dialog shown for this call never stays up.
                    if (response.isSuccessful() && response.body() != null) {
                        uiHelper.dismissDialog(progressDialog);
                        FaxListResponse voiceMailListResponse = response.body();
                        if (voiceMailListResponse.getFaxList() != null && !voiceMailListResponse.getFaxList().isEmpty()) {
                            hasMorePages = voiceMailListResponse.hasMorePages();
                            faxStatus = voiceMailListResponse.getFaxStatus();
                            Log.e("FaxListingActivity", "onResponse: " + pageNo);
                            // Only page 1 is cached, with the page number the server reports.
                            // Setting refreshPending here stops a slower FaxLoadTask from
                            // replacing this data.
                            if (pageNo == 1) {
                                refreshPending = true;
                                String json = new Gson().toJson(response.body());
                                // Enqueue caching as a new AsyncTask.
                                new FaxCacheTask(FaxListingActivity.this, json, String.valueOf(voiceMailListResponse.getPageNo())).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                            // Page 1 replaces the list and later pages append to it. For example,
                            // page 1 with 3 faxes gives 3 items, and a page 2 with 2 faxes then
                            // gives 5.
                            if (pageNo == 1)
                                faxes.clear();
                            faxes.addAll(voiceMailListResponse.getFaxList());
                        } else if (pageNo == 1) {
                            faxes.clear();
                        }
                        setToolbarVisibility(
                                View.GONE,    // leftCV
                                View.VISIBLE, // leftTapPadding
                                View.VISIBLE,  // iconsLayout
                                View.GONE,    // selectedLayout
                                View.GONE, // tvTitle
                                View.GONE,    // otherIconsLayout
                                View.GONE     // selectCheckBox
                        );
                        // The info banner shows until the read flag is stored, which happens in
                        // onViewDetachedFromWindow.
                        if (!PrefsManager.getInstance(FaxListingActivity.this).getBoolean("PREF_IS_FAX_INFO_READ_STATUS", false)){
                            setInfoVisibility(View.VISIBLE);
                        }else{
                            setInfoVisibility(View.GONE);
                        }
                        // The server decides whether sending is offered. "ON" in any letter case
                        // shows the add button, and showAddButton passes the same choice to the
                        // adapter.
                        if (voiceMailListResponse.getSendFaxStatus().equalsIgnoreCase("ON")) {
                            fabAddNewFax.setVisibility(View.VISIBLE);
                            showAddButton = true;
                        } else {
                            fabAddNewFax.setVisibility(View.GONE);
                            showAddButton = false;
                        }
                        String message = voiceMailListResponse.getMessage();
                        // When the list is empty, the server's message fills the empty view in
                        // place of the list.
                        if (faxes.isEmpty()) {
                            rvFax.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.VISIBLE);
                            tvEmpty.setText(message);
                        } else {
                            rvFax.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.GONE);
                        }
                        faxAdapter.updateItems(faxes, showAddButton);

                    } else {
                        uiHelper.dismissDialog(progressDialog);
                        // On a 403, a user marked as logged in is told about a backend password
                        // change and logged out. Otherwise the app goes straight to login.
                        if (response.code() == 403) {
                            PrefsManager prefs = PrefsManager.getInstance(FaxListingActivity.this);

                            boolean loginSuccess = prefs.getBoolean("PREF_IS_USER_LOGGED_IN", false);
                            if (loginSuccess) {
                                uiHelper.showToast(getApplicationContext(), getString(R.string.backend_pass_change_message));
                                uiHelper.logout(pendingTask, FaxListingActivity.this, FaxListingActivity.this);
                            } else {
                                // Redirect to LoginActivity if loginSuccess is false
                                uiHelper.redirectToLogin(FaxListingActivity.this);
                            }
                        } else {
                            // When an ErrorResponse comes back from this call its message is
                            // shown; a null result falls back to the generic error text.
                            ErrorResponse errorResponse = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
                            if (errorResponse != null) {
                                uiHelper.showToast(getApplicationContext(), errorResponse.message);
                            } else {
                                uiHelper.showToast(FaxListingActivity.this, getString(R.string.something_went_wrong));
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<FaxListResponse> call, Throwable t) {
                    // Transport failures, such as timeouts or unreachable hosts, end here rather
                    // than in onResponse.
                    uiHelper.dismissDialog(progressDialog);
                    uiHelper.showToast(FaxListingActivity.this, getString(R.string.something_went_wrong));
                }
            });
        } else {
            // progressDialog may be null here, for example on the first load.
            uiHelper.dismissDialog(progressDialog);
            uiHelper.showToast(this, getString(R.string.error_no_internet_found));
        }
    }

    public final void showLoadingDialog() {
        // This keeps repeated loads from stacking several loader dialogs; the one already showing
        // is reused.
        if (progressDialog != null && progressDialog.isShowing())
            return;
        progressDialog = ContactDialogs.showLoaderDialog(this);

    }

    /**
     * Works in two modes. If the file named by fileUrl is not yet in the public Downloads folder,
     * it enqueues a download. If the file is already there, it opens selectedFax's file in a
     * viewer app. Before Android 10 the download first needs storage permissions.
     */
    public final void downloadFile() {
        File destinationDirectory = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            destinationDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }
        if (destinationDirectory == null) {
            uiHelper.showToast(this, getString(R.string.no_space_found));
            return;
        }
        // The name keeps its leading slash. For example, ".../files/fax12.pdf" gives "/fax12.pdf",
        // and File resolves it under the Downloads folder. fileUrl must contain a '/'.
        String fileNameExtracted = fileUrl.substring(fileUrl.lastIndexOf("/"));
        File fileExisted = new File(destinationDirectory, fileNameExtracted);
        // This existence check is what switches between downloading and opening.
        if (!fileExisted.exists()) {
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
            Log.e("FaxListingActivity", "downloadVoiceMail: fileName: " + fileNameExtracted);
            request.setTitle(fileNameExtracted);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileNameExtracted);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // From API 29 the request is enqueued without asking for storage permissions. Older
            // releases must hold both of them first.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uiHelper.showToast(this, getString(R.string.start_downloading));
                downloadManager.enqueue(request);
            } else {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (hasAllPermissions(permissions)) {
                    uiHelper.showToast(this, getString(R.string.start_downloading));
                    downloadManager.enqueue(request);
                } else {
                    // Request code 2. When the user grants access, onRequestPermissionsResult
                    // calls downloadFile again.
                    requestMissingPermissions(2, permissions);
                }
            }
        } else {
            // This branch derives the file name from selectedFax's url, not from fileUrl, so both
            // must name the same file for the open to find it.
            if (selectedFax != null) {
                if (TextUtils.isEmpty(selectedFax.getFileUrl())) {
                    uiHelper.showToast(this, getString(R.string.file_not_available_on_server));
                    return;
                }

                // This uses the same slash-keeping name as above, resolved in the public Downloads
                // folder.
                File file = new File("mounted".equals(Environment.getExternalStorageState())
                        ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) : null,
                        selectedFax.getFileUrl().substring(selectedFax.getFileUrl().lastIndexOf("/")));

                if (file.exists()) {
                    String file_url = file.getAbsolutePath();
                    MimeTypeMap defaultMime = MimeTypeMap.getSingleton();
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                    // Without a dot no extension can be read, so no MIME type can be derived and
                    // the open is refused.
                    if (file_url.lastIndexOf(".") == -1) {
                        uiHelper.showToast(this, getString(R.string.file_not_open));
                        return;
                    }
                    // The extension after the last dot picks the type. For example, "/fax12.pdf"
                    // gives "pdf", which maps to "application/pdf".
                    String mimeType = defaultMime.getMimeTypeFromExtension(file_url.substring(file_url.lastIndexOf(".") + 1));
                    // The authority must match a provider declared in the manifest, or
                    // getUriForFile throws IllegalArgumentException.
                    Uri apkURI = FileProvider.getUriForFile(this, "com.ralnorix.jrcpabx.provider", file);
                    viewIntent.setDataAndType(apkURI, mimeType);
                    viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    viewIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // ActivityNotFoundException means no installed app handles the MIME type, and
                    // the user is told so.
                    try {
                        startActivity(viewIntent);
                    } catch (ActivityNotFoundException e) {
                        uiHelper.showToast(this, getString(R.string.no_compatible_app_found));
                    }
                } else {
                    uiHelper.showToast(this, getString(R.string.first_download_file));
                }
            }
        }
    }


    /**
     * Reports the result of a finished download using the status of the row that
     * DownloadManager returns for the id in the broadcast.
     */
    public final class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status_col;
            int status;
            DownloadManager.Query query = new DownloadManager.Query();
            // Listing every status means the row is found whatever state the download reached, so
            // the status check below decides the message.
            query.setFilterByStatus(DownloadManager.STATUS_FAILED | DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_SUCCESSFUL);
            // A missing id extra defaults to -1, which matches no row, so no toast is shown.
            query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
            DownloadManager dm = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
            Cursor c = dm.query(query);
            // If no row matches, the broadcast is ignored.
            if (c.moveToFirst()) {
                status_col = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                status = c.getInt(status_col);
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                    if (DownloadManager.STATUS_SUCCESSFUL == status) {
                        uiHelper.showToast(FaxListingActivity.this, getString(R.string.download_complete));
                    } else {
                        uiHelper.showToast(FaxListingActivity.this, getString(R.string.download_failed));
                    }
                }
            }
            // The cursor is closed on both paths, whether or not a row was found.
            c.close();
        }
    }

    /**
     * Call this after changing fax.selected, because it reads the new flag. Selecting increments
     * the count and shows the selection toolbar. Deselecting decrements it, and at zero it
     * restores the plain toolbar. For example, with 2 selected, two deselects give 1 and then 0,
     * and the selection bar then hides.
     */
    public final void updateSelectionCount(FaxItem fax) {
        if (fax.selected) {
            setToolbarVisibility(
                    View.GONE,    // leftCV
                    View.VISIBLE, // leftTapPadding
                    View.GONE,  // iconsLayout
                    View.VISIBLE,    // selectedLayout
                    View.GONE, // tvTitle
                    View.VISIBLE,    // otherIconsLayout
                    View.VISIBLE     // selectCheckBox
            );
            selectedCount++;
            selectionCount.setText(String.valueOf(selectedCount));
            otherIconsLayout.setVisibility(View.VISIBLE);
            if (selectedCount == faxes.size()) {
            }
        } else {
            selectedCount--;
            // The clamp keeps an extra deselect, such as one from clearSelection racing a tap,
            // from making the count negative.
            if (selectedCount <= 0) {
                selectedCount = 0;
                otherIconsLayout.setVisibility(View.GONE);
                setToolbarVisibility(
                        View.GONE,    // leftCV
                        View.VISIBLE, // leftTapPadding
                        View.GONE,  // iconsLayout
                        View.GONE,    // selectedLayout
                        View.GONE, // tvTitle
                        View.GONE,    // otherIconsLayout
                        View.GONE     // selectCheckBox
                );
            } else {
                selectionCount.setText(String.valueOf(selectedCount));
            }
        }
    }

    /**
     * Marks the fax with the given id selected (or flips it when toggle is true), keeps the
     * selection count and toolbar in step, and redraws the list.
     */
    public final void selectFax(String faxId, boolean toggle) {
        for (FaxItem fax : faxes) {
            if (fax.getFaxId() != null && fax.getFaxId().equals(faxId)) {
                // With toggle false the fax always ends up selected. With toggle true it flips, so
                // true becomes false and false becomes true.
                fax.selected = !toggle || !fax.selected;
                updateSelectionCount(fax);
            }
        }
        if (faxAdapter != null) {
            faxAdapter.updateItems(faxes, showAddButton);
        }
    }

    /**
     * Does nothing when the list is empty or the adapter is not built yet. Otherwise it deselects
     * every fax, which brings the count back to zero, and redraws.
     */
    public final void clearSelection() {
        if (!faxes.isEmpty() && faxAdapter != null) {
            for (FaxItem fax : faxes) {
                if (fax.selected) {
                    fax.selected = false;
                    // Each item goes through updateSelectionCount so that selectedCount drops by
                    // one per item and the counter stays in step.
                    updateSelectionCount(fax);
                }
            }
            setToolbarVisibility(
                    View.GONE,    // leftCV
                    View.VISIBLE, // leftTapPadding
                    View.GONE,  // iconsLayout
                    View.GONE,    // selectedLayout
                    View.GONE, // tvTitle
                    View.GONE,    // otherIconsLayout
                    View.GONE     // selectCheckBox
            );
            faxAdapter.updateItems(faxes, showAddButton);
        }
    }

    /**
     * Sends the ids to delete as a single string and, on success, shows the server message and
     * reloads page 1 from scratch. Error handling matches loadFaxes, including the 403 logout
     * path.
     */
    public final void deleteFaxes(String extNo, String tenantId, String authToken, String faxIds) {
        if (NetworkUtils.isNetworkAllowed(this)) {
            ApiInterface apiService = RetrofitClient.createApiService();
            String authKey = getString(R.string.hoduAuth);
            RequestBody body = null;
            showLoadingDialog();
            JSONObject postData = new JSONObject();
            try {
                postData.put("extension_number", extNo);
                postData.put("tenant_id", tenantId);
                postData.put("auth_token", authToken);
                // faxIds is expected as the comma-separated string built by getSelectedFaxIds.
                postData.put("fax_list", faxIds);
                body = RequestBody.create(postData.toString(), MediaType.parse("application/json; charset=utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            apiService.deleteFax(authKey, body).enqueue(new Callback<DeleteFaxResponse>() {
                @Override
                public void onResponse(Call<DeleteFaxResponse> call, Response<DeleteFaxResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        uiHelper.dismissDialog(progressDialog);
                        DeleteFaxResponse voiceMailDelResponse = response.body();
                        uiHelper.showToast(FaxListingActivity.this, voiceMailDelResponse.getMessage());
                        faxes.clear();
                        // The list was cleared above, so page 1 rebuilds it. True skips a second
                        // loading dialog right after this one was dismissed.
                        loadFaxes(app.session.SessionManager.getInstance().getExtensionNumber(), app.session.SessionManager.getInstance().getTenantId(), app.session.SessionManager.getInstance().getAuthToken(), 1, true);
                    } else {
                        uiHelper.dismissDialog(progressDialog);
                        if (response.code() == 403) {
                            PrefsManager prefs = PrefsManager.getInstance(FaxListingActivity.this);
                            boolean loginSuccess = prefs.getBoolean("PREF_IS_USER_LOGGED_IN", false);
                            if (loginSuccess) {
                                uiHelper.showToast(getApplicationContext(), getString(R.string.backend_pass_change_message));
                                uiHelper.logout(pendingTask, FaxListingActivity.this, FaxListingActivity.this);
                            } else {
                                // Redirect to LoginActivity if loginSuccess is false
                                uiHelper.redirectToLogin(FaxListingActivity.this);
                            }
                        } else {
                            ErrorResponse errorResponse = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
                            if (errorResponse != null) {
                                uiHelper.showToast(getApplicationContext(), errorResponse.message);
                            } else {
                                uiHelper.showToast(FaxListingActivity.this, getString(R.string.something_went_wrong));
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<DeleteFaxResponse> call, Throwable t) {
                    uiHelper.showToast(FaxListingActivity.this, getString(R.string.something_went_wrong));
                    uiHelper.dismissDialog(progressDialog);
                }
            });
        } else {
            uiHelper.showToast(this, getString(R.string.error_no_internet_found));
            uiHelper.dismissDialog(progressDialog);
        }

    }


    /**
     * Joins the ids of the selected faxes in list order. For example, selected ids "12" and "15"
     * give "12,15". With nothing selected, String.join returns an empty string.
     */
    public final String getSelectedFaxIds() {
        ArrayList<String> selectedIds = new ArrayList<>();
        for (FaxItem fax : faxes) {
            if (fax.selected) {
                selectedIds.add(fax.getFaxId());
            }
        }
        // String.join exists only from API 26, so older releases use the CollectionUtils helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return String.join(",", selectedIds);
        } else {
            return CollectionUtils.join(selectedIds);
        }
    }

    @Override
    public final void setMenuName(TextView textView) {
        textView.setText(getString(R.string.menu_fax));
    }

    @Override
    public void onViewAttachedToWindow(View view) {

    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // When the view this listener is attached to detaches, the info tip counts as read.
        // loadFaxes checks this flag to keep the info hidden afterwards.
        PrefsManager.getInstance(this).putBoolean("PREF_IS_FAX_INFO_READ_STATUS", true);
        infoIcon.setVisibility(View.GONE);
    }
}
