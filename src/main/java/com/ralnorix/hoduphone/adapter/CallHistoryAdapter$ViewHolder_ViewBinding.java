package com.ralnorix.hoduphone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.ralnorix.jrcpabx.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CallHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    public CallHistoryAdapter$ViewHolder_ViewBinding(CallHistoryAdapter.ViewHolder holder, View view) {
        holder.clMain = q1.c_2.a(q1.c_2.b(view, R.id.clMain, "field 'clMain'"), R.id.clMain, "field 'clMain'", ConstraintLayout.class);
        holder.ivUserImage = q1.c_2.a(q1.c_2.b(view, R.id.ivUserImage, "field 'ivUserImage'"), R.id.ivUserImage, "field 'ivUserImage'", CircleImageView.class);
        holder.tvUserName = q1.c_2.a(q1.c_2.b(view, R.id.tvUserName, "field 'tvUserName'"), R.id.tvUserName, "field 'tvUserName'", TextView.class);
        holder.tvCallHistoryTime = q1.c_2.a(q1.c_2.b(view, R.id.tvCallHistoryTime, "field 'tvCallHistoryTime'"), R.id.tvCallHistoryTime, "field 'tvCallHistoryTime'", TextView.class);
        holder.ivInfo = q1.c_2.a(q1.c_2.b(view, R.id.ivInfo, "field 'ivInfo'"), R.id.ivInfo, "field 'ivInfo'", ImageView.class);
        holder.ivCallDirection = q1.c_2.a(q1.c_2.b(view, R.id.ivCallDirection, "field 'ivCallDirection'"), R.id.ivCallDirection, "field 'ivCallDirection'", ImageView.class);
    }
}
