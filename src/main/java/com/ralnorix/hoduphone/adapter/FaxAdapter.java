/*
 * Binds FaxItem records into rows showing status, contact name and avatar, date, sender, recipient
 * and type, and hands clicks to listeners built around the adapter and the item. The
 * FaxListingActivity given to the constructor is stored as the FaxCallback listener. version
 * decides whether a resend control can appear at all, and resendEnabled, set only through
 * updateItems, decides whether it is shown. updateItems swaps the list and the flag and calls
 * notifyDataSetChanged so every visible row is bound again with the new values.
 */
package com.ralnorix.hoduphone.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralnorix.hoduphone.activity.FaxListingActivity;
import com.ralnorix.jrcpabx.R;

import androidx.core.content.ContextCompat;

import app.contacts.Contact;
import app.contacts.ContactManager;

import de.hdodenhof.circleimageview.CircleImageView;

import app.fax.FaxItem;
import app.handlers.ActionClickListener2;
import app.handlers.ActionClickListener3;
import app.handlers.MultiClickListener;

import java.util.List;

import listeners.FaxCallback;

import app.ui.PrefsManager;

import app.session.SessionManager;

public final class FaxAdapter extends RecyclerView.Adapter {
	public List<FaxItem> items;

	public FaxCallback listener;
	/**
	 * Compared with 2.1f on each bind: 2.1f or lower hides the resend row, while 2.2f lets
	 * resendEnabled decide.
	 */
	public float version;
	/**
	 * False until updateItems sets it, so resend stays hidden after construction.
	 */
	public boolean resendEnabled;
	public FaxAdapter(List<FaxItem> items, float version, FaxListingActivity listener) {
		this.items = items;
		this.listener = listener;
		this.version = version;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = android.support.v4.media.a_2.a(parent, R.layout.item_fax_view, parent, false);

		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		ViewHolder myHolder = (ViewHolder) holder;
		final FaxItem item = items.get(position);

		if (item != null) {
			// The avatar steps below write ivUserImage only for rows that are not selected, so the
			// check icon set here stays on selected rows. A load still pending from the row's
			// previous bind is cleared first.
			Glide.with(myHolder.itemView.getContext()).clear(myHolder.ivUserImage);
			if (item.selected) {
				myHolder.clMain.setBackgroundResource(R.drawable.selection_bg);
				myHolder.ivUserImage.setImageResource(R.drawable.ic_check);
			} else {
				myHolder.clMain.setBackgroundResource(R.drawable.un_selection_bg);
				myHolder.ivUserImage.setImageResource(R.drawable.ic_avatar);
			}
			// tvFaxStatus setText
			if (SessionManager.getInstance().getLanguage().equals("tr")) {
				if (item.getStatus().equals("FAIL")) {
					myHolder.tvFaxStatus.setText(myHolder.tvFaxStatus.getContext().getResources().getString(R.string.fail));
				} else {
					myHolder.tvFaxStatus.setText(item.getStatus());
				}
			} else {
				myHolder.tvFaxStatus.setText(item.getStatus());
			}

			// The colour test ignores case, unlike the text test above, so a status of "fail"
			// shows red but keeps its raw text.
			if (item.getStatus().equalsIgnoreCase("FAIL")) {
				myHolder.tvFaxStatus.setTextColor(ContextCompat.getColor(myHolder.itemView.getContext(), R.color.red_color));
			} else {
				myHolder.tvFaxStatus.setTextColor(ContextCompat.getColor(myHolder.itemView.getContext(), R.color.success_color));
			}

			// PREF_CONTACT counts as true when never stored, so matching against device contacts
			// is the default. With it off, the name and image come from the fax item.
			if (PrefsManager.getInstance(myHolder.itemView.getContext()).getBoolean("PREF_CONTACT", true)) {
				String phoneNumber = item.getPhoneNumber();
				Contact contact = ContactManager.getInstance().getContactByNumber(phoneNumber);

				// A matched contact supplies the name and photoUri. Glide shows ic_avatar while
				// loading and again if the load fails.
				if (contact != null) {
					myHolder.tvUserName.setText(contact.name);
					if (!item.selected) {
						Glide.with(myHolder.itemView.getContext())
								.load(contact.photoUri)
								.placeholder(R.drawable.ic_avatar)
								.error(R.drawable.ic_avatar)
								.into(myHolder.ivUserImage);
					}
				} else {
					// With no matching contact the phone number stands in for the name.
					myHolder.tvUserName.setText(item.getPhoneNumber());
					if (!item.selected) {
						myHolder.ivUserImage.setImageResource(R.drawable.ic_avatar);
					}
				}
			} else {
				// A null or empty display name falls back to the phone number.
				if (item.getDisplayName() != null && !TextUtils.isEmpty(item.getDisplayName())) {
					myHolder.tvUserName.setText(item.getDisplayName());
				} else {
					myHolder.tvUserName.setText(item.getPhoneNumber());
				}
				if (!item.selected) {
					Glide.with(myHolder.itemView.getContext())
							.load(item.getImageUrl())
							.placeholder(R.drawable.ic_avatar)
							.error(R.drawable.ic_avatar)
							.into(myHolder.ivUserImage);
				}
			}

			myHolder.tvFaxDateTime.setText(item.getDateTime());
			myHolder.tvSender.setText(item.getSenderName());
			myHolder.tvSenderEmail.setText(item.getSenderEmail());
			myHolder.tvRecipient.setText(item.getRecipientName());
			myHolder.tvRecipientEmail.setText(item.getRecipientEmail());
			myHolder.tvFaxType.setText(item.getType());
			// When version is above 2.1f the click listener is attached even while resendEnabled
			// keeps the row GONE.
			if (version > 2.1f) {
				myHolder.llResend.setVisibility(resendEnabled ? View.VISIBLE : View.GONE);
				myHolder.llResend.setOnClickListener(new ActionClickListener2(4, this, item));
			} else {
				myHolder.llResend.setVisibility(View.GONE);
			}
			// Row taps and avatar taps go to different listener classes, each built with a fixed
			// code, this adapter and the item.
			myHolder.clMain.setOnClickListener(new ActionClickListener3(2, this, item));
			myHolder.ivUserImage.setOnClickListener(new MultiClickListener(8, this, item));

		}
	}

	/**
	 * Keeps the given list instance itself, so getItemCount and later binds read the caller's list
	 * from now on.
	 */
	public void updateItems(List<FaxItem> items, boolean resendEnabled) {
		this.items = items;
		this.resendEnabled = resendEnabled;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// items must be non-null from construction on; an empty list shows no rows.
		return items.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.clMain)
		public ConstraintLayout clMain;
		@BindView(R.id.ivUserImage)
		public CircleImageView ivUserImage;
		@BindView(R.id.tvUserName)
		public TextView tvUserName;
		@BindView(R.id.tvFaxDateTime)
		public TextView tvFaxDateTime;
		@BindView(R.id.tvFaxStatus)
		public TextView tvFaxStatus;
		@BindView(R.id.tvSender)
		public TextView tvSender;
		@BindView(R.id.tvSenderEmail)
		public TextView tvSenderEmail;
		@BindView(R.id.tvRecipient)
		public TextView tvRecipient;
		@BindView(R.id.tvRecipientEmail)
		public TextView tvRecipientEmail;
		@BindView(R.id.tvFaxType)
		public TextView tvFaxType;
		@BindView(R.id.llResend)
		public LinearLayout llResend;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

}
