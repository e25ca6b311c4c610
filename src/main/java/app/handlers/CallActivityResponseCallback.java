package app.handlers;

import android.util.Log;

import common.ErrorResponse;
import com.google.gson.Gson;
import app.telephony.CoreManager;
import app.ui.SessionManager;

import com.ralnorix.hoduphone.activity.CallActivity;
import com.ralnorix.jrcpabx.R;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * On a non-null 2xx body, marks a hangup as pending and not done. Otherwise it shows an error
 * toast.
 */
public final class CallActivityResponseCallback implements Callback<ErrorResponse> {

	public final CallActivity activity;

	public CallActivityResponseCallback(CallActivity activity) {
		this.activity = activity;
	}

	/**
	 * Invoked when a network exception occurred talking to the server or when an unexpected exception
	 * occurred creating the request or processing the response.
	 */
	@Override
	public void onFailure(Call<ErrorResponse> call, Throwable t) {
		if (activity.loaderDialog.isShowing()) {
			activity.loaderDialog.dismiss();
		}
		SessionManager.getInstance().showToast(activity, activity.getString(R.string.something_went_wrong));
	}

	/**
	 * Invoked for a received HTTP response.
	 * <p>
	 * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500.
	 * Call {@link Response#isSuccessful()} to determine if the response indicates success.
	 */
	@Override
	public void onResponse(Call<ErrorResponse> call, Response<ErrorResponse> response) {
		// Any exception here is only printed. The finally block still dismisses the progress
		// dialog on every path.
		try {
			ErrorResponse result = response.body();
			Log.e("CallActivity", "onResponse: " + response.body());

			if (response.isSuccessful() && response.body() != null) {
				CoreManager.getInstance().hangupPending = true;
				CoreManager.getInstance().hangupDone = false;
			} else {
				// A 2xx with an empty body has no error body; it and a null parse show the
				// generic message.
				ErrorResponse error = response.errorBody() == null ? null : new Gson().fromJson(Objects.requireNonNull(response.errorBody()).charStream(), ErrorResponse.class);
				if (error != null) {
					SessionManager.getInstance().showToast(activity.getApplicationContext(), error.message);
				} else {
					SessionManager.getInstance().showToast(activity.getApplicationContext(), activity.getString(R.string.something_went_wrong));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (activity.loaderDialog.isShowing()) {
				activity.loaderDialog.dismiss();
			}
		}
	}
}
