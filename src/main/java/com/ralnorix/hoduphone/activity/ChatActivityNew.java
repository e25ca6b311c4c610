/*
 * Shows the signed-in extension's instant-message conversations fetched from the server, and opens
 * a one-to-one conversation screen for a chosen SIP address. loadChatList posts the session's
 * extension number, tenant id and auth token as JSON. On success it swaps the returned list into
 * the adapter and toggles between the list and the empty-history text, while a 403 leads to logout
 * or login. startChatWith finds or creates a linphone chat room and then calls openConversation,
 * which launches the conversation screen with request code 1010. Returning from that screen, or
 * getting the refresh broadcast while resumed, reloads the list with fresh session credentials.
 */
package com.ralnorix.hoduphone.activity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.handlers.MainActivity;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.hoduphone.adapter.ChatListAdapter;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import app.callbacks.ViewCallbackHandler;
import common.ErrorResponse;
import com.google.gson.Gson;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import app.listeners.ChatItemListener;
import app.models.ChatItem;
import app.models.ChatListResponse;
import app.network.RetrofitClient;
import app.session.SessionManager;
import app.tasks.ChatListTask;
import app.telephony.CoreManager;
import app.ui.NetworkUtils;
import app.ui.ContactDialogs;
import app.ui.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.linphone.core.Account;
import org.linphone.core.Address;
import org.linphone.core.ChatRoom;
import org.linphone.core.ChatRoomBackend;
import org.linphone.core.ChatRoomListenerStub;
import org.linphone.core.ChatRoomParams;
import org.linphone.core.Core;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatActivityNew extends MainActivity implements ChatItemListener {
    @BindView(R.id.rvChatList)
    public RecyclerView rvChatList;
    @BindView(R.id.tvNoChatHistory)
    public TextView tvNoChatHistory;
    @BindView(R.id.fabAddNewChat)
    public FloatingActionButton fabAddNewChat;
    /**
     * Shared UI helper for toasts, dialog dismissal and logout; assigned in onCreate, before any
     * fetch can start.
     */
    public app.ui.SessionManager uiHelper;
    /**
     * Current rows, replaced wholesale by each successful response rather than merged; its
     * emptiness decides whether loadChatList shows a loader.
     */
    public List<ChatItem> chatItems = new ArrayList<>();
    public ChatListAdapter chatAdapter;
    public Dialog progressDialog;
    /**
     * Holds the room found or created on the conference-factory path of startChatWith; the
     * basic-chat path uses a local variable instead.
     */
    public ChatRoom chatRoom;
    public Address sipAddress;
    public String toNumber;
    public String toName;
    public List<ChatRoom> chatRooms = new ArrayList<>();
    public LocalBroadcastManager broadcastManager;
    public static final int defaultSelection = 0;
    /**
     * Refetches the whole list with the credentials current when the broadcast arrives, so a
     * changed session token is picked up.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String extension_number = SessionManager.getInstance().getExtensionNumber();
            String tenant_id = SessionManager.getInstance().getTenantId();
            String authToken = SessionManager.getInstance().getAuthToken();
            loadChatList(extension_number, tenant_id, authToken);
        }
    };

    /**
     * Fetches the list asynchronously through Retrofit; the UI changes only in the enqueue
     * callbacks, which Retrofit delivers on the main thread on Android.
     */
    public final void loadChatList(String extension_number, String tenant_id, String authToken) {
        if (NetworkUtils.isNetworkAllowed(this)) {
            ApiInterface service = RetrofitClient.createApiService();
            String accessToken = getString(R.string.hoduAuth);

            // The loader appears only when no rows are loaded yet; a refresh with rows on screen
            // updates silently, and a dialog already showing is reused.
            if (chatItems.isEmpty() && (progressDialog == null || !progressDialog.isShowing())) {
                progressDialog = ContactDialogs.showLoaderDialog(this);
            }
            JSONObject jsonObject = new JSONObject();
            RequestBody body = null;
            try {
                jsonObject.put("extension_number", extension_number);
                jsonObject.put("tenant_id", tenant_id);
                jsonObject.put("auth_token", authToken);
                body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            service.getImRecordLis(accessToken, body).enqueue(new Callback<ChatListResponse>() {
                @Override
                public void onResponse(Call<ChatListResponse> call, Response<ChatListResponse> response) {
                    // A 2xx status alone is not enough: a 2xx with an empty body falls into the
                    // error branch and ends in a toast.
                    if (response.isSuccessful() && response.body() != null) {
                        uiHelper.dismissDialog(progressDialog);
                        ChatListResponse chatItemResponse = response.body();
                        // The body is re-serialised to JSON and handed with its status to
                        // ChatListTask on the shared thread pool, off the main thread.
                        new ChatListTask(ChatActivityNew.this, new Gson().toJson(response.body()), chatItemResponse.getStatus()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        // Example: a response with two rows shows the RecyclerView and hides the
                        // empty text; a response with none does the reverse.
                        chatItems = chatItemResponse.getChatList();
                        if (chatItems.isEmpty()) {
                            rvChatList.setVisibility(View.GONE);
                            tvNoChatHistory.setVisibility(View.VISIBLE);
                        } else {
                            rvChatList.setVisibility(View.VISIBLE);
                            tvNoChatHistory.setVisibility(View.GONE);
                        }

                        // Update adapter data instead of recreating
                        chatAdapter.mItems = chatItems;
                        // A full refresh is needed because the list reference is replaced, not
                        // diffed; chatAdapter must already exist, since it is not created here.
                        chatAdapter.notifyDataSetChanged();

                    } else {
                        uiHelper.dismissDialog(progressDialog);
                        // On 403, a user whose PREF_IS_USER_LOGGED_IN flag is set gets the
                        // password-change message and is logged out; otherwise they go straight to
                        // login.
                        if (response.code() == 403) {
                            if (PrefsManager.getInstance(ChatActivityNew.this).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                                uiHelper.showToast(getApplicationContext(), getString(R.string.backend_pass_change_message));
                                uiHelper.logout(pendingTask, ChatActivityNew.this, ChatActivityNew.this);
                            } else {
                                uiHelper.redirectToLogin(ChatActivityNew.this);
                            }
                        } else {
                            // Any other error status shows the server's message when an
                            // ErrorResponse is obtained, else a generic message.
                            ErrorResponse errorResponse = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
                            if (errorResponse != null) {
                                uiHelper.showToast(getApplicationContext(), errorResponse.message);
                            } else {
                                uiHelper.showToast(ChatActivityNew.this, getString(R.string.something_went_wrong));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ChatListResponse> call, Throwable e) {
                    uiHelper.dismissDialog(progressDialog);
                    uiHelper.showToast(ChatActivityNew.this, getString(R.string.something_went_wrong));
                }
            });
        } else {
            uiHelper.dismissDialog(progressDialog);
            uiHelper.showToast(ChatActivityNew.this, getString(R.string.error_no_internet_found));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation runs on a background thread and its result reaches ViewCallbackHandler on the
        // main thread only after onCreate returns, so uiHelper below is set by then.
        new AsyncLayoutInflater(this).inflate(R.layout.activity_chat_new, null, new ViewCallbackHandler(7, this));
        uiHelper = app.ui.SessionManager.getInstance();
        setBottomMenuSelected(3, false, false, false, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Opens a chat with the given SIP address, reusing a room when possible. With no default
     * account, no conference factory URI, or basic chat enabled, a basic room is looked up and
     * opened only if found. Otherwise a one-to-one room is searched and, failing that, created and
     * opened once it reaches Created.
     */
    public final void startChatWith(Address address) {
        Core core = CoreManager.getCore();
        Account account = core.getDefaultAccount();
        if (account != null) {
            account.getParams().getConferenceFactoryUri();
        }
        Address peerAddress = null;
        if (address != null) {
            Log.e("ChatActivityNew", "[Chat Room Creation] Using search result without an address, trying with phone number...");
            peerAddress = address;
        }

        if (address == null) {
            Log.e("ChatActivityNew",
                    "[Chat Room Creation] Can't create a chat room without a valid address !");
            return;
        } else {
            if (account != null && account.getParams().getIdentityAddress().weakEqual(address)) {
                Log.e("ChatActivityNew",
                        "[Chat Room Creation] Can't create a 1-to-1 chat room with myself !");
                return;
            }
        }

        if (account == null || account.getParams().getConferenceFactoryUri() == null ||
                SessionManager.getInstance().isBasicChatEnabled()) {
            ChatRoom chatRoom;
            if (account != null) {
                chatRoom =
                        core.getChatRoom(peerAddress, account.getParams().getIdentityAddress());
            } else {
                chatRoom = core.getChatRoom(peerAddress);
            }

            if (chatRoom != null) {

                openConversation(toNumber, toName, chatRoom.getLocalAddress(), chatRoom.getPeerAddress());
            }
        } else {
            // The final false asks for a room without encryption, matching the unencrypted params
            // used when one must be created.
            chatRoom = core.findOneToOneChatRoom(account.getParams().getIdentityAddress(), peerAddress, false);
            if (chatRoom == null) {
                ChatRoomParams params = core.createDefaultChatRoomParams();
                params.setEncryptionEnabled(false);
                params.setGroupEnabled(false);
                params.setBackend(ChatRoomBackend.FlexisipChat);
                // Creation is asynchronous, so opening waits for the listener below to see the
                // Created state.
                chatRoom = core.createChatRoom(params, account.getParams().getIdentityAddress(), new Address[]{peerAddress});
                if (chatRoom != null) {
                    // Number and name are copied now so the listener opens this request's
                    // conversation even if the fields change meanwhile.
                    final String number = toNumber, name = toName;
                    ChatRoomListenerStub listener = new ChatRoomListenerStub() {
                        @Override
                        public void onStateChanged(ChatRoom cr, ChatRoom.State newState) {
                            if (newState == ChatRoom.State.Created) {
                                // Each terminal state removes the listener, so it acts at most
                                // once for this room.
                                cr.removeListener(this);
                                openConversation(number, name, cr.getLocalAddress(), cr.getPeerAddress());
                            } else if (newState == ChatRoom.State.CreationFailed) {
                                cr.removeListener(this);
                                Log.e("ChatActivityNew", "chat room creation failed");
                                uiHelper.showToast(ChatActivityNew.this, "chat room creation failed");
                            }

                        }
                    };
                    chatRoom.addListener(listener);
                } else {
                    Log.e("ChatActivityNew",
                            "[Chat Room Creation Fragment] createChatRoom returned null...");
                }
            } else {
                openConversation(toNumber, toName, chatRoom.getLocalAddress(), chatRoom.getPeerAddress());
            }
        }
    }

    /**
     * Addresses travel as plain URI strings, each only when non-null; request code 1010 is what
     * onActivityResult matches to reload the list.
     */
    public final void openConversation(String toNumber, String toName, Address localAddress, Address remoteAddress) {
        Intent intent = new Intent(this, ChatConversationActivityNew.class);
        Bundle bundle = new Bundle();
        if (localAddress != null) {
            bundle.putSerializable("LocalSipUri", localAddress.asStringUriOnly());
        }
        if (remoteAddress != null) {
            bundle.putSerializable("RemoteSipUri", remoteAddress.asStringUriOnly());
        }
        bundle.putString("CHAT_TO_NUMBER", toNumber);
        bundle.putString("CHAT_TO_NAME", toName);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1010);

    }

    @Override
    public final void setMenuName(TextView title) {
        title.setText(R.string.im);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The refresh receiver listens for the local action filter_string only while resumed, and
        // only if broadcastManager has been set.
        if (broadcastManager != null) {
            broadcastManager.registerReceiver(refreshReceiver, new IntentFilter("filter_string"));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the conversation screen reloads, whatever the resultCode, so rows
        // reflect messages sent there.
        if (requestCode == 1010) {
            String extension_number = SessionManager.getInstance().getExtensionNumber();
            String tenant_id = SessionManager.getInstance().getTenantId();
            String authToken = SessionManager.getInstance().getAuthToken();
            loadChatList(extension_number, tenant_id, authToken);
        }
    }
}
