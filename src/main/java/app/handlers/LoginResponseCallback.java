/*
 * Handles the result of the login request. A successful response that has a body hands the
 * returned user model to a LoginTask; any other response shows an error toast. Both the response
 * path and the failure path first dismiss the activity's progress dialog.
 */
package app.handlers;

import android.os.AsyncTask;
import android.util.Log;

import com.ralnorix.hoduphone.activity.LoginActivity;
import com.ralnorix.jrcpabx.R;

import com.ralnorix.hoduphone.model.LoginUserModel;
import common.ErrorResponse;
import com.google.gson.Gson;
import app.tasks.LoginTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginResponseCallback implements Callback<LoginUserModel>
{
    public final LoginActivity activity;

    public LoginResponseCallback(LoginActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onResponse(Call<LoginUserModel> call, Response<LoginUserModel> response)
    {
        // The dialog is dismissed before any branch, so it goes away whatever the outcome.
        activity.uiUtils.dismissDialog(activity.progressDialog);

        if (response.isSuccessful() && response.body() != null)
        {
            LoginUserModel loginResponse = response.body();
            Log.e("aaaaaaaaa", String.valueOf(loginResponse.getExtNumber()));
            // executeOnExecutor with THREAD_POOL_EXECUTOR runs the task on AsyncTask's parallel
            // pool instead of its default serial executor.
            new LoginTask(activity, loginResponse).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else
        {
            // A successful response with a null body also lands here. When the call on the
            // response and a Gson instance returns a non-null ErrorResponse, its message is shown;
            // otherwise a generic text is shown.
            ErrorResponse error = (ErrorResponse) androidx.activity.result.d.b(response, new Gson());
            if (error != null)
                activity.uiUtils.showToast(activity, error.message);
            else
            {
                    // One package name gets a fixed literal text, and every other package gets the
                    // something_went_wrong resource.
                    if (LoginActivity.appPackage.equals("com.example.softphone"))
                        activity.uiUtils.showToast(activity, "Bir şeyler yanlış gitti!");
                    else
                        activity.uiUtils.showToast(activity, activity.getString(R.string.something_went_wrong));
            }
        }
    }

    @Override
    public void onFailure(Call<LoginUserModel> call, Throwable t)
    {
        // Transport or conversion failures show the same generic text, and nothing from t reaches
        // the user.
        activity.uiUtils.dismissDialog(activity.progressDialog);
        if (LoginActivity.appPackage.equals("com.example.softphone"))
            activity.uiUtils.showToast(activity, "Bir şeyler yanlış gitti!");
        else
            activity.uiUtils.showToast(activity, activity.getString(R.string.something_went_wrong));
    }
}
