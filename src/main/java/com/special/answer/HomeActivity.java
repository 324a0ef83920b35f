/*
 * Builds the pager with every page kept alive and keeps it in step with the bottom bar in both
 * directions, reporting each page shown together with whether a tap or a swipe caused it. On
 * create it also starts the random red packet, preloads reward ads, stores the server's task
 * counts and may open a task straight from a popup card. Balances from the red-packet callback and
 * from child pages all pass through updateBalance to every tab. Back presses cycle through
 * retention dialogs in the remote order, with the position kept in AnswerPrefs.
 */
package com.special.answer;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.special.answer.answer.AnswerManager;
import com.special.answer.config.AnswerPrefs;
import com.special.answer.config.RemoteConfig;
import com.special.answer.dialog.exit.ExitDialog;
import com.special.answer.dialog.exit.NewRoundExitDialog;
import com.special.answer.dialog.exit.RedPacketExitDialog;
import com.special.answer.dialog.exit.ScratchCardExitDialog;
import com.special.answer.home.BottomNavigationView;
import com.special.answer.home.HomeFragment;
import com.special.answer.home.HomePagerAdapter;
import com.special.answer.home.MeFragment;
import com.special.answer.home.TaskFragment;
import com.special.answer.listener.ExitListener;
import com.special.answer.popup.PopupManager;
import com.special.answer.redPacket.BaseRedPacket;
import com.special.answer.redPacket.RandomRedPacket;
import com.special.answer.reward.ActiveRewardManager;
import com.special.answer.reward.RewardToast;
import com.special.answer.reward.ad.RewardPopAdManager;
import com.special.answer.scratch.ScratchCardActivity;
import com.special.base.pageactive.PageActiveReporter;
import com.special.gamebase.net.api.ApiCallback;
import com.special.gamebase.net.api.ApiClient;
import com.special.gamebase.net.model.user.UserInfoResponse;
import com.special.utils.ToastUtils;

/**
 * The home shell: answer, task and me pages in a pager kept in step with the bottom bar. Runs the
 * random red-packet timer while resumed and shows a retention dialog on back.
 */
public class HomeActivity extends FragmentActivity {
    /** Page-from values for PageActiveReporter: bar tap, swipe; the first page reports comefrom. */
    private static final int FROM_TAB = 2;
    private static final int FROM_SWIPE = 3;
    /**
     * Page index opened by switchToRewardTab, used only when the adapter has more pages than this.
     */
    private static final int REWARD_TAB = 2;

