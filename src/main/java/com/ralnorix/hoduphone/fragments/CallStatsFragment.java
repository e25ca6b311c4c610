/*
 * Lists the core's current calls in a RecyclerView through CallStateAdapter and keeps that list
 * updated while the screen is in front. onCreateView finds the list and builds a core listener.
 * onResume fills or refreshes the adapter and registers the listener, and onPause unregisters it,
 * so updates arrive only between resume and pause. Each refresh replaces the adapter's calls list
 * with a new snapshot of the core's calls.
 */
package com.ralnorix.hoduphone.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.telephony.CoreManager;

import com.ralnorix.hoduphone.adapter.CallStateAdapter;
import com.ralnorix.jrcpabx.R;

import java.util.Arrays;
import java.util.List;

import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;

/**
 * Call Information Page
 */
public class CallStatsFragment extends Fragment {
    public DrawerLayout drawerLayout;
    public RelativeLayout relativeLayout;
    public RecyclerView deviceList;
    public CallStateAdapter adapter;
    /**
     * Created once per view in onCreateView; the same instance is added on resume and removed on
     * pause, which lets removeListener find it.
     */
    public CoreListenerStub listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_stats, container, false);

        deviceList = view.findViewById(R.id.rvDeviceList);
        deviceList.setVisibility(View.VISIBLE);

        listener = new CoreListenerStub() {
            @Override
            public final void onCallStateChanged(Core core, Call call, Call.State state, String message) {
                // Only End and Error trigger a refresh; other state changes leave the rows as they
                // are.
                if (state == Call.State.End || state == Call.State.Error) {
                    // the adapter only exists once the list was filled with calls
                    if (adapter == null) return;
                    // The whole list is replaced rather than edited, and notifyDataSetChanged then
                    // redraws every row.
                    adapter.calls = Arrays.asList(CoreManager.getCore().getCalls());
                    adapter.notifyDataSetChanged();
                }
            }
        };

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Core core = CoreManager.getCore();
        if (core == null) return;

        // The adapter is created only when at least one call exists. With zero calls, an existing
        // adapter is emptied, otherwise the list stays empty and the adapter stays null.
        if (core.getCallsNb() >= 1) {
            requireContext();

            LinearLayoutManager llm = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
            List<Call> data = Arrays.asList(core.getCalls());
            // A new adapter and layout manager are installed on each resume that finds calls,
            // discarding the previous adapter and its list.
            adapter = new CallStateAdapter(data);
            deviceList.setLayoutManager(llm);
            deviceList.setAdapter(adapter);
        } else if (adapter != null) {
            adapter.calls = Arrays.asList(core.getCalls());
            adapter.notifyDataSetChanged();
        }
        // Adding on every resume is balanced by removal in onPause, so the listener is not
        // registered twice across resumes.
        core.addListener(listener);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Core core = CoreManager.getCore();
        if (core != null) core.removeListener(listener);
    }
}
