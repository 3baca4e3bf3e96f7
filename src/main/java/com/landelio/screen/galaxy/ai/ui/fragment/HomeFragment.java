/*
 * Builds the home screen: a premium banner hidden once a purchase is active, a Lottie service
 * toggle and a two-column grid of seven feature modules. The toggle's selected state stands for on
 * or off and changes only through setServiceSwitch. Each resume re-checks, after 500 ms, whether
 * both the accessibility and overlay permissions are granted and syncs the toggle; the first time
 * both are granted it also ends the tutorial and opens the startup dialog. Tapping the toggle
 * while off leads to the missing permission; while on, it broadcasts a stop request.
 */
package com.landelio.screen.galaxy.ai.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.models.ModuleEnum;
import com.landelio.screen.galaxy.ai.service.core.MyAccessibilityService;
import com.landelio.screen.galaxy.ai.ui.activity.MainActivity;
import com.landelio.screen.galaxy.ai.ui.adapter.FeatureAdapter;
import com.landelio.screen.galaxy.ai.ui.adapter.SpacingItemDecoration;
import com.landelio.screen.galaxy.ai.ui.dialog.RequestPermSheet;
import com.landelio.screen.galaxy.ai.ui.dialog.StartupDialog;
import com.landelio.screen.galaxy.ai.utils.OverlayPermissionUtils;
import com.landelio.screen.galaxy.ai.utils.PhUtils;
import com.landelio.screen.galaxy.ai.utils.SystemUtils;
import com.landelio.screen.galaxy.ai.utils.Utils;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    public LottieAnimationView serviceSwitch;
    public View pro;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so the banner follows purchase changes made while the fragment
        // was hidden; this relies on onViewCreated having set pro.
        pro.setVisibility(PhUtils.hasActivePurchase() ? View.GONE : View.VISIBLE);
        // The check runs 500 ms after resume, so the guard below must drop it when the activity is
        // gone or finishing by then.
        new Handler().postDelayed(new Runnable() { // update service switch
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing()) return;
                Context context = getContext();
                if (Utils.accessibilityPermissionEnabled(context)
                        && Settings.canDrawOverlays(context)) {
                    setServiceSwitch(true);
                    // One-time path: once tutoEnd is saved as true, later resumes only sync the
                    // toggle. The first-open time, the flag and the save all happen before the
                    // startup dialog opens without animation.
                    if (!Data.getSession(getContext()).isTutoEnd()) {
                        Data.getSession(getContext()).setFirstOpen(System.currentTimeMillis());
                        Data.getSession(getContext()).setTutoEnd(true);
                        Data.save(getContext());
                        startActivity(new Intent(getContext(), StartupDialog.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                    }
                } else {
                    setServiceSwitch(false);
                }
            }
        }, 500);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a view, context or activity nothing is wired and the fields stay null.
        if (getView() == null || getContext() == null || getActivity() == null) return;

        serviceSwitch = getView().findViewById(R.id.service_toggle);
        pro = getView().findViewById(R.id.get_pro);
        pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhUtils.showPremiumOffering(requireActivity(), "main_screen");
            }
        });

        // update pro item
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        pro.setVisibility(PhUtils.hasActivePurchase() ? View.GONE : View.VISIBLE);
        serviceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not selected means off, so the branches below send the user to whichever
                // permission is missing.
                if (!serviceSwitch.isSelected()) {
                    // With both permissions missing the request sheet opens, and with only overlay
                    // missing overlay permission is requested; otherwise the accessibility
                    // settings screen opens, which includes the case where both are already
                    // granted.
                    if (!Settings.canDrawOverlays(getContext()) && !Utils.accessibilityPermissionEnabled(getContext())) {
                        RequestPermSheet dialogFragment = new RequestPermSheet();
                        dialogFragment.show(getChildFragmentManager(), dialogFragment.getTag());
                    } else if (!Settings.canDrawOverlays(getContext())) {
                        OverlayPermissionUtils.requestOverlayPermission(getActivity());
                    } else {
                        try {
                            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The flattened component name of MyAccessibilityService is passed
                            // under the settings fragment-argument key, both as a direct extra and
                            // inside a nested bundle under the show-fragment-args key.
                            Bundle args = new Bundle();
                            ComponentName componentName = new ComponentName(getContext().getPackageName(), MyAccessibilityService.class.getName());
                            String serviceName = componentName.flattenToString();
                            args.putString(":settings:fragment_args_key", serviceName);
                            intent.putExtra(":settings:fragment_args_key", serviceName);
                            intent.putExtra(":settings:show_fragment_args", args);
                            PhUtils.ignoreNextAppStart();
                            getContext().startActivity(intent);
                            // The configuring flag on MainActivity is set only once the tutorial
                            // has ended.
                            if (Data.getSession(getContext()).isTutoEnd())
                                MainActivity.configuring = true;
                        } catch (Exception e) {
                            // If the first launch throws, the same settings screen is tried once
                            // more without the service extras; a second failure is ignored and
                            // nothing opens.
                            try {
                                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                PhUtils.ignoreNextAppStart();
                                getContext().startActivity(intent);
                                if (Data.getSession(getContext()).isTutoEnd()) {
                                    MainActivity.configuring = true;
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                } else {
                    // The toggle turns off at once after the stop broadcast, without waiting for
                    // any reply from the service.
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.landelio.screen.galaxy.ai.BROADCAST_STOP_SERVICE"));
                    setServiceSwitch(false);
                }
            }
        });
        ArrayList<ModuleEnum> modules = new ArrayList<>();
        modules.add(ModuleEnum.GRAMMAR);
        modules.add(ModuleEnum.REPLY);
        modules.add(ModuleEnum.TRANSLATE);
        modules.add(ModuleEnum.TONE);
        modules.add(ModuleEnum.EXPAND);
        modules.add(ModuleEnum.PARAPHRASE);
        modules.add(ModuleEnum.SUMMARIZE);

        RecyclerView rv = view.findViewById(R.id.rv);

        FeatureAdapter moduleAdapter = new FeatureAdapter(getContext(), modules);
        moduleAdapter.listener = new FeatureAdapter.OnSelectListener() {
            @Override
            public void onSelect(ModuleEnum mode) {
                // The cast requires the host activity to be MainActivity.
                SystemUtils.handleNewFeatureModule(mode, (MainActivity) requireActivity());
            }
        };
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // halfSpace is half the default padding in whole pixels: the dimension is truncated to int
        // before the integer halving, so 16.5 px gives 16 and then 8, and 15 px gives 7.
        int designGap = (int) getResources().getDimension(R.dimen.default_padding);
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration();
        spacingItemDecoration.halfSpace = designGap / 2;
        rv.addItemDecoration(spacingItemDecoration);
        rv.setAdapter(moduleAdapter);
    }

    public void setServiceSwitch(final boolean on) {
        // Returning when the state already matches keeps the animation from replaying on every
        // resume check.
        if (serviceSwitch.isSelected() == on) return;
        if (on) {
            // Switching on plays frames 0–35 and switching off plays frames 30–120 of the same
            // animation.
            serviceSwitch.setMinAndMaxFrame(0, 35);
            serviceSwitch.playAnimation();

        } else {
            serviceSwitch.setMinAndMaxFrame(30, 120);
            serviceSwitch.playAnimation();
        }
        // The selected flag is what both the click handler and the early return read as on or off.
        serviceSwitch.setSelected(on);
    }
}
