/*
 * A fax-composition screen where the user picks PDF documents and a fax number. The layout is
 * inflated off the main thread and delivered through ActivityCallbacks. itemClick opens the system
 * document picker with request code 1003, and openContactSelection opens the contact picker with
 * request code 1000. onActivityResult turns each returned URI into a File, either by resolving a
 * filesystem path or by copying the content through copyUriToCache. The files gather in faxFiles,
 * which is then handed to faxFileAdapter.
 */
package com.ralnorix.hoduphone.activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.handlers.MainActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.hoduphone.adapter.AddPDfFaxFileAdapter;
import com.ralnorix.jrcpabx.R;

import app.callbacks.ActivityCallbacks;

import app.ui.FileUtils;

import app.ui.SessionManager;

import app.handlers.MultiActionClickListener;

import callbacks.AddFaxCallback;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import android.app.Activity;

public class AddFaxActivity extends MainActivity implements AddFaxCallback
{
    public static final int DEFAULT_VALUE = 0;

    public BottomSheetDialog bottomSheet;
    public Dialog dialog;

    @BindView(R.id.ivAddContact)
    public ImageView ivAddContact;

    @BindView(R.id.fabSendFax)
    public FloatingActionButton fabSendFax;

    @BindView(R.id.etFaxDetail)
    public EditText etFaxDetail;

    @BindView(R.id.rvAddFaxFile)
    public RecyclerView rvAddFaxFile;

    @BindView(R.id.etFaxNumber)
    public EditText etFaxNumber;

    @BindView(R.id.llFaxBody)
    public LinearLayout llFaxBody;

    /**
     * Grows across every pick and is never cleared here, so picking the same document twice lists
     * it twice.
     */
    public ArrayList<File> faxFiles = new ArrayList<>();

    public AddPDfFaxFileAdapter faxFileAdapter;

    /**
     * The FAX_BODY_CONFIG extra; "ON" shows the fax body field.
     */
    public String faxBodyConfig;

    public SessionManager sessionManager;

    public String selectedNumber;

    public float apiVersion = 2;

