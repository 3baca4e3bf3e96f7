/*
 * Shows the saved discussions in a list whose adapter shares the fragment's own list instance, so
 * each reload refills that list in place and then calls notifyDataSetChanged. Loads read the
 * database on a background thread and are requested when the view is created, on every resume and
 * after a delete; the loading flag and a null binding gate them. A delete tap hands the row's
 * discussion id to DeleteDiscussionRunnable, which deletes it and calls back into loadDiscussions.
 * Both the new-chat control and the button count a feature visit, send a usage event and open
 * ChatActivity.
 */
package com.landelio.screen.galaxy.ai.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.landelio.screen.galaxy.ai.MyApp;
import com.landelio.screen.galaxy.ai.databinding.FragmentDiscussionBinding;
import com.landelio.screen.galaxy.ai.models.Chat;
import com.landelio.screen.galaxy.ai.ui.activity.ChatActivity;
import com.landelio.screen.galaxy.ai.ui.activity.MainActivity;
import com.landelio.screen.galaxy.ai.ui.adapter.DiscussionAdapter;
import com.landelio.screen.galaxy.ai.utils.PhUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscussionFragment extends Fragment {
    /**
     * View binding, set in onCreateView and cleared in onDestroyView, so a null value means there
     * is no view to update.
     */
    public FragmentDiscussionBinding b;
    public boolean loading;
    public ArrayList<Chat> discussions;
    public DiscussionAdapter discussionAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentDiscussionBinding inflate = FragmentDiscussionBinding.inflate(inflater, container, false);
        b = inflate;
        return inflate.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        b = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDiscussions();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter keeps this same list, so later loads must clear and refill it rather than
        // replace it.
        discussions = new ArrayList<>();
        discussionAdapter = new DiscussionAdapter(getContext(), discussions);
        b.rv.setAdapter(discussionAdapter);

        discussionAdapter.onSelectListener = new DiscussionAdapter.OnSelectListener(this) {
            @Override
            public void onSelectChat(int position) {
            }

            // The position is turned into a discussion id here on the main thread, before the
            // background delete runs.
            @Override
            public void onDeleteChat(int position) {
                // delete current discussion
                AsyncTask.execute(new DeleteDiscussionRunnable(DiscussionFragment.this,
                        discussions.get(position).getDiscId()));
            }
        };

        b.newChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requireActivity() instanceof MainActivity) {
                    ((MainActivity) requireActivity()).featureVisitCount++;
                }
                PhUtils.sendOnFeatureUsedEvent("chat_started");
                startActivity(new Intent(getContext(), ChatActivity.class));
            }
        });

        b.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requireActivity() instanceof MainActivity) {
                    ((MainActivity) requireActivity()).featureVisitCount++;
                }
                PhUtils.sendOnFeatureUsedEvent("chat_started");
                startActivity(new Intent(getContext(), ChatActivity.class));
            }
        });
        // Together with onResume this makes two load requests on first display; the second is
        // dropped if the first is still loading.
        loadDiscussions();
    }

    public void loadDiscussions() {
        // A call made during a running load, or after the view is gone, is dropped, not queued.
        if (loading || b == null) return;

        loading = true;
        // The spinner only appears when nothing is shown yet, so a refresh keeps the old rows
        // visible until the new ones arrive.
        if (discussions.isEmpty())
            b.progressPan.setVisibility(View.VISIBLE);
        AsyncTask.execute(() -> {
            List<Chat> stored = MyApp.database.chatDao().getAllDiscussion();
            // When the fragment is detached, or its view is gone, the UI update is skipped, but
            // the database read has already happened. The list is refilled on the main thread.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (b == null) return;
                    discussions.clear();
                    discussions.addAll(stored);
                    discussionAdapter.notifyDataSetChanged();
                    b.progressPan.setVisibility(View.GONE);
                    if (discussions.isEmpty()) {
                        b.emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        b.emptyLayout.setVisibility(View.GONE);
                    }
                });
            }
            // The flag is cleared on the worker thread right after the refill is posted, so a new
            // load can begin before that refill has run.
            loading = false;
        });
    }
}
