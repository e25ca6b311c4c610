/*
 * A contact editor that works in one of two modes. onCreate picks the mode from intent extras: a
 * serialized Contact means edit mode, and otherwise the activity creates a contact, optionally
 * seeded with remote-update values or just a phone number. Phone and SIP rows are built by
 * addAddressView for blank rows or inflateAddressView for prefilled rows, and each row adds a
 * ContactEntry to contactEntries that its text listener keeps current. The photo button opens a
 * camera/gallery chooser, and onActivityResult passes the image to saveContactPhoto, which stores
 * PNG bytes in photoBytes. onSelected reads contactEntries and the name fields, hands them to
 * RemoteContactAddAndUpdateActivity, and closes this screen.
 */
package com.ralnorix.hoduphone.activity;

import com.bumptech.glide.RequestBuilder;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.handlers.MainActivity;
import app.handlers.ItemActionClickListener;
import app.handlers.ItemSearchTextWatcher;
import app.handlers.MultiActionClickListener3;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.jrcpabx.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.callbacks.ViewCallbackHandler;

import app.contacts.Contact;
import app.contacts.ContactEntry;

import app.listener.ContactEditView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import app.ui.SessionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import android.app.Activity;

public class AddOrEditContactActivity extends MainActivity implements ContactEditView
{
    public static final int DEFAULT_VALUE = 0;
    public Uri photoUri;
    public Contact contact;
    /**
     * Starts true and is cleared only when a Contact extra is present. It drives the toolbar title
     * and whether inflateAddressView records original values.
     */
    public boolean isNewContact = true;
    /**
     * Holds one entry for every phone or SIP row ever created here, including rows still blank.
     * Readers such as onSelected must skip empty addresses.
     */
    public ArrayList<ContactEntry> contactEntries = new ArrayList<>();
    public boolean isFromRemoteContactUpdate = false;
    public String remoteFirstName = "";
    public String remoteLastName = "";
    public String remotePhoneNo = "";
    public String remoteCellNo = "";
    public String remoteEmail = "";
    public ArrayList pendingContactEntries = new ArrayList();
    public String newSipAddress;

    @BindView(R.id.etCompany)
    public EditText etCompany;
    @BindView(R.id.etFirstName)
    public EditText etFirstName;
    @BindView(R.id.etLastName)
    public EditText etLastName;
    @BindView(R.id.etEmailAddress)
    public EditText etEmailAddress;
    @BindView(R.id.llAddSipAddressControl)
    public LinearLayout llAddSipAddressControl;
    @BindView(R.id.llAddPhoneNumberControl)
    public LinearLayout llAddPhoneNumberControl;
    @BindView(R.id.fabAddAndUpdateContact)
    public FloatingActionButton fabAddAndUpdateContact;
    @BindView(R.id.ivUserImage)
    public CircleImageView ivUserImage;
    public LinearLayout phoneNumberLayout;
    public LinearLayout sipAddressLayout;
    public LinearLayout addressLayout;
    public TextView titleView;
    public View contentView;
    /**
     * PNG bytes from the latest saveContactPhoto call. The field stays null until a photo is
     * chosen.
     */
    public byte[] photoBytes;
    public SessionManager sessionManager;
    public Uri tempPhotoUri;