    @OnClick
    public void itemClick(View view)
    {
        Intent localIntent_open = new Intent(Intent.ACTION_OPEN_DOCUMENT);

        localIntent_open.addCategory(Intent.CATEGORY_OPENABLE);

        localIntent_open.setType("*/*");

        localIntent_open.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "application/pdf" });

        localIntent_open.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        startActivityForResult(Intent.createChooser(localIntent_open, "Open File"), 1003);
    }

    /**
     * Holds only the most recently resolved file, because each URI in a multi-selection overwrites
     * it.
     */
    public File selectedFile = null;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 1003 must match the one used in itemClick. A cancelled pick leaves the list
        // and the adapter untouched.
        if(requestCode == 1003 && resultCode == Activity.RESULT_OK)
        {
            if(intent!=null)
            {
                // When there are several selections, the URIs arrive in ClipData; a single
                // selection usually comes back through getData, which the else branch handles.
                if(intent.getClipData()!=null)
                {
                    for(int index = 0; index<intent.getClipData().getItemCount(); index++)
                    {
                        Uri imageUri = intent.getClipData().getItemAt(index).getUri();

                        // A URI with a resolvable path is used in place without a size check.
                        // Otherwise the content is copied into the cache, and only a non-empty
                        // copy is kept.
                        if (FileUtils.getPathFromUri(this, imageUri) != null) {

                            selectedFile = new File(FileUtils.getPathFromUri(this, imageUri));

                            faxFiles.add(selectedFile);
                        } else {

                            selectedFile = copyUriToCache(imageUri);

                            if (selectedFile != null && selectedFile.length() > 0) {
                                faxFiles.add(selectedFile);
                            }
                        }
                    }
                }
                else
                {
                    Uri imageUri = intent.getData();

                    if (imageUri!=null && FileUtils.getPathFromUri(this, imageUri) != null) {

                        selectedFile = new File(FileUtils.getPathFromUri(this, imageUri));

                        faxFiles.add(selectedFile);
                    } else {

                        selectedFile = copyUriToCache(imageUri);

                        if (selectedFile != null && selectedFile.length() > 0) {
                            faxFiles.add(selectedFile);
                        }
                    }
                }
            }

            // faxFileAdapter is dereferenced directly, so it must already be set when a document
            // result arrives. The adapter receives the same list object, not a copy.
            faxFileAdapter.files = faxFiles;

            faxFileAdapter.notifyDataSetChanged();
        }
        else if(requestCode ==1000&&resultCode == Activity.RESULT_OK) {

            // The result from ContactSelectionActivity started by openContactSelection. The chosen
            // number replaces whatever the number field held.
            String FaxNo = intent.getStringExtra("FaxSelectedNo");

            etFaxNumber.setText(FaxNo);
        }
    }


    /**
     * Copies the content behind paramUri into a new subdirectory of the cache directory, named after
     * its DISPLAY_NAME, or after the current time in milliseconds when the provider returns no row
     * or no such column. Returns null when an IOException occurs or when no input stream can be
     * opened. Copies with the same name do not overwrite each other.
     */
    public final File copyUriToCache(Uri paramUri) {
        File tempFile = null;
        try {
            // This is the fallback name. A provider row whose display name is "report.pdf"
            // replaces it, while a missing row or column keeps a name like "1712345678901".
            String requestedFilename = System.currentTimeMillis()+"";
            Cursor returnCursor = this.getContentResolver().query(paramUri, null, null, null, null);
            if (returnCursor != null) {
                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (returnCursor.moveToFirst() && nameIndex >= 0) {
                    // Keep only the last path segment so the copy stays inside the cache directory
                    requestedFilename = new File(returnCursor.getString(nameIndex)).getName();
                }
                returnCursor.close();
            }
            InputStream inputStream = this.getContentResolver().openInputStream(paramUri);
            if (inputStream != null) {
                // Each call gets a fresh directory named by System.nanoTime. Two picks of
                // "report.pdf" therefore land in different folders, such as cache/8841/report.pdf
                // and cache/9027/report.pdf.
                File copyDir = new File(this.getCacheDir(), String.valueOf(System.nanoTime()));
                copyDir.mkdirs();
                tempFile = new File(copyDir, requestedFilename);
                FileOutputStream outputStream = new FileOutputStream(tempFile);
                InputStream inputStream2 = new BufferedInputStream(inputStream);
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
                byte[] bufferi = new byte[1024];
                // The loop copies in 1024-byte chunks until read returns -1 at end of stream. Each
                // chunk is flushed as it is written.
                int read = inputStream2.read(bufferi);
                while (read > 0) {
                    bufferedOutputStream.write(bufferi, 0, read);
                    bufferedOutputStream.flush();
                    read = inputStream2.read(bufferi);
                }
                bufferedOutputStream.close();
                outputStream.close();
                inputStream2.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return tempFile;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Inflation finishes asynchronously, so the bound views are not available yet when
        // onCreate returns.
        new AsyncLayoutInflater(this).inflate(R.layout.activity_add_fax, null, new ActivityCallbacks(8, this));

        screenFlag = false;

        sessionManager = SessionManager.getInstance();

        setBottomMenuSelected(-2, false, false, true, false);
        setToolbarVisibility(0, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

        backIcon.setOnClickListener(new MultiActionClickListener(this, 1));
    }

    @Override
    public final void setMenuName(TextView tvSend) {

        tvSend.setText(getString(R.string.send));
    }

    /**
     * Static launcher for the contact picker. IS_SHOW_FAX asks that activity to show fax entries.
     * Request code 1000 routes its reply to the number-field branch of onActivityResult, and
     * REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one.
     */
    public static void openContactSelection(AddFaxActivity addFaxActivity, String source) {

        Intent intent = new Intent(addFaxActivity, ContactSelectionActivity.class);

        intent.putExtra("CONTACT_SELECTION", "");
        intent.putExtra("CONTACT_SELECTION_VALUE", source);
        intent.putExtra("DEFAULT_SMS_NUMBER", "");
        intent.putExtra("IS_SHOW_FAX", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        addFaxActivity.startActivityForResult(intent, 1000);
    }
}
