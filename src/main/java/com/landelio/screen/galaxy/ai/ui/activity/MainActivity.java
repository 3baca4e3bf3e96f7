/*
 * Hosts three bottom-navigation tabs and switches between the Home, Discussion and More fragments
 * through replace_fragment, which tags each fragment by its simple class name. onSaveInstanceState
 * stores the visible tab's name, and onCreate restores it unless the ACTION extra forces the home
 * tab. The accessibility flow spans several members: onRelaunchComplete opens
 * ServiceHelperActivity and registers receiver, onResume rechecks the permission after
 * configuring, and onDestroy unregisters the receiver and drops pending posts of
 * checkAccessibilityServiceRunnable. onResume also prompts a happy moment when featureVisitCount
 * is a positive multiple of five.
 */
package com.landelio.screen.galaxy.ai.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.ui.dialog.AccPermSheet;
import com.landelio.screen.galaxy.ai.ui.fragment.DiscussionFragment;
import com.landelio.screen.galaxy.ai.ui.fragment.HomeFragment;
import com.landelio.screen.galaxy.ai.ui.fragment.MoreFragment;
import com.landelio.screen.galaxy.ai.utils.PhUtils;
import com.landelio.screen.galaxy.ai.utils.SharedRunnable;
import com.landelio.screen.galaxy.ai.utils.Utils;
import com.telriro.premiumhelper.ui.relaunch.OnRelaunchListener;
import com.telriro.premiumhelper.util.ActivityUtilsKt;

public class MainActivity extends AppCompatActivity implements OnRelaunchListener {
    public BottomNavigationView navigation;
    /**
     * onResume reads a true value as a return from permission setup, and it resets the flag to
     * false on every resume.
     */
    public static boolean configuring;
    public int featureVisitCount = 0;
    /**
     * This may be null. onResume and onDestroy check it before removing callbacks.
     */
    public Handler handler;
    /**
     * Counts the accessibility checks posted so far. CheckAccessibilityServiceRunnable stops
     * rescheduling once the count reaches 480.
     */
    public int pollCount;
    public CheckAccessibilityServiceRunnable checkAccessibilityServiceRunnable;

    public static boolean exiting;

    @Override
    public final void onBackPressed() {
        if (!exiting) {
            exiting = true;
            finish();
        } else {
            finish();
        }
    }

    public final NavigationBarView.OnItemSelectedListener mOnNavigationItemSelectedListener =
            item -> {
                // Same tabs and bar colours as the restore in onCreate.
                if (item.getItemId() == R.id.navigation_discussion) {
                    replace_fragment(new DiscussionFragment());
                    navigation.setBackgroundColor(ContextCompat.getColor(this, R.color.trans));
                } else if (item.getItemId() == R.id.navigation_more) {
                    replace_fragment(new MoreFragment());
                    navigation.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                } else {
                    replace_fragment(new HomeFragment());
                    navigation.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                }
                return true;
            };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        //Enable edge to edge
        EdgeToEdge.enable(this);
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(
                R.layout.activity_main
        );
        ActivityUtilsKt.handleInsets(
                null, this
        );
        PhUtils.sendOnFeatureUsedEvent("main_screen");

        // Lấy tham chiếu đến BottomNavigationView
        navigation = findViewById(R.id.nav_view);
        // The listener must be attached before the setSelectedItemId calls below, because
        // selecting an item is what invokes it to add the first fragment.
        navigation.setOnItemSelectedListener(mOnNavigationItemSelectedListener);

        // When ACTION is true, the home tab is selected and any saved tab is ignored.
        boolean init = getIntent().getBooleanExtra("ACTION", false);

        if (init) {
            navigation.setSelectedItemId(R.id.navigation_home);
        } else {
            if (savedInstanceState != null) {
                String curFrag = savedInstanceState
                        .getString("CUR_FRAG", null);
                // Any saved name other than the two checked here falls back to HomeFragment.
                if (curFrag != null) {
                    if (curFrag.equals("DiscussionFragment")) {
                        replace_fragment(new DiscussionFragment());
                        navigation.setBackgroundColor(ContextCompat.getColor(
                                this, R.color.trans));
                    } else if (curFrag.equals("MoreFragment")) {
                        replace_fragment(new MoreFragment());
                        navigation.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                    } else {
                        replace_fragment(new HomeFragment());
                        navigation.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                    }
                } else {
                    // A saved state without a tab name selects home, which triggers the listener,
                    // and then sets the white bar.
                    navigation.setSelectedItemId(R.id.navigation_home);
                    navigation.setBackgroundColor(ContextCompat
                            .getColor(this, R.color.white));
                }
            } else {
                navigation.setSelectedItemId(R.id.navigation_home);
            }
        }

