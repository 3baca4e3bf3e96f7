/*
 * Deletes one discussion by id from the app database and then, if the fragment still has an
 * activity, reloads the fragment's discussion list on the main thread; the fragment hands it to a
 * background thread.
 */
package com.landelio.screen.galaxy.ai.ui.fragment;

import com.landelio.screen.galaxy.ai.MyApp;

public final class DeleteDiscussionRunnable implements Runnable {
    private final DiscussionFragment fragment;
    private final long discussionId;

    public DeleteDiscussionRunnable(DiscussionFragment fragment, long discussionId) {
        this.fragment = fragment;
        this.discussionId = discussionId;
    }

    @Override
    public void run() {
        final DiscussionFragment fragment = this.fragment;
        MyApp.database.chatDao().deleteDiscussion(discussionId);
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(() -> {
                fragment.loadDiscussions();
            });
        }
    }
}
