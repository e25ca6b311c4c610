/*
 * Binds a conversation's messages to a sent-row and a received-row layout and runs audio and video
 * playback through one shared MediaPlayer. getItemViewType sorts rows by direction,
 * onBindViewHolder shows one of five content containers per media type and checks Downloads for
 * saved files, and each holder's clicks either pass the message to the hosting activity or start,
 * pause and resume playback. Playback state is shared adapter state: playingPosition, mediaPlayer,
 * currentHolder and the stored sender and receiver holders. A Handler tick every 100 ms moves the
 * playing row's seek bar until a reset removes the pending message.
 */
package app.adapters;

import androidx.core.content.ContextCompat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralnorix.hoduphone.activity.SmsConversationActivity;
import com.ralnorix.jrcpabx.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listeners.ConversationHost;
import models.SmsMessage;

public final class SmsConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Handler.Callback {
    /**
     * View-type codes returned by getItemViewType and read back in onCreateViewHolder; they only need to differ
     * from each other.
     */
    private static final int MESSAGE_USER_SENT = 11;
    private static final int MESSAGE_USER_RECEIVED = 12;
    /**
     * The what code of the seek-bar tick; handleMessage acts only on it, and removeMessages with
     * this code is how each stop path cancels the loop.
     */
    private static final int MSG_UPDATE_STATE = 1845;
    /**
     * Built with this adapter as its callback and the constructing thread's looper, so each tick
     * lands in handleMessage on that thread.
     */
    public Handler handler;
    /**
     * Declared as ConversationHost but cast to SmsConversationActivity on every click and
     * long-click path, so it must be that activity.
     */
    public ConversationHost host;
    /**
     * One player for all rows; null until the first playback, after releasePlayer, and after
     * startPlayback fails to create one.
     */
    public MediaPlayer mediaPlayer;
    /**
     * -1 means nothing is playing. Any other value is an index into messages and is compared with
     * holder.getAdapterPosition() to find the playing row.
     */
    public int playingPosition;
    public List<File> files;
    public List<String> fileNames;
    /**
     * Indexed directly by adapter position everywhere; updateMessages swaps in a new list
     * reference.
     */
    public List<SmsMessage> messages;
    /**
     * Last ReceiverHolder that started playback or was rebound at playingPosition; resetProgress
     * and resetPlayIcon act only on a holder equal to it.
     */
    public ReceiverHolder receiverHolder;
    /**
     * Sender counterpart of receiverHolder; handleMessage writes the seek bar through it when
     * currentHolder is a SenderHolder.
     */
    public SenderHolder senderHolder;
    /**
     * Holder that last started playback; its type, not the type of the row being handled, picks
     * the branch in startPlayback, handleMessage and releasePlayer.
     */
    public RecyclerView.ViewHolder currentHolder;

    /**
     * playingPosition starts at -1 so no row binds as playing; the activity becomes host.
     */
    public SmsConversationAdapter(ArrayList<SmsMessage> messages, ArrayList<String> fileNames, ArrayList<File> files, SmsConversationActivity smsConversationActivity) {
        this.messages = messages;
        this.fileNames = fileNames;
        this.files = files;
        this.host = smsConversationActivity;
        playingPosition = -1;
        handler = new Handler(this);
    }

    // Creates the player for the current holder and attaches its surface for videos.
    public static void startPlayback(SmsConversationAdapter adapter, String path, String type) {
        // Reads senderHolder or receiverHolder according to currentHolder's type, so the caller
        // sets both first, as the play/pause clicks do. With currentHolder null nothing is
        // created.
        if (adapter.currentHolder instanceof SenderHolder) {
            // MediaPlayer.create prepares the source synchronously and returns null when it can't
            // be opened.
            adapter.mediaPlayer = MediaPlayer.create(adapter.senderHolder.itemView.getContext(), Uri.parse(path));
            if (adapter.mediaPlayer == null) {
                // On failure pending ticks are dropped and playingPosition goes back to -1; the
                // caller detects this by mediaPlayer being null.
                adapter.handler.removeMessages(MSG_UPDATE_STATE);
                adapter.playingPosition = -1;
                return;
            }
            // Only the Video type gets a display surface, set before start; audio plays without
            // one.
            if (type.equalsIgnoreCase("Video")) {
                adapter.mediaPlayer.setDisplay(adapter.senderHolder.videoSurface.getHolder());
            }

            // Sent rows get MediaCompletionListener while received rows get
            // MediaReplayCompletionListener, each constructed with this adapter.
            adapter.mediaPlayer.setOnCompletionListener(new MediaCompletionListener(adapter));
            adapter.mediaPlayer.start();
        } else if (adapter.currentHolder instanceof ReceiverHolder) {
            // Mirrors the sender branch, using receiverHolder's context and surface.
            adapter.mediaPlayer = MediaPlayer.create(adapter.receiverHolder.itemView.getContext(), Uri.parse(path));
            if (adapter.mediaPlayer == null) {
                adapter.handler.removeMessages(MSG_UPDATE_STATE);
                adapter.playingPosition = -1;
                return;
            }
            if (type.equalsIgnoreCase("Video")) {
                adapter.mediaPlayer.setDisplay(adapter.receiverHolder.videoSurface.getHolder());
            }

            adapter.mediaPlayer.setOnCompletionListener(new MediaReplayCompletionListener(adapter));
            adapter.mediaPlayer.start();
        }
    }

    // Public Downloads folder, or null when external storage isn't mounted.
    public static File getDownloadDirectory() {
        // Callers pass the result straight into new File(parent, name); when this returns null,
        // Java treats the name alone as a relative path, so exists() then checks the process
        // working directory instead.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }
        return null;

    }