        if (getIntent().
                getBooleanExtra("REQUEST", false)) {
            // A true REQUEST extra opens the premium offering under the "main_screen_request"
            // source, again without a transition.
            PhUtils.showPremiumOffering(
                    this, "main_screen_request");
            overridePendingTransition(
                    0, 0);
        }

        // Calls Data.getList on AsyncTask's executor, off the main thread, and discards its return
        // value.
        AsyncTask.execute(new Runnable() {
            @Override
            public final void run() {
                Data.getList(getApplicationContext());
            }
        });

        // The stored notification toggle is reapplied each time the activity is created.
        if (Data.getSession(this).isToggleNotif()) {
            Utils.toggleNotification(this, true);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The shown tab, by the simple name onCreate reads back.
        Fragment primaryNavFragment = getSupportFragmentManager().getPrimaryNavigationFragment();
        if (primaryNavFragment != null) {
            outState.putString("CUR_FRAG", primaryNavFragment.getClass().getSimpleName());
        }
    }

    @Override
    public final void onDestroy() {
        // LocalBroadcastManager ignores a receiver it does not hold, so this call is fine whether
        // or not onRelaunchComplete registered it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        if (handler != null)
            handler.removeCallbacks(checkAccessibilityServiceRunnable);
        super.onDestroy();
    }

    @Override
    public final void onRelaunchComplete() {
        // Runs only when the tutorial is unfinished and accessibility is off. It opens the helper
        // without animation and then listens for
        // BROADCAST_PERMISSION.
        if (!(Data.getSession(this).isTutoEnd() || Utils.accessibilityPermissionEnabled(this))) {
            Intent intent = new Intent(
                    this, ServiceHelperActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(
                    "BROADCAST_PERMISSION");
            LocalBroadcastManager.getInstance(
                    this).registerReceiver(this.receiver, intentFilter);
        }
    }

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts without an action are dropped. Any other broadcast is handed, together
            // with this activity and the intent, to a SharedRunnable built with 14 and posted to
            // the main looper.
            if (action == null) return;

            new Handler(Looper.getMainLooper()).post(
                    new SharedRunnable(14, MainActivity.this, intent)
            );
        }
    };

    @Override
    public final void onResume() {
        super.onResume();
        if (configuring) {
            // If accessibility is still off after setup, AccPermSheet asks again. Any pending poll
            // is cancelled either way.
            boolean isAccessibilityPermissionEnabled = Utils.accessibilityPermissionEnabled(this);
            if (!isAccessibilityPermissionEnabled) {
                AccPermSheet accPermSheet = new AccPermSheet();
                accPermSheet.show(getSupportFragmentManager(), accPermSheet.getTag());
            }
            if (handler != null) {
                handler.removeCallbacks(checkAccessibilityServiceRunnable);
            }
        }
        configuring = false;
        // For example, a count of 10 resets to 0 and prompts, 7 does nothing, and 0 never prompts.
        if (featureVisitCount > 0 && (featureVisitCount % 5) == 0) {
            featureVisitCount = 0;
            PhUtils.onHappyMoment(this);
        }
    }

    /**
     * Tags each fragment with its simple class name so that only one instance of each tab type is
     * added. If a fragment with that tag already exists, the passed instance is dropped and the
     * existing one is shown with its state intact. hide and show do not change a fragment's
     * lifecycle, so onPause and onResume are called by hand, and onResume only when the fragment
     * has a view.
     */
    public final void replace_fragment(Fragment currFrag) {
        String tag = currFrag.getClass().getSimpleName();
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();

        Fragment primaryNavFragment = getSupportFragmentManager().getPrimaryNavigationFragment();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);

        if (primaryNavFragment != null) {
            primaryNavFragment.onPause();
            tran.hide(primaryNavFragment);
        }

        if (fragment == null) {
            tran.add(R.id.main_frame, currFrag, tag);
        } else {
            tran.show(fragment);
            if (fragment.getView() != null)
                fragment.onResume();
            currFrag = fragment;
        }

        // Marking the fragment as primary is how the next call and onSaveInstanceState find the
        // visible tab. commit is asynchronous, so the change is applied later on the main thread.
        tran.setPrimaryNavigationFragment(currFrag);
        tran.commit();
    }
}
