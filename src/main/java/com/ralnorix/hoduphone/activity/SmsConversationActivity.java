/*
 * Shows one SMS/MMS conversation between fromNumber and toNumber: it loads pages of messages from
 * the server, sends text or a single media attachment, and downloads or opens media attached to
 * messages. The messages list is shared with conversationAdapter, and every change to it or to a
 * message's selected flag is followed by updateMessages so the list redraws. The attachment flow
 * runs itemClick (document picker), then onActivityResult (copy to cache and confirm dialog), then
 * sendSms, which uploads and clears attachedFile. DownloadCompleteReceiver is registered in
 * onStart and unregistered in onStop, and smsReceiver triggers a reload of the first page whenever
 * it fires. Long-press selection is tracked through selectionMode, selectedCount and each
 * message's selected flag, kept in step by updateSelection.
 */
package com.ralnorix.hoduphone.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.d;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SmsConversationAdapter;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.callbacks.ActivityCallbacks;
import common.ErrorResponse;
import app.guide.HelpTipView;
import com.google.gson.Gson;
import listeners.ConversationHost;
import sms.SendSmsResponse;
import models.SmsMessage;
import app.network.RetrofitClient;
import app.session.SessionManager;
import app.handlers.MainActivity;
import app.handlers.SmsAttachmentClickListener;
import app.handlers.SmsConversationCallback;
import app.handlers.SmsConversationClickListener;
import app.ui.AppState;
import app.ui.NetworkUtils;
import app.ui.ContactDialogs;
import app.ui.FileUtils;
import app.ui.PrefsManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * As the TextWatcher, onTextChanged enables the send icon or dims it as the draft changes. The
 * view-attach callbacks are empty.
 */
