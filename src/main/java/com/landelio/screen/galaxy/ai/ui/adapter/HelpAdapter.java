/*
 * Feeds a ViewPager2 with help pages, each showing a header string and a looping video from the
 * app's resources. createFragment packs the PageData at a position into a Bundle under "ARG_PAGE",
 * and the new PageFragment reads it back in onCreate, so data must be filled before pages are
 * requested. onResume starts the video behind a holder view that stays visible until the first
 * frame renders.
 */
package com.landelio.screen.galaxy.ai.ui.adapter;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.landelio.screen.galaxy.ai.R;

import java.io.Serializable;
import java.util.ArrayList;

public final class HelpAdapter extends FragmentStateAdapter {
    /**
     * Untyped list of PageData; createFragment casts each element back to PageData.
     */
    public ArrayList data;

    public static final class PageData implements Serializable {
        /**
         * Resource id of the video; header is a string resource id passed to TextView.setText.
         */
        public final int img;
        public final int header;

        public PageData(int img, int header) {
            this.img = img;
            this.header = header;
        }
    }

    public static class PageFragment extends Fragment {

        public VideoView vid;
        public View holder;
        public TextView header;
        public PageData data;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                data = (PageData) getArguments().getSerializable("ARG_PAGE");
            }
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent, @Nullable Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.item_page_help, parent, false);
            vid = rootView.findViewById(R.id.vid);
            header = rootView.findViewById(R.id.header);
            holder = rootView.findViewById(R.id.holder);
            header.setText(data.header);
            return rootView;
        }

        @Override
        public void onResume() {
            super.onResume();
            header.setVisibility(View.VISIBLE);
            holder.setVisibility(View.VISIBLE);
            vid.setVideoURI(Uri.parse("android.resource://" + getContext().getPackageName() + "/" + data.img));
            vid.setMediaController(null);
            // Looping and the info listener need the MediaPlayer, which VideoView only hands over
            // once the video is prepared.
            vid.setOnPreparedListener(mp -> {
                mp.setOnInfoListener((mp1, what, extra) -> {
                    boolean b = false;
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        b = true;
                        holder.setVisibility(View.GONE);
                    }
                    return b;
                });
                mp.setLooping(true);
            });
            // Returning true marks each error as handled, so VideoView shows no error dialog and
            // the holder simply stays visible.
            vid.setOnErrorListener((mp, what, extra) -> true);
            vid.start();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public HelpAdapter(AppCompatActivity fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        HelpAdapter.PageData data = (HelpAdapter.PageData) this.data.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_PAGE", data);
        Fragment fragment = new PageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
