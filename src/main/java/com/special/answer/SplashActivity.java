/*
 * Reads comefrom and showCardType, both 0 when absent, and tells the assistant provider when the
 * start comes from the pull-main page. It then logs in and forwards both extras to HomeActivity.
 * The home page opens after the login reply whether or not the login succeeded, and this page
 * finishes, so back from home does not return here.
 */
package com.special.answer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.assistant.IAssistantProvider;
import com.special.gamebase.net.api.ApiCallback;
import com.special.gamebase.net.api.ApiClient;
import com.special.gamebase.net.model.user.UserLoginResponse;
import com.special.gamebase.user.UserSession;
import com.special.utils.Logger;

/**
 * Launcher and entry from the popup cards and the pull-main page: logs in to the game server, then
 * opens HomeActivity with the same comefrom and showCardType. A pull-main start tells the
 * assistant that the main page opened.
 */
@Route(path = "/splash/SplashActivity")
public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";
    /** The comefrom PullMainPageActivity starts this page with. */
    private static final int COMEFROM_PULL_MAIN = 107;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        int comeFrom = getIntent().getIntExtra("comefrom", 0);
        int showCardType = getIntent().getIntExtra("showCardType", 0);
        Logger.d(TAG, "comefrom:" + comeFrom + " showCardType:" + showCardType);
        if (comeFrom == COMEFROM_PULL_MAIN) {
            // The provider is looked up by route and can be null when nothing is registered there,
            // so the call is guarded.
            IAssistantProvider provider = (IAssistantProvider) ARouter.getInstance().build("/assistant/service").navigation();
            if (provider != null) {
                provider.onPullMainOpenSuccess();
            }
        }
        // The intent is built before login, so both callbacks open home with the same extras.
        final Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("comefrom", comeFrom);
        intent.putExtra("showCardType", showCardType);
        // HomeActivity's requests carry the token of this login; a failed login still opens it.
        ApiClient.getInstance().userLogin(new ApiCallback<UserLoginResponse>() {
            @Override
            public void onSuccess(UserLoginResponse response) {
                // A reply with a ret other than 0 leaves whatever token UserSession already holds.
                if (response.getRespCommon().getRet() == 0) {
                    UserSession.getInstance().setToken(response.getToken());
                }
                openHome(intent);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                openHome(intent);
            }
        });
    }

    private void openHome(Intent intent) {
        // Finishing right after the start takes the splash off the back stack.
        startActivity(intent);
        finish();
    }
}