    /**
     * The holder must match call: "OUT" is cast to SenderHolder and any other value to
     * ReceiverHolder, as in getItemViewType. message.selected picks the selected drawable; otherwise the
     * unselected one is set, so a reused row never keeps an old highlight.
     */
    public static void updateSelectionBackground(SmsMessage message, RecyclerView.ViewHolder holder, String call) {
        if (message.selected) {
            if (call.equalsIgnoreCase("OUT")) {
                ((SenderHolder) holder).mainContainer.setBackgroundResource(R.drawable.selection_bg);
            } else {
                ((ReceiverHolder) holder).mainContainer.setBackgroundResource(R.drawable.selection_bg);
            }
        } else if (call.equalsIgnoreCase("OUT")) {
            ((SenderHolder) holder).mainContainer.setBackgroundResource(R.drawable.un_selection_bg);
        } else {
            ((ReceiverHolder) holder).mainContainer.setBackgroundResource(R.drawable.un_selection_bg);
        }
    }

    /**
     * Each branch sets all five content containers, not only the one it shows, because holders are
     * reused across message types. A message whose getDirection() is neither "OUT" nor "IN" gets the sender
     * layout but is left unbound here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Direction and media type are compared ignoring case, so both getters must return
        // non-null strings for every message.
        SmsMessage message = messages.get(position);
        if (message.getDirection().equalsIgnoreCase("OUT")) {
            // Sent media types are tested as Audio, Image, Video, then text; any other value falls
            // to the plain-body branch.
            if (message.getMediaType().equalsIgnoreCase("Audio")) {
                ((SenderHolder) holder).audioContainer.setVisibility(View.VISIBLE);
                ((SenderHolder) holder).senderImageContainer.setVisibility(View.GONE);
                ((SenderHolder) holder).documentContainer.setVisibility(View.GONE);
                ((SenderHolder) holder).textContainer.setVisibility(View.GONE);
                ((SenderHolder) holder).videoContainer.setVisibility(View.GONE);

                ((SenderHolder) holder).audioIcon.setImageResource(R.drawable.ic_audio_file);

                // Rebinding the playing row makes this view the stored senderHolder, so ticks and
                // resets reach the view now on screen, then updateProgressUi syncs its bar and
                // icon with the player.
                if (position == playingPosition) {
                    senderHolder = (SenderHolder) holder;
                    updateProgressUi(message.getDirection());


                } else {
                    // resetProgress acts only if this view is the stored senderHolder, which
                    // happens when the previously playing view is reused for another row; it then
                    // zeroes the bar and cancels ticks.
                    resetProgress(holder);
                }

                ((SenderHolder) holder).audioFileName.setText(message.getFileName());
                ((SenderHolder) holder).senderTime.setText(message.getTime());

                // The saved copy is looked up by file name alone in Downloads, so any file there
                // with that name counts as downloaded.
                File file = new File(getDownloadDirectory(), message.getFileName());
                // A saved file shows the play/pause control; otherwise only the download control
                // shows.
                if (file.exists()) {
                    // Recording the local path here makes the play click use the downloaded file
                    // instead of getMediaUrl().
                    message.localPath = file.getAbsolutePath();

                    ((SenderHolder) holder).downloadLayout.setVisibility(View.GONE);
                    ((SenderHolder) holder).playPauseLayout.setVisibility(View.VISIBLE);
                } else {
                    ((SenderHolder) holder).downloadLayout.setVisibility(View.VISIBLE);
                    ((SenderHolder) holder).playPauseLayout.setVisibility(View.GONE);

                }
                updateSelectionBackground(message, holder, message.getDirection());

            } else if (message.getMediaType().equalsIgnoreCase("Image")) {
                ((SenderHolder) holder).audioContainer.setVisibility(View.GONE);
                ((SenderHolder) holder).senderImageContainer.setVisibility(View.VISIBLE);
                ((SenderHolder) holder).documentContainer.setVisibility(View.GONE);
                ((SenderHolder) holder).textContainer.setVisibility(View.GONE);
                ((SenderHolder) holder).videoContainer.setVisibility(View.GONE);
                ((SenderHolder) holder).senderImage.setVisibility(View.VISIBLE);
                ((SenderHolder) holder).imageFileError.setVisibility(View.GONE);
                ((SenderHolder) holder).imageFileName.setText(message.getFileName());
                // Only png, jpeg, gif and jpg set a type icon; any other extension leaves the icon
                // the view already had.
                if (message.getFileExtension().equalsIgnoreCase("png")) {
                    ((SenderHolder) holder).image.setImageResource(R.drawable.ic_png_file);
                } else if (message.getFileExtension().equalsIgnoreCase("jpeg")) {
                    ((SenderHolder) holder).image.setImageResource(R.drawable.ic_jpeg_file);
                } else if (message.getFileExtension().equalsIgnoreCase("gif")) {
                    ((SenderHolder) holder).image.setImageResource(R.drawable.ic_gif_file);
                } else if (message.getFileExtension().equalsIgnoreCase("jpg")) {
                    ((SenderHolder) holder).image.setImageResource(R.drawable.ic_jpg_file);
                }

                // The preview was made visible and the error text hidden just above, so a reused
                // row that failed earlier shows images again; SenderImageCallback reverses that on
                // failure, and the placeholder covers the view while loading.
                Glide.with(holder.itemView.getContext()).load(message.getMediaUrl())
                        .placeholder(R.drawable.image_loading_progress).listener(new SenderImageCallback(holder, message))
                        .into(((SenderHolder) holder).senderImage);

                ((SenderHolder) holder).senderTime.setText(message.getTime());

                updateSelectionBackground(message, holder, message.getDirection());

            } else if (message.getMediaType().equalsIgnoreCase("Video")) {
                ((SenderHolder) holder).audioContainer.setVisibility(View.GONE);
                ((SenderHolder) holder).senderImageContainer.setVisibility(View.GONE);
                ((SenderHolder) holder).documentContainer.setVisibility(View.GONE);
                ((SenderHolder) holder).textContainer.setVisibility(View.GONE);
                ((SenderHolder) holder).videoContainer.setVisibility(View.VISIBLE);

                ((SenderHolder) holder).videoPlayIcon.setVisibility(View.VISIBLE);

                // Only mp4 sets the video type icon; other extensions keep the current one.
                if (message.getFileExtension().equalsIgnoreCase("mp4")) {
                    ((SenderHolder) holder).videoIcon.setImageResource(R.drawable.ic_video_file);
                }

                // The playing video row is stored as senderHolder but, unlike audio, gets no
                // updateProgressUi call here.
                if (position == playingPosition) {
                    senderHolder = (SenderHolder) holder;

                }
                ((SenderHolder) holder).videoFileName.setText(message.getFileName());

                // The preview loads from getMediaUrl with no placeholder or failure listener.
                Glide.with(holder.itemView.getContext()).load(message.getMediaUrl()).into(((SenderHolder) holder).videoPreview);

                updateSelectionBackground(message, holder, message.getDirection());

            } else if (message.getMediaType().equalsIgnoreCase("text")) {
                ((SenderHolder) holder).audioContainer.setVisibility(View.GONE);
                ((SenderHolder) holder).senderImageContainer.setVisibility(View.GONE);
                ((SenderHolder) holder).documentContainer.setVisibility(View.VISIBLE);
                ((SenderHolder) holder).textContainer.setVisibility(View.GONE);
                ((SenderHolder) holder).videoContainer.setVisibility(View.GONE);

                ((SenderHolder) holder).fileName.setText(message.getFileName());
                ((SenderHolder) holder).senderTime.setText(message.getTime());
                // A getMediaType() value of "text" is a file attachment shown in the document container;
                // plain messages reach the last else. Only vcf files get a download check.
                if (message.getFileExtension().equalsIgnoreCase("pdf")) {
                    ((SenderHolder) holder).fileTypeIcon.setImageResource(R.drawable.ic_pdf_file);
                } else if (message.getFileExtension().equalsIgnoreCase("vcf")) {
                    ((SenderHolder) holder).fileTypeIcon.setImageResource(R.drawable.ic_vcf_file);

                    // Same Downloads lookup as for audio: a saved vcf records localPath and hides
                    // the download icon.
                    File file = new File(getDownloadDirectory(), message.getFileName());
                    if (file.exists()) {

                        message.localPath = file.getAbsolutePath();

                        ((SenderHolder) holder).fileDownloadIcon.setVisibility(View.GONE);
                    } else {
                        ((SenderHolder) holder).fileDownloadIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((SenderHolder) holder).fileTypeIcon.setImageResource(R.drawable.ic_txt_file);
                }

                // Hides the download icon for pdf and every other non-vcf file, so it shows only
                // for a vcf not yet saved.
                if (!message.getFileExtension().equalsIgnoreCase("vcf")) {
                    ((SenderHolder) holder).fileDownloadIcon.setVisibility(View.GONE);
                }

                updateSelectionBackground(message, holder, message.getDirection());
            } else {
                ((SenderHolder) holder).audioContainer.setVisibility(View.GONE);
                ((SenderHolder) holder).senderImageContainer.setVisibility(View.GONE);
                ((SenderHolder) holder).documentContainer.setVisibility(View.GONE);
                ((SenderHolder) holder).textContainer.setVisibility(View.VISIBLE);
                ((SenderHolder) holder).videoContainer.setVisibility(View.GONE);

                ((SenderHolder) holder).senderMessage.setText(message.getBody());
                ((SenderHolder) holder).senderMessage.setLinkTextColor(ContextCompat.getColor(((SenderHolder) holder).senderMessage.getContext(), R.color.white));
                ((SenderHolder) holder).senderTime.setText(message.getTime());
                // Must follow setText, since Linkify scans the text already in the view; only web
                // URLs become links, in the white set above.
                Linkify.addLinks(((SenderHolder) holder).senderMessage, Linkify.WEB_URLS);

                updateSelectionBackground(message, holder, message.getDirection());
            }
        } else if (message.getDirection().equalsIgnoreCase("IN")) {
            // Received media types are tested as Image, Audio, Video, then Text; the order doesn't
            // change the result since each test is an exact match.
            if (message.getMediaType().equalsIgnoreCase("Image")) {
                ((ReceiverHolder) holder).receiverImageContainer.setVisibility(View.VISIBLE);
                ((ReceiverHolder) holder).audioContainer.setVisibility(View.GONE);
                ((ReceiverHolder) holder).documentContainer.setVisibility(View.GONE);
                ((ReceiverHolder) holder).textContainer.setVisibility(View.GONE);
                ((ReceiverHolder) holder).videoContainer.setVisibility(View.GONE);

                ((ReceiverHolder) holder).receiverImage.setVisibility(View.VISIBLE);
                ((ReceiverHolder) holder).imageFileError.setVisibility(View.GONE);
                ((ReceiverHolder) holder).imageFileName.setText(message.getFileName());

                if (message.getFileExtension().equalsIgnoreCase("png")) {
                    ((ReceiverHolder) holder).image.setImageResource(R.drawable.ic_png_file);
                } else if (message.getFileExtension().equalsIgnoreCase("jpeg")) {
                    ((ReceiverHolder) holder).image.setImageResource(R.drawable.ic_jpeg_file);
                } else if (message.getFileExtension().equalsIgnoreCase("gif")) {
                    ((ReceiverHolder) holder).image.setImageResource(R.drawable.ic_gif_file);
                } else if (message.getFileExtension().equalsIgnoreCase("jpg")) {
                    ((ReceiverHolder) holder).image.setImageResource(R.drawable.ic_jpg_file);
                }
                // Same reset-then-load as sent images, with ReceiverImageCallback swapping in the
                // error text on failure.
                Glide.with(holder.itemView.getContext()).load(message.getMediaUrl())
                        .placeholder(R.drawable.image_loading_progress).listener(new ReceiverImageCallback(holder, message))
                        .into(((ReceiverHolder) holder).receiverImage);

                ((ReceiverHolder) holder).receiverTime.setText(message.getTime());

                updateSelectionBackground(message, holder, message.getDirection());

            } else if (message.getMediaType().equalsIgnoreCase("Audio")) {
                ((ReceiverHolder) holder).textContainer.setVisibility(View.GONE);
                ((ReceiverHolder) holder).receiverImageContainer.setVisibility(View.GONE);
                ((ReceiverHolder) holder).audioContainer.setVisibility(View.VISIBLE);
                ((ReceiverHolder) holder).documentContainer.setVisibility(View.GONE);
                ((ReceiverHolder) holder).videoContainer.setVisibility(View.GONE);
                ((ReceiverHolder) holder).audioIcon.setImageResource(R.drawable.ic_audio_file);

                // Same rebinding rule as sent audio, storing receiverHolder and taking the IN
                // branch of updateProgressUi.
                if (position == playingPosition) {
                    receiverHolder = (ReceiverHolder) holder;
                    updateProgressUi(message.getDirection());

                } else {
                    // Resets only when this view is the stored receiverHolder.
                    resetProgress(holder);
                }

                ((ReceiverHolder) holder).audioFileName.setText(message.getFileName());
                ((ReceiverHolder) holder).receiverTime.setText(message.getTime());

                // localPath is set only when the file exists and is never cleared here, so once
                // found it stays the play source on later clicks.
                File file = new File(getDownloadDirectory(), message.getFileName());

                if (file.exists()) {
                    message.localPath = file.getAbsolutePath();

                    ((ReceiverHolder) holder).downloadLayout.setVisibility(View.GONE);
                    ((ReceiverHolder) holder).playPauseLayout.setVisibility(View.VISIBLE);
                } else {
                    ((ReceiverHolder) holder).downloadLayout.setVisibility(View.VISIBLE);
                    ((ReceiverHolder) holder).playPauseLayout.setVisibility(View.GONE);
                }

                updateSelectionBackground(message, holder, message.getDirection());
            } else if (message.getMediaType().equalsIgnoreCase("Video")) {
                ((ReceiverHolder) holder).textContainer.setVisibility(View.GONE);
                ((ReceiverHolder) holder).receiverImageContainer.setVisibility(View.GONE);
                ((ReceiverHolder) holder).audioContainer.setVisibility(View.GONE);
                ((ReceiverHolder) holder).documentContainer.setVisibility(View.GONE);
                ((ReceiverHolder) holder).videoContainer.setVisibility(View.VISIBLE);
                if (message.getFileExtension().equalsIgnoreCase("mp4")) {
                    ((ReceiverHolder) holder).videoIcon.setImageResource(R.drawable.ic_video_file);
                }
                // As for sent video, the playing row is only recorded, not synced.
                if (position == playingPosition) {
                    receiverHolder = (ReceiverHolder) holder;

                }
                ((ReceiverHolder) holder).videoPlayIcon.setVisibility(View.VISIBLE);
                ((ReceiverHolder) holder).videoFileName.setText(message.getFileName());
                Glide.with(holder.itemView.getContext()).load(message.getMediaUrl()).into(((ReceiverHolder) holder).videoPreview);

                updateSelectionBackground(message, holder, message.getDirection());
            } else if (message.getMediaType().equalsIgnoreCase("Text")) {
                ((ReceiverHolder) holder).textContainer.setVisibility(View.GONE);
                ((ReceiverHolder) holder).receiverImageContainer.setVisibility(View.GONE);
                ((ReceiverHolder) holder).audioContainer.setVisibility(View.GONE);
                ((ReceiverHolder) holder).documentContainer.setVisibility(View.VISIBLE);
                ((ReceiverHolder) holder).videoContainer.setVisibility(View.GONE);

                ((ReceiverHolder) holder).fileName.setText(message.getFileName());
                ((ReceiverHolder) holder).receiverTime.setText(message.getTime());
                if (message.getFileExtension().equalsIgnoreCase("pdf")) {
                    ((ReceiverHolder) holder).fileTypeIcon.setImageResource(R.drawable.ic_pdf_file);
                } else if (message.getFileExtension().equalsIgnoreCase("vcf")) {
                    ((ReceiverHolder) holder).fileTypeIcon.setImageResource(R.drawable.ic_vcf_file);

                    File file = new File(getDownloadDirectory(), message.getFileName());
                    if (file.exists()) {
                        message.localPath = file.getAbsolutePath();
                        ((ReceiverHolder) holder).fileDownloadIcon.setVisibility(View.GONE);
                    } else {
                        ((ReceiverHolder) holder).fileDownloadIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((ReceiverHolder) holder).fileTypeIcon.setImageResource(R.drawable.ic_txt_file);
                }

                // Hides the icon for every non-vcf file, as on the sent side.
                if (!message.getFileExtension().equalsIgnoreCase("vcf")) {
                    ((ReceiverHolder) holder).fileDownloadIcon.setVisibility(View.GONE);
                }

                updateSelectionBackground(message, holder, message.getDirection());
            } else {
                ((ReceiverHolder) holder).textContainer.setVisibility(View.VISIBLE);
                ((ReceiverHolder) holder).receiverImageContainer.setVisibility(View.GONE);
                ((ReceiverHolder) holder).audioContainer.setVisibility(View.GONE);
                ((ReceiverHolder) holder).documentContainer.setVisibility(View.GONE);
                ((ReceiverHolder) holder).videoContainer.setVisibility(View.GONE);

                ((ReceiverHolder) holder).receiverMessage.setLinkTextColor(ContextCompat.getColor(((ReceiverHolder) holder).receiverMessage.getContext(), R.color.black_color));
                ((ReceiverHolder) holder).receiverMessage.setText(message.getBody());
                // Added after setText, as on the sent side; links here are black.
                Linkify.addLinks(((ReceiverHolder) holder).receiverMessage, Linkify.WEB_URLS);
                ((ReceiverHolder) holder).receiverTime.setText(message.getTime());

                updateSelectionBackground(message, holder, message.getDirection());
            }
        }
    }

    /**
     * Any view type other than MESSAGE_USER_SENT gets the receiver layout and ReceiverHolder;
     * getItemViewType returns only the two codes.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == MESSAGE_USER_SENT) {
            View view = android.support.v4.media.a_2.a(viewGroup, R.layout.item_sender_sms_view, viewGroup, false);
            return new SenderHolder(view);
        } else {
            View view = android.support.v4.media.a_2.a(viewGroup, R.layout.item_receiver_sms_view, viewGroup, false);
            return new ReceiverHolder(view);
        }
    }

    /**
     * Stops a video whose row leaves the window: the preview and play icon are shown again so the
     * row looks idle, then the shared player is released. Audio keeps playing when scrolled away.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof SenderHolder) {
            // The NO_POSITION test comes first so messages.get never receives -1; only the row at
            // playingPosition matters.
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && playingPosition == holder.getAdapterPosition()) {
                if (messages.get(holder.getAdapterPosition()).getMediaType().equalsIgnoreCase("Video")) {
                    // A paused or finished video keeps its player; only one still playing is
                    // released.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        ((SenderHolder) holder).videoPreview.setVisibility(View.VISIBLE);

                        ((SenderHolder) holder).videoPlayIcon.setImageResource(R.drawable.ic_icon_material_play);
                        ((SenderHolder) holder).videoPlayIcon.setVisibility(View.VISIBLE);
                        // releasePlayer picks its branch from currentHolder, not from this holder,
                        // and resets the stored holder's bar and icon.
                        releasePlayer();
                    }
                }

            }
        } else if (holder instanceof ReceiverHolder) {
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && playingPosition == holder.getAdapterPosition()) {
                if (messages.get(holder.getAdapterPosition()).getMediaType().equalsIgnoreCase("Video")) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        ((ReceiverHolder) holder).videoPreview.setVisibility(View.VISIBLE);

                        ((ReceiverHolder) holder).videoPlayIcon.setImageResource(R.drawable.ic_icon_material_play);
                        ((ReceiverHolder) holder).videoPlayIcon.setVisibility(View.VISIBLE);
                        releasePlayer();
                    }
                }
            }
        }
    }

    /**
     * When the recycled view was at playingPosition, the stored view is reset and dropped so later
     * resets and ticks don't target a view reused elsewhere. A view already at NO_POSITION (-1)
     * also matches while playingPosition is -1, which clears the stored holder too.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof SenderHolder) {
            if (playingPosition == holder.getAdapterPosition()) {
                // Resets senderHolder, not the argument; resetProgress also cancels pending ticks
                // when senderHolder is non-null.
                resetProgress(senderHolder);
                resetPlayIcon(senderHolder);
                senderHolder = null;
            }
        } else if (holder instanceof ReceiverHolder) {
            // Same rule for received rows, using receiverHolder.
            if (playingPosition == holder.getAdapterPosition()) {
                resetProgress(receiverHolder);
                resetPlayIcon(receiverHolder);
                receiverHolder = null;
            }
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it moves with the row whenever messages shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        SmsMessage message = messages.get(position);

        // Only "IN", ignoring case, is a received row; every other direction, including unknown
        // ones, uses the sender layout.
        if (message.getDirection().equalsIgnoreCase("IN")) {
            return MESSAGE_USER_RECEIVED;
        }

        return MESSAGE_USER_SENT;
    }

    // Moves the seek bar along with playback, re-posting itself every 100 ms.
    @Override
    public boolean handleMessage(Message msg) {
        // Each tick reads the player position in milliseconds and re-posts itself; the loop ends
        // when removeMessages cancels the next tick, as resetProgress, updateProgressUi's paused
        // branch and a failed startPlayback do, or when currentHolder is null.
        switch (msg.what) {
            case MSG_UPDATE_STATE: {
                if (currentHolder instanceof SenderHolder) {
                    // Writes through senderHolder, which onClick sets together with currentHolder
                    // and which rebinding may move to the view now showing the playing row.
                    senderHolder.videoProgress.setProgress(mediaPlayer.getCurrentPosition());
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_STATE, 100);
                } else if (currentHolder instanceof ReceiverHolder) {
                    receiverHolder.progressBar.setProgress(mediaPlayer.getCurrentPosition());
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_STATE, 100);
                }
                // true marks the tick handled; any other what code falls through to false.
                return true;
            }

        }
        return false;
    }

    /**
     * Releases the shared player and sets playingPosition to -1, first resetting the stored holder
     * of currentHolder's type if one is kept. Needs mediaPlayer non-null whenever currentHolder is
     * set; with currentHolder null it does nothing.
     */
    public void releasePlayer() {
        if (currentHolder instanceof SenderHolder) {
            if (senderHolder != null) {
                resetProgress(senderHolder);
                resetPlayIcon(senderHolder);
            }

            // mediaPlayer is nulled right after release so later null checks see no player.
            mediaPlayer.release();
            mediaPlayer = null;
            playingPosition = -1;
        } else if (currentHolder instanceof ReceiverHolder) {
            if (receiverHolder != null) {
                resetProgress(receiverHolder);
                resetPlayIcon(receiverHolder);
            }

            mediaPlayer.release();
            mediaPlayer = null;
            playingPosition = -1;
        }
    }

