/*
 * Shows a paged tutorial in a ViewPager2. onCreate reads a start page from an int intent extra,
 * builds five raw-resource and string PageData entries, binds them through HelpAdapter and draws a
 * row of dot indicators. A page-change callback keeps current in step with the pager, redraws the
 * dots and switches the next button to a close action on the last page. The extra's key and the
 * dot text are produced by passing encodedTable to decoder helpers, and two static helpers wrap
 * the edge-to-edge and inset setup behind PagerUtils.guardKey().
 */
package com.landelio.screen.galaxy.ai.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.solrovan.LayoutUtils;
import com.solrovan.PagerUtils;
import com.solrovan.ViewUtils;
import com.solrovan.WidgetUtils;
import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.ui.adapter.HelpAdapter;
import com.landelio.screen.galaxy.ai.ui.dialog.StartupDialog;
import com.telriro.premiumhelper.util.ActivityUtilsKt;

import java.util.ArrayList;

public class HelpCenterActivity extends AppCompatActivity {

    // Encoded string table
    private static final short[] encodedTable;

    static {
        // The entries are read only through the decodeString helpers, with the argument sets (6,
        // 1, 2365) and (0, 6, 2822), so editing the array changes both decoded strings.
        encodedTable = new short[] { 2848, 2853, 2878, 2868, 2868, 2864, 2420 };
    }

    /**
     * While the key is non-negative, the decodeString calls in onCreate and addDotsIndicators
     * receive null instead of the table.
     */
    public static short[] getEncodedTable() {
        // The table is handed out only while TextDecoder.getKey() is negative; in every other
        // mode callers receive null.
        return TextDecoder.getKey() < 0 ? encodedTable : null;
    }

    /**
     * Holds the position last reported by onPageSelected. The next and prev listeners step the
     * pager relative to it.
     */
    public int current = 0;
    public TextView btnNext;
    public TextView btnPrev;
    public LinearLayout dotsLayout;
    public ViewPager2 viewPager;

    /**
     * The raw list of HelpAdapter.PageData. Its size decides when the next button turns into
     * close.
     */
    public ArrayList data;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        LayoutUtils.parseBindings(this);
        enableEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        // A missing extra yields -1, which means no transition override and a start page of 0. Any
        // other value suppresses the entry animation and is used unchanged as the page index, so 3
        // opens the fourth page.
        int tuto = ViewUtils.getIntExtra(ViewUtils.getIntent(this),
                ViewUtils.decodeString(getEncodedTable(), 6, 1, 2365), -1);
        if (tuto != -1) {
            ViewUtils.overridePendingTransition(this, 0, 0);
        } else {
            tuto = 0;
        }
        ViewUtils.setContentView(
                this, R.layout.activity_help_center
        );
        setInsets(null, this);
        viewPager = (ViewPager2) LayoutUtils.findViewById(this, R.id.view_pager);
        dotsLayout = (LinearLayout) LayoutUtils.findViewById(this, R.id.dotslayout);
        btnNext = (TextView) LayoutUtils.findViewById(this, R.id.btn_next);
        btnPrev = (TextView) LayoutUtils.findViewById(this, R.id.btn_prev);
        // Prepare data
        data = new ArrayList<>();

        // The order of these additions is the order the pager shows the pages.
        PagerUtils.addItem(data,
                new HelpAdapter.PageData(
                        R.raw.tut_grammar, R.string.tut1
                )
        );

        PagerUtils.addItem(ViewUtils.getData(this),
                new HelpAdapter.PageData(
                        R.raw.tut_reply, R.string.tut_4
                )
        );

        PagerUtils.addItem(ViewUtils.getData(this),
                new HelpAdapter.PageData(
                        R.raw.tut_img,
                        R.string.tut_cd
                )
        );

        PagerUtils.addItem(ViewUtils.getData(this), new HelpAdapter.PageData(
                R.raw.tut_email, R.string.tut_ask
        ));

        PagerUtils.addItem(ViewUtils.getData(this),
                new HelpAdapter.PageData(
                        R.raw.tut_tone, R.string.tut_2
                )
        );

        HelpAdapter adapter = new HelpAdapter(this);
        adapter.data = ViewUtils.getData(this);
        LayoutUtils.setAdapter(WidgetUtils.getViewPager(this), adapter);

