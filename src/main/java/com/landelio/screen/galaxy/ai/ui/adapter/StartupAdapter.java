/*
 * Supplies ViewPager2 startup pages that show either a looping video or a still image, chosen per
 * page by PageData.useVideo. createFragment passes the page's PageData to a new PageFragment
 * through its arguments under "ARG_PAGE", and the fragment reads it back in onCreate. The visible
 * content is set up in onResume rather than onCreateView, so each return to a page reloads its
 * video or image.
 */
package com.landelio.screen.galaxy.ai.ui.adapter;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bumptech.glide.Glide;
import com.landelio.screen.galaxy.ai.R;

import java.io.Serializable;
import java.util.ArrayList;

public final class StartupAdapter extends FragmentStateAdapter {

    public ArrayList<StartupAdapter.PageData> data;

    public static final class PageData implements Serializable {
        /**
         * One resource id serving both modes: a video when useVideo is true, otherwise an image
         * loaded by Glide.
         */
        public final int img;
        public final int header;
        public final boolean useVideo;

        public PageData(int img, int header, boolean useVideo) {
            this.img = img;
            this.header = header;
            this.useVideo = useVideo;
        }
    }

    public static class PageFragment extends Fragment {
        public ImageView img;
        public VideoView vid;
        public View holder;
        public StartupAdapter.PageData data;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                // Arguments are retained by the fragment, so a page recreated by the system
                // receives the same PageData.
                data = (StartupAdapter.PageData) getArguments().getSerializable("ARG_PAGE");
            }
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent, @Nullable Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.item_page_startup, parent, false);
            img = rootView.findViewById(R.id.img);
            vid = rootView.findViewById(R.id.vid);
            holder = rootView.findViewById(R.id.holder);
            return rootView;
        }

        @Override
        public void onResume() {
            super.onResume();
            // The video branch shows the VideoView with the holder over it and hides the image;
            // the image branch does the reverse and stops any playback left from earlier.
            if (data.useVideo) {
                vid.setVisibility(View.VISIBLE);
                img.setVisibility(View.INVISIBLE);
                holder.setVisibility(View.VISIBLE);
                vid.setVideoURI(Uri.parse("android.resource://" + getContext().getPackageName() + "/" + data.img));
                vid.setMediaController(null);
                vid.setOnPreparedListener(mp -> {
                    mp.setOnInfoListener((mp1, what, extra) -> {
                        boolean b = false;
                        // Hide the holder once the first video frame is rendered, uncovering the
                        // video; true reports the event as handled.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            b = true;
                            holder.setVisibility(View.GONE);
                        }
                        return b;
                    });
                    mp.setLooping(true);
                });
                // Returning true suppresses VideoView's error dialog; the holder then stays in
                // place over the video.
                vid.setOnErrorListener((mp, what, extra) -> true);
                vid.start();
            } else {
                holder.setVisibility(View.GONE);
                vid.stopPlayback();
                vid.setVisibility(View.INVISIBLE);
                img.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(data.img).into(img);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public StartupAdapter(AppCompatActivity fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        StartupAdapter.PageData data = this.data.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_PAGE", data);
        Fragment fragment = new StartupAdapter.PageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