public class SmsConversationActivity extends MainActivity implements TextWatcher, ConversationHost, View.OnAttachStateChangeListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * New messages go in at index 0 in sendSms. smsReceiver clears the list before a reload, and
     * the same list object is handed to the adapter on each updateMessages call.
     */
    public ArrayList<SmsMessage> messages = new ArrayList<>();
    /**
     * refreshDownloadFiles rebuilds this list together with downloadedFiles from a single
     * directory listing, so the two lists hold the same files in the same order.
     */
    public ArrayList<String> fileNames = new ArrayList<>();
    public ArrayList<File> downloadedFiles = new ArrayList<>();
    public BottomSheetDialog bottomSheetDialog;
    /**
     * Set by onActivityResult once a picked file has been copied or resolved. The multipart path
     * of sendSms reads it and sets it back to null.
     */
    public File attachedFile = null;
    public SmsConversationAdapter conversationAdapter;
    public app.ui.SessionManager uiHelper;
    public boolean isLoading = false;
    // Set from each page of the conversation reply: the flag stops paging, the count shows or
    // hides the attach button.
    public boolean unusedFlag = false;
    public int unusedCounter;
    /**
     * Passed to the adapter with every updateMessages call. No method in this class assigns it.
     */
    public int pageNumber = 1;
    /**
     * Kept by updateSelection: raised for each newly selected message, lowered for each unselected
     * one, and clamped so it never goes below zero.
     */
    public int selectedCount = 0;
    /**
     * Becomes true only when selectedCount reaches messages.size(). Any unselect resets it to
     * false.
     */
    public boolean allSelected = false;
    /**
     * Switched on by the context menu's select item and switched off by updateSelection when the
     * count drops to zero. While it is on, a tap in openAttachment toggles selection instead of
     * opening media.
     */
    public boolean selectionMode = false;
    /**
     * sendSms uses the multipart request only when this is at least 2.1. With the default 2.0, 2.0
     * >= 2.1 is false, so the JSON request is used unless something raises the value.
     */
    public float apiVersion = 2.0f;
    public int lastPosition;
    @BindView(R.id.rvConversation)
    public RecyclerView rvConversation;
    @BindView(R.id.clSendBox)
    public ConstraintLayout clSendBox;
    @BindView(R.id.etTextMessage)
    public EditText etTextMessage;
    @BindView(R.id.ivSmsAttached)
    public ImageView ivSmsAttached;
    @BindView(R.id.ivSmsSend)
    public ImageView ivSmsSend;
    public String contactName;
    public String toNumber;
    public String fromNumber;
    public String draftText = "";
    /**
     * When true, the next onPause resets the flag and finishes the activity.
     */
    public boolean finishAfterPause = false;
    public LocalBroadcastManager localBroadcastManager;
    public HelpTipView helpTip;
    /**
     * Any non-null intent makes this receiver discard the loaded messages and request page 1
     * again, using the extension, tenant and token held by app.session.SessionManager.
     */
    public BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {         
                 String smsNumber = intent.getStringExtra("SMS_NUMBER");
                 String toSmsNumber = intent.getStringExtra("TO_NUMBER");
                 // Clearing before the request means the list is rebuilt starting from the first
                 // page instead of keeping stale entries.
                 messages.clear();
                 callSMSConversationRequestData(SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getTenantId(), SessionManager.getInstance().getAuthToken(), 1);             
            }
        }
    };
    /**
     * When true, every sendSms call swaps fromNumber and toNumber before building the request.
     * With from=A and to=B, the first send goes out as from=B, to=A, and a second send swaps them
     * back.
     */
    public boolean swapNumbers = false;
    public TextView titleView;
    /**
     * Adapter position of the last attachment passed to downloadAttachment. -1 means no download
     * has been started, and in that case DownloadCompleteReceiver does not refresh the adapter.
     */
    public int pendingDownloadIndex = -1;
    /**
     * Created in onCreate so that onStart, which Android runs after onCreate, has a receiver and
     * filter to register.
     */
    public DownloadCompleteReceiver downloadCompleteReceiver;
    public IntentFilter intentFilter;

    /**
     * Posts a JSON body with the credentials, both numbers and the page number to getConversation,
     * sending the hoduAuth string resource alongside it. The reply is handled asynchronously by
     * SmsConversationCallback, which receives this activity and the page number, so this method
     * returns before any data arrives. Without a network connection it shows a toast and sends
     * nothing.
     */
    public final void callSMSConversationRequestData(String extension, String tenantId, String authToken, int page) {
        Log.d("TAG", "callSMSConversationRequestData: befor  sms_number   "+fromNumber +"   to number "+toNumber);
        if (NetworkUtils.isNetworkAvailable(this)) {
            ApiInterface apiInterface = RetrofitClient.createApiService();
            String hoduAuth = getString(R.string.hoduAuth);
            RequestBody requestBody = null;
            JSONObject jsonDataObject = new JSONObject();

                try {
                    jsonDataObject.put("extension_number", extension);
                    jsonDataObject.put("tenant_id", tenantId);
                    jsonDataObject.put("auth_token", authToken);
                    // The query uses the keys sms_number and sms_to_number, while the JSON send
                    // request in sendSms uses sms_number and to.
                    jsonDataObject.put("sms_number", fromNumber);
                    jsonDataObject.put("sms_to_number", toNumber);
                    jsonDataObject.put("page_no", page);
                    Log.d("TAG", "callSMSConversationRequestData:   sms_number   "+fromNumber +"   to number "+toNumber);
                    requestBody = RequestBody.create(jsonDataObject.toString(), MediaType.parse("application/json; charset=utf-8"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                apiInterface.getConversation(hoduAuth, requestBody).enqueue(new SmsConversationCallback(this, page));


        } else {
            uiHelper.showToast(this, getString(R.string.error_no_internet_found));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                Log.e("onActivityResult: ", String.valueOf(data.getData()));
                Uri selectedFile = data.getData();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    File tempFile = null;
                    try {
                        // Fallback name used when the provider returns no row or no DISPLAY_NAME
                        // column. getColumnIndex returns -1 when the column is missing, which the
                        // nameIndex check guards against.
                        String fileName = String.valueOf(System.currentTimeMillis());
                        Cursor returnCursor = getContentResolver().query(selectedFile, null, null, null, null);
                        try {
                            if (returnCursor != null && returnCursor.getCount() > 0) {
                                returnCursor.moveToFirst();
                                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                if (nameIndex >= 0) {
                                    fileName = returnCursor.getString(nameIndex);
                                }
                            }
                        } finally {
                            if (returnCursor != null) {
                                returnCursor.close();
                            }
                        }
                        // Copy the picked document into the cache directory so it can be uploaded
                        File cacheDir = getCacheDir();
                        // getName() keeps only the last path segment, so a display name like
                        // "a/b/report.pdf" becomes "report.pdf". The canonical-path check then
                        // rejects names that still resolve outside the cache: ".." keeps its name,
                        // resolves to the cache's parent, fails the prefix test and throws
                        // IOException.
                        File cacheFile = new File(cacheDir, new File(fileName).getName());
                        if (!cacheFile.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
                            throw new IOException("Invalid file name: " + fileName);
                        }
                        // openInputStream can return null; in that case tempFile stays null, and
                        // attachedFile is cleared below.
                        InputStream inputStream = getContentResolver().openInputStream(selectedFile);
                        if (inputStream != null) {
                            try (InputStream input = inputStream;
                                 FileOutputStream outputStream = new FileOutputStream(cacheFile);
                                 BufferedInputStream reader = new BufferedInputStream(input);
                                 BufferedOutputStream writer = new BufferedOutputStream(outputStream)) {
                            // Copies in 1024-byte chunks. read returns -1 at end of stream, which
                            // ends the loop because the condition is bytes > 0.
                            byte[] byteArray = new byte[1024];
                            int bytes = reader.read(byteArray);
                            while (bytes > 0) {
                                writer.write(byteArray, 0, bytes);
                                writer.flush();
                                bytes = reader.read(byteArray);
                            }
                            writer.close();
                            outputStream.close();
                            // tempFile is set only after the whole copy finishes. If an
                            // IOException happens partway, it stays null and no partial file is
                            // attached.
                            tempFile = cacheFile;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // On this branch any earlier attachment is always replaced, and the field
                    // becomes null if the copy failed.
                    attachedFile = tempFile;
                } else {
                    if (selectedFile != null) {
                        String path = FileUtils.getPath(this, selectedFile);
                        if (path != null) {
                            attachedFile = new File(path);
                        }
                    }
                }

                // A file is accepted only if it is a regular, non-empty file of at most 1048576
                // bytes (1 MiB). For example, a 2,000,000-byte video fails this check and shows
                // the attachment-required toast instead of the dialog.
                if (attachedFile != null && attachedFile.isFile() && attachedFile.length() != 0 && attachedFile.length() <= 1048576) {
                    String accept_pdf = "";
                    if (attachedFile.getAbsolutePath() != null) {
                        // The label comes from the text after the last dot, compared without
                        // regard to case. "/cache/Scan.PDF" gives ".PDF" and then "PDF".
                        // Extensions not listed here leave the label empty in the dialog title.
                        String fileType = attachedFile.getAbsolutePath().substring(attachedFile.getAbsolutePath().lastIndexOf("."));
                        if (fileType.equalsIgnoreCase(".pdf")) {
                            accept_pdf = "PDF";
                        } else if (fileType.equalsIgnoreCase(".ogg")) {
                            accept_pdf = "OGG";
                        } else if (fileType.equalsIgnoreCase(".jpeg")) {
                            accept_pdf = "JPEG";
                        } else if (fileType.equalsIgnoreCase(".jpg")) {
                            accept_pdf = "JPG";
                        } else if (fileType.equalsIgnoreCase(".png")) {
                            accept_pdf = "PNG";
                        } else if (fileType.equalsIgnoreCase(".gif")) {
                            accept_pdf = "GIF";
                        } else if (fileType.equalsIgnoreCase(".mp3")) {
                            accept_pdf = "MP3";
                        } else if (fileType.equalsIgnoreCase(".mp4")) {
                            accept_pdf = "MP4";
                        } else if (fileType.equalsIgnoreCase(".vcf")) {
                            accept_pdf = "VCF";
                        } else if (fileType.equalsIgnoreCase(".txt")) {
                            accept_pdf = "TEXT";
                        }
                    }
                    // The label and file name are formatted into the dialog's title and message.
                    // The file waits in attachedFile until sendSms uploads it.
                    String title = getString(R.string.mms_attachment, accept_pdf);
                    String message = getString(R.string.attachment_confirmation, attachedFile.getName());
                    String positiveButton = getString(R.string.send_sms);
                    String negativeButton = getString(R.string.cancel);
                    // The dialog is non-cancelable by the false argument passed here; each
                    // button's action comes from one of the two listener objects built for this
                    // activity with the value 0.
                    bottomSheetDialog = ContactDialogs.showCommonDialog(this, title, message, negativeButton, positiveButton, false, new SmsAttachmentClickListener(this, 0), new SmsConversationClickListener(this, 0));
                } else {
                    uiHelper.showToast(this, getString(R.string.sms_attachment_required));
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Sets AppState.refreshNeeded and releases the adapter's media player if one exists, so
        // audio does not keep playing after the screen closes.
        super.onBackPressed();
        AppState.refreshNeeded = true;
        if (conversationAdapter.mediaPlayer != null) {
            conversationAdapter.releasePlayer();
        }
    }

    @Override
    public final void onDestroy() {
        // smsReceiver is unregistered only when a LocalBroadcastManager has been assigned.
        super.onDestroy();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(smsReceiver);
        }
    }

    /**
     * Builds either a multipart or a JSON send request depending on apiVersion, then enqueues it.
     * On success, the returned message is inserted at the head of messages and the adapter
     * redraws. A 403 logs out a user whose login preference is set, or otherwise redirects to
     * login. Any other failure shows the server's ErrorResponse message when one can be read, and
     * generic text when not.
     */
    public final void sendSms(String extensionNumber, String tenantId, String authToken, String smsBody) {
        if (swapNumbers) {
            String temp = fromNumber;
            fromNumber = toNumber;
            toNumber = temp;
        }
        Log.d("TAG", "onCreate: "+fromNumber  +"    toNumber "+toNumber);

        if (NetworkUtils.isNetworkAvailable(this)) {
            ApiInterface apiInterface = RetrofitClient.createApiService();
            Call<SendSmsResponse> sendSmsCall = null;
            // Newer API versions take a multipart request with an optional media file
            if (apiVersion >= 2.1f) {
                // fileBody stays null when no file is attached, so the request carries only the
                // text parts.
                MultipartBody.Part fileBody = null;
                RequestBody extensionBody = RequestBody.create(extensionNumber, MediaType.parse("text/plain"));
                RequestBody tenantIdBody = RequestBody.create(tenantId, MediaType.parse("text/plain"));
                RequestBody authTokenBody = RequestBody.create(authToken, MediaType.parse("text/plain"));
                RequestBody smsNumberBody = RequestBody.create(fromNumber, MediaType.parse("text/plain"));
                RequestBody smsToNumberBody = RequestBody.create(toNumber, MediaType.parse("text/plain"));
                // A null or empty body is sent as an empty string, so an attachment-only message
                // still includes the text part.
                RequestBody smsBodyBody = RequestBody.create(TextUtils.isEmpty(smsBody) ? "" : smsBody, MediaType.parse("text/plain"));

                // The file is sent as form field media_file under its own name. Clearing
                // attachedFile afterward keeps the next send from attaching the same file again.
                if (attachedFile != null) {
                    RequestBody file = RequestBody.create(attachedFile, MediaType.parse("*/*"));
                    fileBody = MultipartBody.Part.createFormData("media_file", attachedFile.getName(), file);
                    attachedFile = null;
                }
                sendSmsCall = apiInterface.sendSms(getString(R.string.hoduAuth), extensionBody, tenantIdBody, authTokenBody, smsNumberBody, smsToNumberBody, smsBodyBody, fileBody);
            } else {
                // The older request format is a single JSON object with the keys to and body, and
                // it has no field for a file.
                RequestBody requestBody = null;
                String hoduAuth = getString(R.string.hoduAuth);
                JSONObject jsonDataObject = new JSONObject();
                try {
                    jsonDataObject.put("extension_number", extensionNumber);
                    jsonDataObject.put("tenant_id", tenantId);
                    jsonDataObject.put("auth_token", authToken);
                    jsonDataObject.put("sms_number", fromNumber);
                    jsonDataObject.put("to", toNumber);
                    jsonDataObject.put("body", smsBody);
                    Log.e("extension_number", extensionNumber);
                    Log.e("tenant_id", tenantId);
                    Log.e("sms_number", fromNumber);
                    Log.e("to", toNumber);
                    Log.e("body", smsBody);
                    requestBody = RequestBody.create(jsonDataObject.toString(), MediaType.parse("application/json; charset=utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendSmsCall = apiInterface.sendSms(hoduAuth, requestBody);
            }
            // Retrofit on Android delivers these callbacks on the main thread, so they update
            // views and the adapter directly.
            sendSmsCall.enqueue(new Callback<SendSmsResponse>() {
                @Override
                public final void onFailure(Call<SendSmsResponse> call, Throwable t) {
                    uiHelper.showToast(SmsConversationActivity.this, getString(R.string.something_went_wrong));
                }

                @Override
                public final void onResponse(Call<SendSmsResponse> call, Response<SendSmsResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        SendSmsResponse sendSmsResponse = response.body();
                        // The server's copy of the sent message goes to index 0 of the shared
                        // list, and updateMessages redraws it with the current page number.
                        messages.add(0, sendSmsResponse.getData());
                        conversationAdapter.updateMessages(messages, rvConversation, pageNumber);
                    } else if (response.code() == 403) {
                        // The stored PREF_IS_USER_LOGGED_IN flag decides between a full logout
                        // with a password-changed toast and a plain redirect to the login screen.
                        if (PrefsManager.getInstance(SmsConversationActivity.this).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                            uiHelper.showToast(getApplicationContext(), getString(R.string.backend_pass_change_message));
                            uiHelper.logout(pendingTask, SmsConversationActivity.this,SmsConversationActivity.this);
                        } else {
                            uiHelper.redirectToLogin(SmsConversationActivity.this);
                        }
                    } else {
                        // The result is cast to ErrorResponse; a null result leads to the generic
                        // something-went-wrong toast.
                        ErrorResponse errorResponse = (ErrorResponse) d.b(response, new Gson());
                        if (errorResponse != null) {
                            Log.d("ApiRespons", "onResponse: " + errorResponse.message);
                            uiHelper.showToast(getApplicationContext(), errorResponse.message);
                        } else {
                            uiHelper.showToast(SmsConversationActivity.this, getString(R.string.something_went_wrong));
                        }
                    }
                }
            });
        } else {
            uiHelper.showToast(this, getString(R.string.error_no_internet_found));
        }
    }

    @OnClick({R.id.ivSmsAttached, R.id.ivSmsSend})
    public void itemClick(View view) {
        // Any click that is not on the attach icon counts as send. The field is cleared right
        // after the request is queued, without waiting for the reply.
        if (view.getId() != R.id.ivSmsAttached) {
                sendSms(SessionManager.getInstance().getExtensionNumber(), SessionManager.getInstance().getTenantId(), SessionManager.getInstance().getAuthToken(), etTextMessage.getText().toString());
                etTextMessage.setText("");
        } else {
                Intent fileIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
                fileIntent.setType("*/*");
                // These MIME types correspond to the extensions that onActivityResult turns into
                // labels: pdf, jpg, jpeg, png, gif, txt, vcf, mp3, ogg and mp4.
                String[] acceptMimeTypes = {"application/pdf", "image/jpg", "image/jpeg", "image/png", "image/gif", "text/plain", "text/x-vcard", "audio/mpeg", "audio/ogg", "video/mp4"};

                fileIntent.putExtra(Intent.EXTRA_MIME_TYPES, acceptMimeTypes);
                // Request code 5 is the value onActivityResult checks for.
                startActivityForResult(Intent.createChooser(fileIntent, "Open File"), 5);
        }
    }

    @Override
    @SuppressLint("SuspiciousIndentation")
    public final void onResume() {
        super.onResume();
        PrefsManager.getInstance(this).putBoolean("PREF_SMS_CONVERSATION_SCREEN", true);

        if (!TextUtils.isEmpty(contactName)) {
            titleView.setText(contactName.concat("(").concat(toNumber).concat(")"));
        } else {
            titleView.setText(toNumber);
        }
        refreshDownloadFiles();
    }

    /**
     * Both lists are emptied first. They stay empty when storage is not mounted, when the
     * Downloads directory does not exist, or when listFiles returns null.
     */
    public final void refreshDownloadFiles() {
        fileNames.clear();
        downloadedFiles.clear();
        File downloadDirectoryFile = getDownloadDirectory();
        if (downloadDirectoryFile != null) {
            if (downloadDirectoryFile.exists()) {
                File[] files = downloadDirectoryFile.listFiles();
                if (files != null) {
                    downloadedFiles.addAll(Arrays.asList(files));
                    for (File items : files) {
                        fileNames.add(items.getName());
                        Log.e("SmsConversationActivity", "getDownloadDirectoryFile: " + items.getName());
                    }
                }
            }
        }
    }

    @Override
    public final void onStart() {
        // API 33 added the exported/not-exported flag to registerReceiver. RECEIVER_EXPORTED lets
        // the system's DOWNLOAD_COMPLETE broadcast reach this receiver. onStop unregisters it
        // again.
        super.onStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(downloadCompleteReceiver, intentFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(downloadCompleteReceiver, intentFilter);
        }
    }

    /**
     * Returns null unless external storage is in the MEDIA_MOUNTED state. refreshDownloadFiles and
     * downloadAttachment check for that null.
     */
    public final File getDownloadDirectory() {
        File downloadDirectoryFile = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            downloadDirectoryFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }
        return downloadDirectoryFile;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so this relies on onStart having run first.
        unregisterReceiver(downloadCompleteReceiver);
        if (conversationAdapter.mediaPlayer != null) {
            conversationAdapter.releasePlayer();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated off the main thread and handed to ActivityCallbacks, so views and
        // the adapter may not exist yet when onCreate returns. That is why onPause checks
        // conversationAdapter for null.
        new AsyncLayoutInflater(this).inflate(R.layout.activity_sms_conversation, null, new ActivityCallbacks(13, this));
        intentFilter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
    	downloadCompleteReceiver = new DownloadCompleteReceiver();
        // This UI helper singleton (toasts, dialogs, logout, clipboard) is a different class from
        // app.session.SessionManager, which supplies the credentials.
        uiHelper = app.ui.SessionManager.getInstance();
        setBottomMenuSelected(-2, false, false, false, false);
        setToolbarVisibility(0, 8, 8, 8, 8, 8, 8);
    }

    /**
     * Looks up the finished download by the id carried in the broadcast and reads its status. A
     * successful download shows a toast, rescans Downloads and redraws the adapter if a download
     * was started here; any other status shows a failure toast.
     */
    public final class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
        	// All five DownloadManager status bits are OR-ed together, so the status filter
        	// excludes no row and only the id decides the match.
        	query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_SUCCESSFUL | DownloadManager.STATUS_FAILED);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor c = manager.query(query);
            // When no row matches the id, moveToFirst returns false and no toast is shown.
            if(c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                    if (DownloadManager.STATUS_SUCCESSFUL == status) {
                        uiHelper.showToast(SmsConversationActivity.this, getString(R.string.download_complete));
                        refreshDownloadFiles();
                        // notifyDataSetChanged rebinds every row, so the row whose file just
                        // arrived can reflect the refreshed file lists.
                        if (pendingDownloadIndex != -1) {
                            Log.e("smsConversationActivity", "onReceive: " + pendingDownloadIndex);
                            conversationAdapter.notifyDataSetChanged();
                        }
                    } else {
                        uiHelper.showToast(SmsConversationActivity.this, getString(R.string.download_failed));
                    }
                }
            }
            // The cursor is closed on every path once the row has been read, or skipped when there
            // is none.
            c.close();

        }
    }

    public final void setAttachVisibility(int visibility) {
        ivSmsAttached.setVisibility(visibility);
    }

    /**
     * Clears every message's selected flag and calls updateSelection for each one. Its clamp keeps
     * the count valid even for messages that were never selected: with 3 messages and 1 selected,
     * the count goes 1, 0, 0. The toolbar is reset and the adapter redrawn only if at least one
     * message had been selected.
     */
    public final void clearSelection() {
        boolean isRefresh = false;

        if (!messages.isEmpty()) {
            if (conversationAdapter != null) {
                if (messages.size() > 0) {
                    for (SmsMessage message : messages) {
                        if (message.selected) {
                            isRefresh = true;
                        }
                        message.selected = false;
                        updateSelection(message);
                    }
                    if (isRefresh) {
                        setToolbarVisibility(0, 8, 8, 8, 8, 8, 8);
                        conversationAdapter.updateMessages(messages, rvConversation, pageNumber);
                    }
                }
            }
        }


    }

    @Override
    public final void onPause() {
        super.onPause();
        PrefsManager.getInstance(this).putBoolean("PREF_SMS_CONVERSATION_SCREEN", false);
        clearSelection();
        if (conversationAdapter != null && conversationAdapter.mediaPlayer != null) {
            conversationAdapter.releasePlayer();
        }
        if (finishAfterPause) {
            finishAfterPause = false;
            finish();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is trimmed, so a whitespace-only draft such as "   " disables the send icon and
        // sets its alpha to 0.5.
        if (!etTextMessage.getText().toString().trim().equalsIgnoreCase("")) {
            ivSmsSend.setEnabled(true);
            ivSmsSend.setAlpha(1f);
        } else {
            ivSmsSend.setEnabled(false);
            ivSmsSend.setAlpha((float) 0.5);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }

    @Override
    public final void setMenuName(TextView titleView) {
        this.titleView = titleView;
    }

    /**
     * In selection mode a tap only toggles the message's selection. Otherwise non-vcf media opens
     * in an external viewer through ACTION_VIEW, with the MIME type chosen from the media type and
     * extension, and audio items are not launched. A vcf attachment is opened from its downloaded
     * copy instead.
     */
    public final void openAttachment(SmsMessage smsMessage) {
        if (selectionMode) {
            smsMessage.selected = !smsMessage.selected;
            updateSelection(smsMessage);
            conversationAdapter.updateMessages(messages, rvConversation, pageNumber);
        } else if (!TextUtils.isEmpty(smsMessage.getMediaType()) && !smsMessage.getFileExtension().equalsIgnoreCase("vcf")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (smsMessage.getMediaType().equalsIgnoreCase("Image")) {
                    if (smsMessage.getFileExtension().equalsIgnoreCase("gif")) {
                        intent.setDataAndType(Uri.parse(smsMessage.getMediaUrl()), "image/gif");
                    } else {
                        intent.setDataAndType(Uri.parse(smsMessage.getMediaUrl()), "image/*");
                    }
                } else if (smsMessage.getFileExtension().equalsIgnoreCase("pdf")) {
                    intent.setDataAndType(Uri.parse(smsMessage.getMediaUrl()), "application/pdf");
                } else if (smsMessage.getMediaType().equalsIgnoreCase("video")) {
                    intent.setDataAndType(Uri.parse(smsMessage.getMediaUrl()), "video/mp4");
                } else if (smsMessage.getFileExtension().equalsIgnoreCase("txt")) {
                    intent.setDataAndType(Uri.parse(smsMessage.getMediaUrl()), "text/plain");
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // Audio is skipped here. A viewer that cannot be found shows the
                    // no-compatible-app toast instead of crashing.
                    if (!smsMessage.getMediaType().equalsIgnoreCase("audio"))
                        startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    uiHelper.showToast(this, getString(R.string.no_compatible_app_found));
                }
        }
        if (smsMessage.getFileExtension().equalsIgnoreCase("vcf")) {
                Log.e("TAG", "setOnConversationItemClick: clicked in vcf file");
                // The card is looked up by file name in the public Downloads directory; for
                // example, card.vcf resolves to Downloads/card.vcf. If it is missing, the user is
                // told to download it first.
                File file = new File(getDownloadDirectory(), smsMessage.getFileName());
                if (file.exists()) {
                    String url = file.getAbsolutePath();
                    MimeTypeMap myMime = MimeTypeMap.getSingleton();
                    String fileExtension = "";
                    Intent newIntent = new Intent(Intent.ACTION_VIEW);
                    // The MIME type comes from the text after the last dot of the path. A path
                    // with no dot shows the cannot-open toast.
                    int mimeIndex = url.lastIndexOf(".");
                    if (mimeIndex == -1) {
                        uiHelper.showToast(SmsConversationActivity.this, getString(R.string.file_not_open));
                    } else {
                        fileExtension = url.substring(mimeIndex + 1);
                        String mimeType = myMime.getMimeTypeFromExtension(fileExtension);
                        Log.e("TAG", "setOnConversationItemClick: " + mimeType);
                        // The authority must match the FileProvider declared for this app. The
                        // content URI plus the read-grant flag let the external viewer open a file
                        // in the public Downloads directory.
                        Uri photoURI = FileProvider.getUriForFile(SmsConversationActivity.this, "com.ralnorix.jrcpabx.provider", file);
                        newIntent.setDataAndType(photoURI, mimeType);
                        newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try {
                            startActivity(newIntent);
                        } catch (ActivityNotFoundException e) {
                            uiHelper.showToast(SmsConversationActivity.this, getString(R.string.no_compatible_app_found));
                        }

                    }
                } else {
                    uiHelper.showToast(SmsConversationActivity.this, getString(R.string.first_download_file));
                }
        }
    }

    /**
     * Selecting raises the count, shows it along with the extra toolbar icons, and sets
     * allSelected once the count equals messages.size(). With 2 messages, selecting both gives 2
     * == 2. Unselecting lowers the count and clears allSelected. At zero or below it resets the
     * count, leaves selection mode, hides the icons and restores the contact title.
     */
    public final void updateSelection(SmsMessage smsMessage) {

        if (smsMessage.selected) {
            setToolbarVisibility(0, 8, 8, 0, 8, 0, 0);
            selectedCount++;
            selectionCount.setText(String.valueOf(selectedCount));
            otherIconsLayout.setVisibility(View.VISIBLE);
            if (selectedCount == messages.size()) {
                allSelected = true;
            }

        } else {
            selectedCount--;
            allSelected = false;
            if (selectedCount <= 0) {
                selectedCount = 0;
                selectionMode = false;
                setToolbarVisibility(0, 8, 8, 8, 8, 8, 8);

                otherIconsLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(contactName)) {
                    titleView.setText(contactName.concat("(").concat(toNumber).concat(")"));
                } else {
                    titleView.setText(toNumber);
                }
            } else {
                selectionCount.setText(String.valueOf(selectedCount));
            }
        }
    }

    /**
     * Read by the context menu methods. When null, the menu shows the unselect label and the
     * copy-file-name label, and both actions do nothing.
     */
    public SmsMessage selectedMessage;


    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (selectedMessage != null && !selectedMessage.selected) {
            menu.add(v.getId(), 4, 0, getString(R.string.select));
        } else {
            menu.add(v.getId(), 4, 0, getString(R.string.unSelect));
        }
        if (selectedMessage != null && TextUtils.isEmpty(selectedMessage.getFileName())) {
            menu.add(v.getId(), 5, 0, getString(R.string.copy_text));
        } else {
            menu.add(v.getId(), 5, 0, getString(R.string.copy_file_name));
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 4:    //select item
                if (selectedMessage != null) {
                    selectionMode = true;
                    selectedMessage.selected = !selectedMessage.selected;
                    updateSelection(selectedMessage);
                    conversationAdapter.updateMessages(messages, rvConversation, pageNumber);
                }
                return true;
            case 5:    //copy text or file name

                if (selectedMessage != null) {
                    if (TextUtils.isEmpty(selectedMessage.getMediaType())) {
                        uiHelper.copyToClipboard(SmsConversationActivity.this, getString(R.string.copy_to_clipboard), selectedMessage.getBody());
                    } else {
                        uiHelper.copyToClipboard(SmsConversationActivity.this, getString(R.string.copy_to_clipboard), selectedMessage.getFileName());
                    }
                    uiHelper.showToast(SmsConversationActivity.this, getString(R.string.copy_to_clipboard));

                }

                return true;
            default:
                return true;
        }
    }

    /**
     * Downloads through DownloadManager into the public Downloads directory under the message's
     * file name, with a notification that stays after completion. On API 29 and up it enqueues at
     * once. Below that it first needs both storage permissions; if either is missing it requests
     * them with code 2, and this call enqueues nothing. A null download directory shows the
     * no-space toast.
     */
    public final void downloadAttachment(SmsMessage smsMessage, int adapterPosition) {

        File downloadDirectoryFile = getDownloadDirectory();
        if (downloadDirectoryFile != null) {

            // The existence check uses only the file name. A file already saved under that name in
            // Downloads counts as downloaded, and nothing is requested.
            if (!(new File(downloadDirectoryFile, smsMessage.getFileName())).exists()) {
                DownloadManager mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(smsMessage.getMediaUrl()));
                Log.e("SmsConversationActivity", "downloadVoiceMail: fileName: " + smsMessage.getFileName() + "." + smsMessage.getFileExtension());
                request.setTitle(smsMessage.getFileName());
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, smsMessage.getFileName());
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    uiHelper.showToast(SmsConversationActivity.this, getString(R.string.start_downloading));
                    mgr.enqueue(request);
                } else {
                    if (!hasAllPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                        requestMissingPermissions(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                    } else {
                        uiHelper.showToast(SmsConversationActivity.this, getString(R.string.start_downloading));
                        mgr.enqueue(request);
                    }
                }
                // Recorded so DownloadCompleteReceiver knows a download was started from this
                // screen and redraws the adapter when it finishes.
                pendingDownloadIndex = adapterPosition;
                Log.e("smsConversationActivity", "downloadMMSMediaFile: " + pendingDownloadIndex);


            } else
                Log.e("TAG", "downloadMMSMediaFile: file is already downloade");
        } else {
            uiHelper.showToast(this, getString(R.string.no_space_found));
        }
    }
}