        ViewUtils.addDotsIndicators(this, tuto);

        // OnPageChangeCallback listener
        PagerUtils.registerPageCallback(WidgetUtils.getViewPager(this), new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(final int position) {
                super.onPageSelected(position);
                // current is updated before the last-page test, which compares it with data.size()
                // - 1. For example, with five entries, position 4 shows close, while 0 to 3 show
                // next.
                current = position;
                addDotsIndicators(position);

                // On the last page the next button closes the screen
                if (current >= data.size() - 1) {
                    btnNext.setText(R.string.close);
                    // The next button's listener is replaced on every selection, so after a page
                    // change the button acts for that page.
                    btnNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(final View v) {
                            finish();
                        }
                    });
                } else {
                    btnNext.setText(R.string.next);
                    // Moving to current + 1 fires onPageSelected again, which advances current and
                    // rewires this button.
                    btnNext.setOnClickListener(v -> viewPager.setCurrentItem(current + 1));
                }
            }
        });

        // This runs after the callback is registered, so a page change caused by this call reaches
        // onPageSelected.
        LayoutUtils.setCurrentItem(WidgetUtils.getViewPager(this), tuto);

        WidgetUtils.setOnClick(ViewUtils.getNextButton(this), new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                // Handle Next button
                if (current < data.size()) {
                    // The bound lets current + 1 equal data.size(), and ViewPager2 clamps an index
                    // past the end to the last page.
                    viewPager.setCurrentItem(current + 1);
                }
            }
        });

        WidgetUtils.setOnClick(
                WidgetUtils.getPrevButton(this), new View.OnClickListener() {
                    @Override
                    public final void onClick(final View v) {
                        // Handle Prev button
                        if (current > 0) {
                            // The guard keeps the pager from being asked for index -1 while on the
                            // first page.
                            viewPager.setCurrentItem(current - 1);
                        }
                    }
                }
        );

        WidgetUtils.setOnClick(LayoutUtils.findViewById(this, R.id.close), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts StartupDialog as an activity, using the tapped view's context.
        WidgetUtils.setOnClick(LayoutUtils.findViewById(this, R.id.video),
                (View.OnClickListener) v -> v.getContext().startActivity(new Intent(v.getContext(), StartupDialog.class)));
    }

    /**
     * Clears the dots layout and adds one TextView per list entry, each showing the same decoded
     * text at size 35. Only index cur gets colorAccent and the rest get foreground, so a cur
     * outside the list range leaves every dot in foreground.
     */
    public final void addDotsIndicators(int cur) {
        int i;
        ViewUtils.removeAllViews(LayoutUtils.getDotsLayout(this));
        for (i = 0x0; i < PagerUtils.getSize(ViewUtils.getData(this)); i++) {
            TextView textView = new TextView(this);
            // The text is decoded again for every dot rather than once before the loop.
            WidgetUtils.setText(textView, LayoutUtils.toSpanned(PagerUtils.decodeString(getEncodedTable(), 0, 6, 2822)));
            LayoutUtils.setTextSize(textView, 35.0f);
            if (i == cur) {
                WidgetUtils.setTextColor(
                        textView, LayoutUtils.getColor(
                                WidgetUtils.getResources(this),
                                R.color.colorAccent
                        )
                );
            } else {
                WidgetUtils.setTextColor(
                        textView,
                        LayoutUtils.getColor(
                                WidgetUtils.getResources(this),
                                R.color.foreground
                        )
                );
            }
            ViewUtils.addView(LayoutUtils.getDotsLayout(this), textView);
        }
    }

    /**
     * Does nothing unless PagerUtils.guardKey() is positive. The arguments are cast, so a non-View
     * or non-Activity argument throws ClassCastException; view may be null.
     */
    public static void setInsets(Object view, Object activity) {
        if (PagerUtils.guardKey() > 0) {
            ActivityUtilsKt.handleInsets((View) view, (Activity) activity);
        }
    }

    /**
     * Edge-to-edge is enabled only while PagerUtils.guardKey() is positive, and activity must be a
     * ComponentActivity.
     */
    public static void enableEdgeToEdge(Object activity) {
        if (PagerUtils.guardKey() > 0) {
            EdgeToEdge.enable((ComponentActivity) activity);
        }
    }
}