    @OnClick
    public void itemClick(View view) {

        int i = 0;

        switch(view.getId())
        {
            case R.id.ivAddPhoneNumber:
            {
                addAddressView(phoneNumberLayout, false);

                break;
            }

            case R.id.ivAddSipAddress:
            {
                addAddressView(sipAddressLayout, true);

                break;
            }

            case R.id.ivUserImage:
            {
                // If CAMERA or READ_EXTERNAL_STORAGE is missing, the permissions are requested
                // under code 2 and the tap is dropped. The user must tap again after granting
                // them.
                String[] strArr = new String[2];

                strArr[0] = "android.permission.CAMERA";
                strArr[1] = "android.permission.READ_EXTERNAL_STORAGE";

                if (!hasAllPermissions(strArr))
                {
                    strArr = new String[2];

                    strArr[0] = "android.permission.CAMERA";
                    strArr[1] = "android.permission.READ_EXTERNAL_STORAGE";

                    requestMissingPermissions(2, strArr);

                    return;
                }

                tempPhotoUri = null;

                ArrayList arrayList = new ArrayList();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The camera is asked to write its full image to a fixed file in external storage.
                // onActivityResult later reads that file when no inline data or URI comes back.
                tempPhotoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), getString(R.string.temp_photo_name)));
                intent.putExtra("outputX", 128);
                intent.putExtra("outputY", 128);
                intent.putExtra("aspectX", i);
                intent.putExtra("aspectY", i);
                intent.putExtra("scale", true);
                intent.putExtra("return-data", false);
                intent.putExtra("output", tempPhotoUri);
                arrayList.add(intent);
                Intent intent2 = new Intent("android.intent.action.PICK");
                intent2.setType("image/*");
                Intent createChooser = Intent.createChooser(intent2, getString(R.string.image_picker_title));
                // The camera intent is offered as an extra entry beside the gallery picker, so one
                // chooser covers both sources under request code 1001.
                createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) arrayList.toArray(new Parcelable[0]));
                startActivityForResult(createChooser, 1001);

                break;
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {

            // The branches are tried in order: an inline bitmap in the "data" extra, then a
            // content URI scaled to 128x128, then the camera's temp file through tempPhotoUri. The
            // last resort rebuilds the temp file path when tempPhotoUri was lost, for example
            // after the activity was recreated.
            if (!(intent == null || intent.getExtras() == null || intent.getExtras().get("data") == null)) {

                saveContactPhoto(null, (Bitmap) intent.getExtras().get("data"));

            } else if (intent != null && intent.getData() != null) {

                Uri data = intent.getData();

                try {

                    Bitmap scaledImage = Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), data), 128, 128, false);

                    saveContactPhoto(null, scaledImage);

                    ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(this).load(data).placeholder(R.drawable.ic_avatar)).error(R.drawable.ic_avatar)).into(ivUserImage);

                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (this.tempPhotoUri != null) {

                String path = this.tempPhotoUri.getPath();

                ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(this).load(path).placeholder(R.drawable.ic_avatar)).error(R.drawable.ic_avatar)).into(ivUserImage);

                saveContactPhoto(path, null);

            } else {

                File file = new File(Environment.getExternalStorageDirectory(), getString(R.string.temp_photo_name));
                if (file.exists()) {

                    this.tempPhotoUri = Uri.fromFile(file);

                    String path = this.tempPhotoUri.getPath();

                    saveContactPhoto(path, null);

                    ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(this).load(path).placeholder(R.drawable.ic_avatar)).error(R.drawable.ic_avatar)).into(ivUserImage);
                }
            }
        }
    }

    /**
     * Either argument may carry the image. When bitmap is null, the image is decoded from path.
     */
    public final void saveContactPhoto(String path, Bitmap bitmap) {

        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(path);
        }

        // Asks the contacts provider for the largest thumbnail edge it accepts. A null cursor or
        // an empty result throws inside the try and leaves i at -1.
        Cursor query = getContentResolver().query(ContactsContract.DisplayPhoto.CONTENT_MAX_DIMENSIONS_URI, new String[]{"thumbnail_max_dim"}, null, null, null);

        int i = -1;

        try {
            query.moveToFirst();
            i = query.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }

        Log.e("AddOrEditContactActivity", "editContactPicture: " + i);

        Bitmap createBitmap = null;

        // With a limit of 96, any image becomes 96x96 regardless of its aspect ratio. With no
        // limit (i is -1), an unscaled copy is made.
        if (i > 0) {
            createBitmap = Bitmap.createScaledBitmap(bitmap, i, i, false);
        } else {
            createBitmap = Bitmap.createBitmap(bitmap);
        }

        // The copy may be the source bitmap itself, which is still needed below
        if (createBitmap != bitmap) {
            bitmap.recycle();
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        // PNG is lossless, so the quality argument 0 does not degrade the image.
        createBitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);

        this.photoBytes = byteArrayOutputStream.toByteArray();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        new AsyncLayoutInflater(this).inflate(R.layout.activity_add_or_edit_contact, null, new ViewCallbackHandler(6, this));

        sessionManager = SessionManager.getInstance();

        Intent intent = getIntent();

        if (intent != null) {

            // A Contact extra means edit mode. The photoUri extra is parsed in the same branch, so
            // callers that pass a Contact are expected to pass it too.
            Serializable serializable = getIntent().getSerializableExtra("Contact");
            if (serializable != null) {

                this.contact = (Contact) serializable;

                this.photoUri = Uri.parse(getIntent().getStringExtra("photoUri"));

                this.isNewContact = false;

            } else if (getIntent().getBooleanExtra("IS_FROM_REMOTE_CONTACT_UPDATE", false)) {

                this.isFromRemoteContactUpdate = getIntent().getBooleanExtra("IS_FROM_REMOTE_CONTACT_UPDATE", false);

                this.remoteFirstName = getIntent().getStringExtra("REMOTE_FIRST_NAME");

                this.remoteLastName = getIntent().getStringExtra("REMOTE_LAST_NAME");

                this.remoteEmail = getIntent().getStringExtra("REMOTE_EMAIL");

                this.remotePhoneNo = getIntent().getStringExtra("REMOTE_PHONE_NO");

                this.remoteCellNo = getIntent().getStringExtra("REMOTE_CELL_NO");

            } else if (getIntent().getStringExtra("REMOTE_PHONE_NO") != null) {

                this.remotePhoneNo = getIntent().getStringExtra("REMOTE_PHONE_NO");
            }

            // Checked independently of the mode. A non-null value makes inflateAddressView treat
            // every row as new, even in edit mode.
            if (getIntent().getStringExtra("NewSipAdress") != null) {

                this.newSipAddress = getIntent().getStringExtra("NewSipAdress");
            }
        }

        setBottomMenuSelected(-2, false, true, false, false);

        setToolbarVisibility(0, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);

        hideBottomBar();

        moreIcon.setOnClickListener(new MultiActionClickListener3(1, this));
    }

    @Override
    public final void setMenuName(TextView tvTitle)
    {
        this.titleView = tvTitle;

        if (this.isNewContact) {
            tvTitle.setText(getString(R.string.add_contact));
        } else {
            tvTitle.setText(getString(R.string.edit_contact));
        }
    }

    public final void addAddressView(LinearLayout linearLayout, boolean isSip)
    {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_add_sip_address_contact_view, null);

        // The entry is registered with a null address before the user types. The watcher below
        // copies each change into it, so contactEntries always reflects the visible text.
        final ContactEntry contactEntry = new ContactEntry(null, isSip);

        final EditText editText = inflate.findViewById(R.id.etAddress);

        contactEntries.add(contactEntry);

        editText.setHint(getString(isSip ? R.string.sip_address : R.string.phone_number));

        if (!isSip) {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        editText.requestFocus();

        editText.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable editable) { }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) { }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                contactEntry.address = editText.getText().toString();
            }
        });

        ImageView imageView = inflate.findViewById(R.id.ivRemoveContact);

        // When a resource flag limits phones or SIP addresses to one, the remove icon is hidden so
        // the single row cannot be deleted.
        if ((getResources().getBoolean(R.bool.allow_only_one_phone_number) && !isSip) || (getResources().getBoolean(R.bool.allow_only_one_sip_address) && isSip)) {

            imageView.setVisibility(View.GONE);
        }

        imageView.setOnClickListener(new ItemActionClickListener(this, contactEntry, inflate, 0));

        linearLayout.addView(inflate);
    }

    public final View inflateAddressView(String address, boolean isSip)
    {
        String displayAddress = (!isSip || !address.contains("sip:")) ? address : address.replace("sip:", "");

        // Returns null without registering an entry when that kind of address is hidden by a
        // resource flag. Callers must handle a null view.
        if ((getResources().getBoolean(R.bool.hide_phone_numbers_in_editor) && !isSip) || (getResources().getBoolean(R.bool.hide_sip_addresses_in_editor) && isSip)) {
            return null;
        }

        ContactEntry contactEntry;

        // When editing an existing contact, an empty address is stored as null and the original
        // value is kept, presumably so a later save can compare against it. New contacts, or edits
        // that bring a new SIP address, record no original value.
        if (!isNewContact && newSipAddress == null) {
            contactEntry = new ContactEntry(TextUtils.isEmpty(address) ? null : address, isSip);
            contactEntry.originalValue = address;
        } else {
            contactEntry = new ContactEntry(address, isSip);
        }

        contactEntries.add(contactEntry);

        View inflate = LayoutInflater.from(this).inflate(R.layout.item_add_sip_address_contact_view, null);

        EditText textView = inflate.findViewById(R.id.etAddress);

        if (!isSip) {
            textView.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        textView.setText(displayAddress);
        textView.addTextChangedListener(new ItemSearchTextWatcher(contactEntry));

        ImageView imageView = inflate.findViewById(R.id.ivRemoveContact);

        if ((getResources().getBoolean(R.bool.allow_only_one_phone_number) && !isSip) || (getResources().getBoolean(R.bool.allow_only_one_sip_address) && isSip)) {
            imageView.setVisibility(View.GONE);
        }

        // The last argument is 1, where addAddressView passes 0, so the listener can tell
        // prefilled rows from blank ones.
        imageView.setOnClickListener(new ItemActionClickListener(this, contactEntry, inflate, 1));

        return inflate;
    }

    @Override
    public final void onConfirmed()
    {
    }

    @Override
    public final void onSelected()
    {
        // Both fields are reset so that only the current rows count. The loop takes the first two
        // non-SIP, non-empty addresses without "@" as phone and cell numbers, stripping every
        // non-digit: "+1 (555) 010-2030" becomes "15550102030". Any further numbers are ignored.
        this.remotePhoneNo = "";
        this.remoteCellNo = "";

        Iterator it = contactEntries.iterator();

        while (it.hasNext()) {

            ContactEntry contactEntry = (ContactEntry) it.next();

            if (!(contactEntry == null || contactEntry.isSip || TextUtils.isEmpty(contactEntry.address) || contactEntry.address.contains("@"))) {

                if (this.remotePhoneNo.isEmpty()){

                    this.remotePhoneNo = contactEntry.address.replaceAll("\\D+", "");

                } else if (this.remoteCellNo.isEmpty()) {

                    this.remoteCellNo = contactEntry.address.replaceAll("\\D+", "");
                }
            }
        }

        Intent intent = new Intent(this, RemoteContactAddAndUpdateActivity.class);

        Bundle bundle = new Bundle();

        bundle.putBoolean("IS_FROM_LOCAL_CONTACT_UPDATE", true);

        bundle.putString("EXTENSION_ID", "");

        bundle.putString("DIALED_NO_OR_EXTENSION", "");

        bundle.putString("REMOTE_CELL_NO", this.remoteCellNo);

        bundle.putString("REMOTE_PHONE_NO", this.remotePhoneNo);

        bundle.putString("REMOTE_FIRST_NAME", etFirstName.getText().toString());

        bundle.putString("REMOTE_LAST_NAME", etLastName.getText().toString());

        bundle.putString("REMOTE_EMAIL", etEmailAddress.getText().toString());

        bundle.putBoolean("IS_FROM_CONTACT_SCREEN", true);

        intent.putExtras(bundle);

        // The form values travel only in the bundle. This activity finishes right after starting
        // the next screen, so any unsaved local edits are dropped.
        startActivityForResult(intent, 1011);

        AddOrEditContactActivity.this.finish();
    }

    @Override
    public final void onStart()
    {
        super.onStart();

        // Runs on every start, not just the first. The list is stored in the inherited permissions
        // field and requested under code 2, the same code the photo button uses.
        String[] strArr = new String[4];

        strArr[0] = "android.permission.WRITE_CONTACTS";
        strArr[1] = "android.permission.READ_CONTACTS";
        strArr[2] = "android.permission.CAMERA";
        strArr[3] = "android.permission.READ_EXTERNAL_STORAGE";

        String[] strArr2 = strArr;

        this.permissions = strArr2;

        requestMissingPermissions(2, strArr2);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * The back arrow's action: the keyboard is closed with the editor, and nothing is saved.
     */
    public final void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        finish();
    }
}