    /**
     * Restores the play icon on a video row, but only for the holder stored as senderHolder or
     * receiverHolder; any other holder or null is ignored.
     */
    public void resetPlayIcon(RecyclerView.ViewHolder holder) {
        if (holder instanceof SenderHolder) {
            if (holder == senderHolder) {
                ((SenderHolder) holder).videoPlayIcon.setImageResource(R.drawable.ic_icon_material_play);
                ((SenderHolder) holder).videoPlayIcon.setVisibility(View.VISIBLE);

            }
        } else if (holder instanceof ReceiverHolder) {
            if (holder == receiverHolder) {
                ((ReceiverHolder) holder).videoPlayIcon.setImageResource(R.drawable.ic_icon_material_play);
                ((ReceiverHolder) holder).videoPlayIcon.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Cancels the tick loop, zeroes and disables the bar and shows the play icon, again only for
     * the stored holder of that type; other holders and null are ignored.
     */
    public void resetProgress(RecyclerView.ViewHolder holder) {
        if (holder instanceof SenderHolder) {
            if (holder == senderHolder) {
                handler.removeMessages(MSG_UPDATE_STATE);
                ((SenderHolder) holder).videoProgress.setProgress(0);
                ((SenderHolder) holder).videoProgress.setEnabled(false);

                ((SenderHolder) holder).playPauseIcon.setImageResource(R.drawable.ic_icon_material_play);
            }
        } else if (holder instanceof ReceiverHolder) {
            if (holder == receiverHolder) {
                handler.removeMessages(MSG_UPDATE_STATE);
                ((ReceiverHolder) holder).progressBar.setProgress(0);
                ((ReceiverHolder) holder).progressBar.setEnabled(false);

                ((ReceiverHolder) holder).playPauseIcon.setImageResource(R.drawable.ic_icon_material_play);
            }
        }
    }

    /**
     * Replaces the list and redraws every row; code 1 also jumps to position 0, and any other code
     * keeps the scroll. playingPosition is left as is and now indexes the new list.
     */
    public void updateMessages(ArrayList<SmsMessage> messages, RecyclerView recyclerView, int code) {
        this.messages = messages;
        notifyDataSetChanged();
        if (code == 1) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Syncs the stored row with the player: bar max is the duration and progress the current
     * position, both in milliseconds. Needs mediaPlayer and the stored holder for that direction
     * non-null; a direction other than OUT or IN does nothing.
     */
    public void updateProgressUi(String call) {
        if (call.equalsIgnoreCase("OUT")) {
            senderHolder.videoProgress.setMax(mediaPlayer.getDuration());
            senderHolder.videoProgress.setProgress(mediaPlayer.getCurrentPosition());
            // Example: a 30000 ms clip that is playing at 12000 ms gives max 30000, progress
            // 12000, an enabled bar, the pause icon and a tick 100 ms later.
            if (mediaPlayer.isPlaying()) {
                senderHolder.videoProgress.setEnabled(true);
                handler.sendEmptyMessageDelayed(MSG_UPDATE_STATE, 100);
                senderHolder.playPauseIcon.setImageResource(R.drawable.ic_icon_material_pause);
            } else {
                // Paused or stopped: the bar shows 0 and is disabled even though the player keeps
                // its position, so resuming the clip at 12000 ms makes the next tick jump the bar
                // back to 12000.
                senderHolder.videoProgress.setEnabled(false);
                senderHolder.videoProgress.setProgress(0);
                handler.removeMessages(MSG_UPDATE_STATE);
                senderHolder.playPauseIcon.setImageResource(R.drawable.ic_icon_material_play);
            }
        } else if (call.equalsIgnoreCase("IN")) {
            // Receiver rows use progressBar the same way.
            receiverHolder.progressBar.setMax(mediaPlayer.getDuration());
            receiverHolder.progressBar.setProgress(mediaPlayer.getCurrentPosition());
            if (mediaPlayer.isPlaying()) {
                receiverHolder.progressBar.setEnabled(true);
                handler.sendEmptyMessageDelayed(MSG_UPDATE_STATE, 100);
                receiverHolder.playPauseIcon.setImageResource(R.drawable.ic_icon_material_pause);
            } else {
                receiverHolder.progressBar.setEnabled(false);
                receiverHolder.progressBar.setProgress(0);
                handler.removeMessages(MSG_UPDATE_STATE);
                receiverHolder.playPauseIcon.setImageResource(R.drawable.ic_icon_material_play);
            }
        }
    }

    /**
     * Row for sent messages: holds the sender layout's views and handles taps, long presses and
     * seek-bar drags for its current adapter position, using the adapter's shared playback fields.
     */
    public final class SenderHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
            View.OnLongClickListener {
        /**
         * All five content containers and the outer mainContainer sit in one layout;
         * onBindViewHolder picks which one is visible per message.
         */
        public ConstraintLayout textContainer, senderImageContainer, audioContainer, documentContainer, videoContainer, mainContainer;
        public TextView senderMessage, imageFileName, imageFileError, audioFileName, fileName, videoFileName, senderTime;
        public ImageView senderImage, audioIcon, playPauseIcon, fileTypeIcon, fileDownloadIcon, videoPreview, videoPlayIcon, image, videoIcon;
        public LinearLayout downloadLayout, playPauseLayout;
        /**
         * Progress bar for sent audio; updateProgressUi and handleMessage drive it in
         * milliseconds.
         */
        public SeekBar videoProgress;
        /**
         * Video frames go here through startPlayback's setDisplay.
         */
        public SurfaceView videoSurface;

        public SenderHolder(View view) {
            super(view);
            textContainer = view.findViewById(R.id.clTextMessage);
            senderImageContainer = view.findViewById(R.id.clSenderImage);
            audioContainer = view.findViewById(R.id.clAudio);
            documentContainer = view.findViewById(R.id.clDocuments);
            videoContainer = view.findViewById(R.id.clVideo);
            mainContainer = view.findViewById(R.id.clMain);
            senderMessage = view.findViewById(R.id.tvSenderMessage);
            imageFileName = view.findViewById(R.id.tvImageFileName);
            imageFileError = view.findViewById(R.id.tvImageFileError);
            audioFileName = view.findViewById(R.id.tvAudioFileName);
            TextView tvDocumentTime = view.findViewById(R.id.tvTotalTime);
            fileName = view.findViewById(R.id.tvFileName);
            videoFileName = view.findViewById(R.id.tvVideoFileName);
            senderTime = view.findViewById(R.id.tvSenderTime);
            senderImage = view.findViewById(R.id.ivSenderImage);
            audioIcon = view.findViewById(R.id.ivAudio);
            playPauseIcon = view.findViewById(R.id.ivPlayPause);
            fileTypeIcon = view.findViewById(R.id.ivFileExtensionImage);
            fileDownloadIcon = view.findViewById(R.id.ivFileDownload);
            videoPreview = view.findViewById(R.id.ivVideoPreview);
            videoPlayIcon = view.findViewById(R.id.ivVideoPlay);
            image = view.findViewById(R.id.ivImage);
            videoIcon = view.findViewById(R.id.ivVideo);
            downloadLayout = view.findViewById(R.id.llDownload);
            playPauseLayout = view.findViewById(R.id.llPlayPause);
            videoProgress = view.findViewById(R.id.sbProgress);
            videoSurface = view.findViewById(R.id.videoSurface);
            // Every tap goes through onClick, which dispatches on the view id.
            playPauseLayout.setOnClickListener(this);
            downloadLayout.setOnClickListener(this);
            fileDownloadIcon.setOnClickListener(this);
            senderImage.setOnClickListener(this);
            videoContainer.setOnClickListener(this);
            documentContainer.setOnClickListener(this);
            mainContainer.setOnClickListener(this);
            videoPlayIcon.setOnClickListener(this);
            audioContainer.setOnClickListener(this);
            // Long presses cover the same views except the download and play/pause controls.
            mainContainer.setOnLongClickListener(this);
            senderImage.setOnLongClickListener(this);
            videoContainer.setOnLongClickListener(this);
            videoPlayIcon.setOnLongClickListener(this);
            documentContainer.setOnLongClickListener(this);
            audioContainer.setOnLongClickListener(this);
            videoProgress.setOnSeekBarChangeListener(this);
            // Starts disabled so it can't be dragged before playback; updateProgressUi enables it
            // only while playing.
            videoProgress.setEnabled(false);
        }

        @Override
        public void onClick(View v) {
            // A row being removed or not yet laid out has NO_POSITION; the tap is dropped so
            // messages.get never receives -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            switch (v.getId()) {
                case R.id.ivVideoPlay:
                case R.id.ivSenderImage:
                case R.id.clVideo:
                case R.id.clDocuments:
                case R.id.clMain:
                // Opening needs host to be a SmsConversationActivity; the index comes from getAdapterPosition() at
                // click time.
                case R.id.clAudio: {
                    ((SmsConversationActivity) host).openAttachment(messages.get(getAdapterPosition()));
                    break;
                }
                case R.id.ivFileDownload:
                // The index from getAdapterPosition() is passed along with the message.
                case R.id.llDownload: {
                    ((SmsConversationActivity) host).downloadAttachment(messages.get(getAdapterPosition()), getAdapterPosition());
                    break;
                }
                case R.id.llPlayPause: {
                    // Same item toggles play/pause; another item replaces the current player.
                    if (getAdapterPosition() == playingPosition) {
                        // Same row: toggles the kept player, which must still be set; the
                        // updateProgressUi call below then swaps the icon and starts or stops the
                        // tick loop to match.
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        } else {
                            mediaPlayer.start();
                        }
                    } else {
                        // playingPosition changes before the old player is released. The release
                        // here bypasses releasePlayer, so playingPosition is reset to -1 here only
                        // when startPlayback cannot open the media.
                        playingPosition = getAdapterPosition();
                        // Both stored holders are reset because the old player may belong to
                        // either row type; resetProgress also cancels pending ticks.
                        if (mediaPlayer != null) {
                            if (senderHolder != null) {
                                resetProgress(senderHolder);
                                resetPlayIcon(senderHolder);
                            }
                            if (receiverHolder != null) {
                                resetProgress(receiverHolder);
                                resetPlayIcon(receiverHolder);
                            }
                            mediaPlayer.release();
                        }
                        // This row becomes senderHolder and currentHolder before startPlayback,
                        // which reads them; receiverHolder keeps its old value.
                        senderHolder = this;
                        currentHolder = this;
                        String url = "";
                        // A local path recorded during binding wins; otherwise getMediaUrl() is played.
                        if (TextUtils.isEmpty(messages.get(playingPosition).localPath)) {
                            url = messages.get(playingPosition).getMediaUrl();
                        } else {
                            url = messages.get(playingPosition).localPath;
                        }
                        startPlayback(SmsConversationAdapter.this, url, messages.get(playingPosition).getMediaType());
                        // mediaPlayer null means startPlayback failed; stopping here skips
                        // updateProgressUi, which needs a player.
                        if (mediaPlayer == null) {
                            break;
                        }
                    }
                    // Runs after both a toggle and a fresh start, so icon, bar range and tick loop
                    // follow the player's new state.
                    updateProgressUi(messages.get(playingPosition).getDirection());
                    break;
                }
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek; the tick's setProgress calls arrive with fromUser false.
            // Values are milliseconds because the bar's max is the duration.
            if (fromUser && mediaPlayer != null) {
                mediaPlayer.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public boolean onLongClick(View v) {
            // A long press on a row without a position is ignored and not consumed.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return false;
            switch (v.getId()) {
                case R.id.clVideo:
                case R.id.ivVideoPlay:
                case R.id.ivSenderImage:
                case R.id.clDocuments:
                case R.id.clMain:
                case R.id.clAudio: {
                    ((SmsConversationActivity) host).selectedMessage = messages.get(getAdapterPosition());
                    break;
                }
            }

            // Returning false leaves the press unconsumed, so Android still delivers the click on
            // release and onClick opens the attachment after the selection is recorded.
            return false;
        }
    }

    /**
     * Row for received messages; mirrors SenderHolder, with progressBar as its seek bar,
     * receiverHolder as its stored slot, and openAttachment wrapped in a try.
     */
    public final class ReceiverHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
            View.OnLongClickListener {
        public ConstraintLayout textContainer, receiverImageContainer, audioContainer, documentContainer, videoContainer, mainContainer;
        public TextView receiverMessage, imageFileName, imageFileError, audioFileName, fileName, videoFileName, receiverTime;
        public ImageView receiverImage, audioIcon, fileTypeIcon, fileDownloadIcon, videoPreview, videoPlayIcon, playPauseIcon, image, videoIcon;
        public LinearLayout downloadLayout, playPauseLayout;
        public SeekBar progressBar;
        public SurfaceView videoSurface;

        public ReceiverHolder(View view) {
            super(view);
            textContainer = view.findViewById(R.id.clTextMessage);
            receiverImageContainer = view.findViewById(R.id.clReceiverImage);
            audioContainer = view.findViewById(R.id.clAudio);
            documentContainer = view.findViewById(R.id.clDocuments);
            videoContainer = view.findViewById(R.id.clVideo);
            mainContainer = view.findViewById(R.id.clMain);
            receiverMessage = view.findViewById(R.id.tvReceiverMessage);
            imageFileName = view.findViewById(R.id.tvImageFileName);
            imageFileError = view.findViewById(R.id.tvImageFileError);
            audioFileName = view.findViewById(R.id.tvAudioFileName);
            fileName = view.findViewById(R.id.tvFileName);
            videoFileName = view.findViewById(R.id.tvVideoFileName);
            receiverTime = view.findViewById(R.id.tvReceiverTime);
            receiverImage = view.findViewById(R.id.ivReceiverImage);
            image = view.findViewById(R.id.ivImage);
            audioIcon = view.findViewById(R.id.ivAudio);
            ImageView ivAudioStatus = view.findViewById(R.id.ivDownload);
            fileTypeIcon = view.findViewById(R.id.ivFileExtensionImage);
            fileDownloadIcon = view.findViewById(R.id.ivFileDownload);
            videoIcon = view.findViewById(R.id.ivVideo);
            videoPreview = view.findViewById(R.id.ivVideoPreview);
            videoPlayIcon = view.findViewById(R.id.ivVideoPlay);
            playPauseIcon = view.findViewById(R.id.ivPlayPause);
            downloadLayout = view.findViewById(R.id.llDownload);
            playPauseLayout = view.findViewById(R.id.llPlayPause);
            videoSurface = view.findViewById(R.id.videoSurface);
            progressBar = view.findViewById(R.id.sbProgress);
            // Same listener wiring as the sender row.
            playPauseLayout.setOnClickListener(this);
            downloadLayout.setOnClickListener(this);
            fileDownloadIcon.setOnClickListener(this);
            receiverImage.setOnClickListener(this);
            videoContainer.setOnClickListener(this);
            documentContainer.setOnClickListener(this);
            mainContainer.setOnClickListener(this);
            videoPlayIcon.setOnClickListener(this);
            audioContainer.setOnClickListener(this);
            mainContainer.setOnLongClickListener(this);
            receiverImage.setOnLongClickListener(this);
            videoContainer.setOnLongClickListener(this);
            videoPlayIcon.setOnLongClickListener(this);
            documentContainer.setOnLongClickListener(this);
            audioContainer.setOnLongClickListener(this);
            progressBar.setOnSeekBarChangeListener(this);
            // Disabled until updateProgressUi enables it during playback.
            progressBar.setEnabled(false);
        }

        @Override
        public void onClick(View v) {
            // Taps without a position are dropped, as on the sender row.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            switch (v.getId()) {
                case R.id.ivReceiverImage:
                case R.id.clVideo:
                case R.id.clDocuments:
                case R.id.clMain:
                case R.id.ivVideoPlay:
                case R.id.clAudio: {
                    // Exceptions from openAttachment, including a failed cast of host, are printed
                    // and dropped, leaving the row unchanged.
                    try {
                        ((SmsConversationActivity) host).openAttachment(messages.get(getAdapterPosition()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case R.id.llDownload:
                // Download is not wrapped, so its exceptions still propagate.
                case R.id.ivFileDownload: {
                    ((SmsConversationActivity) host).downloadAttachment(messages.get(getAdapterPosition()), getAdapterPosition());
                    break;

                }
                case R.id.llPlayPause: {
                    // Same item toggles play/pause; another item replaces the current player.
                    if (getAdapterPosition() == playingPosition) {
                        // Toggles the kept player; updateProgressUi below then syncs icon and
                        // ticks.
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        } else {
                            mediaPlayer.start();
                        }

                    } else {
                        // Same switch-over as the sender row: playingPosition moves first, both
                        // stored holders are reset and the old player released, then this row
                        // becomes receiverHolder and currentHolder.
                        playingPosition = getAdapterPosition();
                        if (mediaPlayer != null) {
                            if (senderHolder != null) {
                                resetProgress(senderHolder);
                                resetPlayIcon(senderHolder);
                            }
                            if (receiverHolder != null) {
                                resetProgress(receiverHolder);
                                resetPlayIcon(receiverHolder);
                            }
                            mediaPlayer.release();
                        }
                        receiverHolder = this;
                        currentHolder = this;

                        String url = "";
                        // Prefers the localPath recorded at bind time over getMediaUrl.
                        if (TextUtils.isEmpty(messages.get(playingPosition).localPath)) {
                            url = messages.get(playingPosition).getMediaUrl();
                        } else {
                            url = messages.get(playingPosition).localPath;
                        }
                        startPlayback(SmsConversationAdapter.this, url, messages.get(playingPosition).getMediaType());
                        // Stops when startPlayback failed and left mediaPlayer null.
                        if (mediaPlayer == null) {
                            break;
                        }
                    }
                    // Uses the row's direction, which is IN for every receiver row, so the
                    // progressBar branch runs.
                    updateProgressUi(messages.get(playingPosition).getDirection());
                    break;
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return false;
            switch (v.getId()) {
                case R.id.ivReceiverImage:
                case R.id.clVideo:
                case R.id.clDocuments:
                case R.id.clMain:
                case R.id.ivVideoPlay:
                case R.id.clAudio: {
                    ((SmsConversationActivity) host).selectedMessage = messages.get(getAdapterPosition());
                    break;
                }
            }

            // Returns false, so the click also fires on release, as on the sender row.
            return false;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek the player.
            if (fromUser && mediaPlayer != null) {
                mediaPlayer.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
