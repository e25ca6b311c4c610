package e1;

import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import app.callbacks.ViewCallbackHandler;

/**
 * Inflation callback of the voicemail screen (kind 10, target VoiceMailActivity): the view is set
 * up by the voicemail branch of ViewCallbackHandler.
 */
public final class d implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final int kind;
    public final Object target;

    public d(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onInflateFinished(View view, int resid, ViewGroup parent) {
        new ViewCallbackHandler(kind, target).onInflateFinished(view, resid, parent);
    }
}