    private ViewPager viewPager;
    private BottomNavigationView bottomNavigation;
    private BaseRedPacket redPacket;
    /**
     * Rests at FROM_SWIPE and holds FROM_TAB only during a setCurrentItem made by code, because
     * onPageSelected runs inside that call.
     */
    private int pageFrom = FROM_SWIPE;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        viewPager = findViewById(R.id.view_pager);
        bottomNavigation = findViewById(R.id.bottom_navigation);

        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager());
        // Keeping every page alive means getFragments holds all the tabs, so updateBalance and
        // onActivityResult also reach the pages not on screen.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bottomNavigation.setCurrentItem(position);
                // Pages are reported from 1: position 0 reports 1, which matches the first-page
                // report in onCreate.
                PageActiveReporter.getInstance().report(position + 1, pageFrom);
            }
        });
        bottomNavigation.setOnItemClickListener(tab -> {
            // Setting and then restoring the value around setCurrentItem tags only this selection
            // as a tap; tapping the current tab selects nothing, so nothing is reported.
            pageFrom = FROM_TAB;
            viewPager.setCurrentItem(tab.position);
            pageFrom = FROM_SWIPE;
        });
        // The first page fires no onPageSelected at start, so it is reported here with the
        // launcher's comefrom, which is 0 when absent.
        PageActiveReporter.getInstance().report(1, getIntent().getIntExtra("comefrom", 0));

        redPacket = new RandomRedPacket(this);
        // The timer's reward updates every tab's balance before the toast shows the amount.
        redPacket.setCallback((amount, balance) -> {
            updateBalance(balance);
            RewardToast.makeRewardToast(amount);
        });
        // The red packet's lifecycle starts here; onResume, onPause and onDestroy forward the
        // rest.
        redPacket.onCreate();

        ActiveRewardManager.activeByHomePage();
        RewardPopAdManager.preloadAds(this);
        syncTaskCounts();
        // A popup card's receive opens what the card offers: 3 the scratch card, 2 a cash red packet.
        int showCardType = getIntent().getIntExtra("showCardType", 0);
        if (showCardType == 3) {
            // sourceId 3 with showId 2, the same pair the scratch-card retention dialog uses, but
            // passed through openTask's gate.
            openTask(3, 2);
        } else if (showCardType == 2) {
            // sourceId 2 with showId 3, the same pair the cash red-packet retention dialog uses.
            openTask(2, 3);
        }
    }

    /**
     * Stores the server's remaining rain times, cash red packets and random red packets, which the
     * task entries and the red-packet timer gate on.
     */
    private void syncTaskCounts() {
        // The request is asynchronous, so an openTask call later in the same onCreate still reads
        // the counts stored before.
        ApiClient.getInstance().getUserInfo(new ApiCallback<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                AnswerPrefs.getInstance().setRedPacketRainTimes(response.getRainTimes());
                AnswerPrefs.getInstance().setCashRedPacketRemainCount(response.getCashRemainCt());
                AnswerPrefs.getInstance().setRandomRedPacketAmount(response.getRandomRemainCt());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        redPacket.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        redPacket.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        redPacket.onDestory();
    }

    public void switchToRewardTab() {
        // Tagged the same way as a bar tap; the count check skips the switch instead of letting
        // the pager clamp the index to its last page.
        if (viewPager.getAdapter().getCount() > REWARD_TAB) {
            pageFrom = FROM_TAB;
            viewPager.setCurrentItem(REWARD_TAB);
            pageFrom = FROM_SWIPE;
        }
    }

    /**
     * Results of the rain (701), scratch card (801), cash red packet (802) and debris (666) pages
     * change the balance and progress, so the pages reload them. A returned balance is shown at
     * once, before the page on screen resumes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 701 || requestCode == 801 || requestCode == 802 || requestCode == 666) {
            // The balance is applied only when the child page returned one; a page closed without
            // a result gives null data, yet the tabs still reload.
            if (data != null && data.hasExtra("balance")) {
                updateBalance(data.getIntExtra("balance", 0));
            }
            // Only HomeFragment and MeFragment reload here; TaskFragment gets only the new
            // balance, through updateBalance.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).refreshData();
                } else if (fragment instanceof MeFragment) {
                    ((MeFragment) fragment).refresh();
                }
            }
        }
    }

    /**
     * Opens the rain (showId 1), scratch card (2) or cash red packet (3) page through PopupManager
     * type 99 with the task tab's gates: refused with a toast when AnswerPrefs says none remain.
     */
    public void openTask(int sourceId, int showId) {
        AnswerPrefs prefs = AnswerPrefs.getInstance();
        // Rain needs at least one time left, the scratch card needs fewer cards this round than
        // ScratchCardActivity.ROUND_CARDS, and any other showId checks the cash red packets left.
        boolean left = showId == 1 ? prefs.getRedPacketRainTimes() > 0
                : showId == 2 ? prefs.getScratchCardTimesCurrentRound() < ScratchCardActivity.ROUND_CARDS
                : prefs.getCashRedPacketRemainCount() > 0;
        if (left) {
            // sourceId only passes through to PopupManager; the gate depends on showId alone.
            PopupManager.getInstance().show(this, 99, sourceId, showId);
        } else {
            ToastUtils.show(this, getString(R.string.task_item_enter_fail));
        }
    }

    /**
     * The one path of a balance from the server: the session (balance and the task title's
     * cashCount), the stored balance and the balance text of every tab.
     */
    public void updateBalance(int balance) {
        // Both session fields and the stored balance are set before any tab redraws.
        AnswerManager.getInstance().balance = balance;
        AnswerManager.getInstance().cashCount = balance;
        AnswerPrefs.getInstance().setAnswerBalance(balance);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).showBalance();
            } else if (fragment instanceof MeFragment) {
                ((MeFragment) fragment).showBalance();
            } else if (fragment instanceof TaskFragment) {
                ((TaskFragment) fragment).showBalance();
            }
        }
    }

    /**
     * Each back press shows the next retention dialog in the remote order (1 new round of rain,
     * 2 cash red packet, 3 scratch card); entries outside 1-3 are skipped.
     */
    @Override
    public void onBackPressed() {
        // A null dialog means no entry in the remote order maps to 1-3, so back works as usual and
        // the activity finishes.
        ExitDialog dialog = nextExitDialog();
        if (dialog == null) {
            super.onBackPressed();
            return;
        }
        // Continue opens the dialog's task through PopupManager without openTask's remaining-count
        // gate, exit finishes the activity, and close keeps the user on the home page.
        dialog.showDialog(new ExitListener() {
            @Override
            public void onContinue(ExitDialog d) {
                if (d instanceof NewRoundExitDialog) {
                    PopupManager.getInstance().show(HomeActivity.this, 99, 4, 1);
                } else if (d instanceof ScratchCardExitDialog) {
                    PopupManager.getInstance().show(HomeActivity.this, 99, 3, 2);
                } else if (d instanceof RedPacketExitDialog) {
                    PopupManager.getInstance().show(HomeActivity.this, 99, 2, 3);
                }
            }

            @Override
            public void onExit(ExitDialog d) {
                finish();
            }

            @Override
            public void onClose(ExitDialog d) {
            }
        });
    }

    private ExitDialog nextExitDialog() {
        AnswerPrefs prefs = AnswerPrefs.getInstance();
        String order = RemoteConfig.getRetrievePopOrder();
        // A changed remote order restarts the cycle at its first entry; an unchanged one resumes
        // where the last back press stopped.
        if (!order.equals(prefs.getRetainPopOrder())) {
            prefs.setRetainPopOrder(order);
            prefs.setRetainPopOrderPos(0);
        }
        String[] types = order.split(",");
        int pos = prefs.getRetainPopOrderPos();
        // Tries every entry once, starting at the stored position: order "1,5,3" with pos 1 tries
        // index 1 ("5", no dialog), then index 2 ("3"), stores (2 + 1) % 3 = 0 and returns the
        // scratch-card dialog, so the next press starts at "1".
        for (int i = 0; i < types.length; i++) {
            int at = (pos + i) % types.length;
            // trim lets the remote list carry spaces after its commas.
            ExitDialog dialog = createExitDialog(types[at].trim());
            if (dialog != null) {
                prefs.setRetainPopOrderPos((at + 1) % types.length);
                return dialog;
            }
        }
        // Reached only when no entry maps to a dialog; the stored position is then left unchanged.
        return null;
    }

    private ExitDialog createExitDialog(String type) {
        switch (type) {
            case "1":
                return new NewRoundExitDialog(this);
            case "2":
                return new RedPacketExitDialog(this);
            case "3":
                return new ScratchCardExitDialog(this);
            default:
                return null;
        }
    }
}
