/*
 * Builds a floating options panel from a layout and wires its buttons, each of which closes the
 * panel through hide after doing its own work. Home opens MainActivity, all_screen broadcasts a
 * scan request, and app_tr opens ProjectionRequestActivity. Move closes with action 1, center
 * closes with action 2 and then broadcasts a remove-all request, and tapping the backdrop closes
 * with action 0. hide animates the inner root view, and only when that animation ends does it
 * detach the container, tell the linked BallWidget which state to take, and drop the container.
 */
package com.landelio.screen.galaxy.ai.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.ui.activity.MainActivity;
import com.landelio.screen.galaxy.ai.ui.activity.ProjectionRequestActivity;
import com.landelio.screen.galaxy.ai.utils.Utils;

public final class OptionsWidget {
    public final WindowManager windowManager;
    public final Context context;
    /**
     * Optional; when null, hide skips the ball state change.
     */
    public BallWidget ballWidget;
    public RelativeLayout container;
    public boolean showing;
    public final ViewGroup root;
    public final WindowManager.LayoutParams params;

    public OptionsWidget(Context context, WindowManager windowManager) {
        this.context = context;
        this.windowManager = windowManager;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = (RelativeLayout) inflater.inflate(R.layout.widget_options,null);
        // Full-screen overlay parameters anchored at the top-left corner.
        params = Utils.initFullParams();
        params.gravity = Gravity.START|Gravity.TOP;

        root = container.findViewById(R.id.root);
        // Type 0 makes a tap on the backdrop call hide(0).
        container.findViewById(R.id.container).setOnClickListener(new ClickAction(this,0));
        container.findViewById(R.id.home).setOnClickListener(view -> {
            Intent homeIntent = new Intent(context, MainActivity.class);
            // NEW_TASK lets startActivity work when context is not an Activity.
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(homeIntent);
            hide(0);
        });

        container.findViewById(R.id.all_screen).setOnClickListener(view -> {
            Intent intent = new Intent("com.landelio.screen.galaxy.ai.BROADCAST_SCAN_ALL");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            hide(0);
        });
        container.findViewById(R.id.app_tr).setOnClickListener(view -> {
            Intent activityIntent = new Intent(context, ProjectionRequestActivity.class);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(activityIntent);
            hide(0);
        });
        container.findViewById(R.id.move).setOnClickListener(v -> hide(1));
        container.findViewById(R.id.center).setOnClickListener(view -> {
             hide(2);
             // Sent right away: hide only starts the animation, so this broadcast goes out before
             // the panel is removed.
             LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.landelio.screen.galaxy.ai.BROADCAST_REMOVE_ALL"));
        });
    }

    public final void hide(final int action){
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_down);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationRepeat(Animation animation) {

            }

            // Removal waits for the scale-down to finish so the animation is visible; any
            // exception here is printed and not rethrown.
            public void onAnimationEnd(Animation animation) {
                try {
                    showing = false;
                    windowManager.removeView(container);
                    if(ballWidget != null) {
                        // Action 1 (move) gives ball state 2; any other action, such as 0 or 2,
                        // gives state 3.
                        if (action == 1) {
                            ballWidget.switchAction(2);
                        }
                        else  ballWidget.switchAction(3);
                    }
                    destroyOptionsViewGroup();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        root.startAnimation(animation);
    }

    void destroyOptionsViewGroup(){
        try{
            // Whether removal succeeds or throws, container ends null, so later calls skip this
            // block.
            if(context!=null && container != null) {
                ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).removeView(container);
                container.invalidate();
                ((ViewGroup)container.getParent()).removeAllViews();
                container = null;
            }
        }catch (Exception e){
            container = null;
        }
    }
}
