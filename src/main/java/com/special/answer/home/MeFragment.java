/*
 * Drives the reward tab. onCreateView binds the balance text and the withdraw list, builds a fixed
 * four-item menu and shows the cached balance. Each onResume refetches the user's balance and,
 * when the list is attached, reloads it. A withdraw row tap with status 1 runs claim, which first
 * logs in to WeChat if no account is bound and then asks the server to withdraw that level. Menu
 * taps map a title to a HomeActivity task or to the debris page.
 */
package com.special.answer.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.answer.HomeActivity;
import com.special.answer.R;
import com.special.answer.answer.AnswerManager;
import com.special.answer.bean.MainBean;
import com.special.answer.main.adapter.MainAdapter;
import com.special.answer.view.withdraw.WithdrawListView;
import com.special.connector.login.LoginListener;
import com.special.gamebase.net.api.ApiCallback;
import com.special.gamebase.net.api.ApiClient;
import com.special.gamebase.net.model.money.DailyWithdrawResponse;
import com.special.gamebase.net.model.user.UserInfoResponse;
import com.special.gamebase.user.UserSession;
import com.special.login.LoginManager;
import com.special.utils.StringUtils;
import com.special.utils.ToastUtils;

import java.util.Arrays;
import java.util.Locale;

/**
 * The me (reward) tab: the balance, the daily withdraw list and a menu of the features. A
 * claimable row withdraws through the server, after binding WeChat when no account is bound.
 */
public class MeFragment extends Fragment {
    private TextView balanceText;
    private WithdrawListView withdrawListView;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_me, container, false);
        balanceText = rootView.findViewById(R.id.tv_me_balance);
        withdrawListView = rootView.findViewById(R.id.view_daily_withdraw);
        withdrawListView.setWithdrawListener((position, btnStatus) -> {
            // Only rows reporting status 1 start a claim; any other status is ignored.
            if (btnStatus == 1) {
                claim(position);
            }
        });

        RecyclerView menu = rootView.findViewById(R.id.rv_me_menu);
        menu.setLayoutManager(new LinearLayoutManager(getContext()));
        MainAdapter adapter = new MainAdapter(getContext(), Arrays.asList(
                new MainBean(R.drawable.ic_menu_rain, R.string.menu_red_packet_rain),
                new MainBean(R.drawable.ic_menu_scratch, R.string.menu_scratch_card),
                new MainBean(R.drawable.ic_menu_cash, R.string.menu_cash_red_packet),
                new MainBean(R.drawable.ic_menu_debris, R.string.menu_physical_exchange)));
        // Items are told apart by their title resource, so openFeature must match these same four
        // ids.
        adapter.setOnItemClickListener((position, bean) -> openFeature(bean.getTitleRes()));
        menu.setAdapter(adapter);
        showBalance();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance and the list are refetched each time the tab comes back.
        refresh();
    }

    public void refresh() {
        ApiClient.getInstance().getUserInfo(new ApiCallback<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                updateBalance(response.getBalance());
            }
        });
        // load runs only while attached, so a refresh before the view is in a window leaves the
        // list as it is.
        if (withdrawListView != null && withdrawListView.isAttachedToWindow()) {
            withdrawListView.load();
        }
    }

    private void updateBalance(int balance) {
        // Only a HomeActivity host receives fetched balances; any other host drops them.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).updateBalance(balance);
        }
    }

    public void showBalance() {
        // The task tab's title shows the cash balance as cashCount.
        AnswerManager.getInstance().cashCount = AnswerManager.getInstance().balance;
        if (balanceText != null) {
            // Hundredths are shown as yuan with two decimals, e.g. 50 becomes 0.50元.
            balanceText.setText(String.format(Locale.US, "%.2f元", AnswerManager.getInstance().balance / 100.0));
        }
    }

    /**
     * Row n withdraws daily level n.
     */
    private void claim(final int position) {
        // Without a bound WeChat account nothing is requested; after a successful login, claim
        // runs again with the same row and re-checks the account.
        if (StringUtils.isEmpty(UserSession.getInstance().getWxAccount())) {
            // WXEntryActivity toasts every failed outcome, so only success needs handling here.
            LoginManager.getInstance().login(new LoginListener() {
                @Override
                public void onLoginSuccess(String code) {
                    claim(position);
                }

                @Override
                public void onAuthDenied() {
                }

                @Override
                public void onCommonError() {
                }

                @Override
                public void onSentFailed() {
                }

                @Override
                public void onUserCancel() {
                }

                @Override
                public void onLoginFailed() {
                }

                @Override
                public void onUnsupported() {
                }

                @Override
                public void onBanned() {
                }
            });
            // Returning here makes the withdraw wait for the login instead of running unbound.
            return;
        }
        ApiClient.getInstance().fetchDailyWithdraw(position, new ApiCallback<DailyWithdrawResponse>() {
            @Override
            public void onSuccess(DailyWithdrawResponse response) {
                // A reply after detach is dropped before any view or string lookup.
                if (!isAdded()) {
                    return;
                }
                // A missing respCommon counts as success; only a non-zero ret is refused, with its
                // message toasted.
                if (response.getRespCommon() != null && response.getRespCommon().getRet() != 0) {
                    ToastUtils.show(getContext(), response.getRespCommon().getMsg());
                    return;
                }
                updateBalance(response.getBalance());
                // The granted amount arrives in hundredths, e.g. 30 is shown as 0.30.
                ToastUtils.show(getContext(), getString(R.string.withdraw_success,
                        String.format(Locale.US, "%.2f", response.getAmount() / 100.0)));
                // The list is reloaded so its rows reflect the server after the claim.
                withdrawListView.load();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (isAdded()) {
                    ToastUtils.show(getContext(), message);
                }
            }
        });
    }

    /**
     * Rain, scratch card and cash red packet open or refuse as the task tab's entries do; the
     * physical exchange opens the debris page for result 666.
     */
    private void openFeature(int titleRes) {
        // The menu relies on a HomeActivity host for openTask.
        HomeActivity home = (HomeActivity) getActivity();
        // Each item passes its own pair of numbers to openTask, and HomeActivity interprets them.
        if (titleRes == R.string.menu_red_packet_rain) {
            home.openTask(4, 1);
        } else if (titleRes == R.string.menu_scratch_card) {
            home.openTask(3, 2);
        } else if (titleRes == R.string.menu_cash_red_packet) {
            home.openTask(2, 3);
        } else if (titleRes == R.string.menu_physical_exchange) {
            // The page is started for a result, so the host activity's result handler sees request
            // code 666 when it returns.
            ARouter.getInstance().build("/answer/CollectDebrisActivity")
                    .withByte("from", (byte) 3)
                    .navigation(getActivity(), 666);
        }
    }
}
