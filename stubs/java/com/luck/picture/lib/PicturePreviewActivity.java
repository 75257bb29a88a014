/* Stand-in for PictureSelector 2.x (com.luck.picture.lib; not served by the registry): only the members this app calls. */
package com.luck.picture.lib;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.engine.GlideEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview: pages through picked media ("n/total"; a tap on a picture closes it, a
 * video page plays its video), or plays one video with the standard controls.
 */
public class PicturePreviewActivity extends AppCompatActivity {

    static final String EXTRA_MEDIAS = "picture.medias";
    static final String EXTRA_POSITION = "picture.position";
    static final String EXTRA_VIDEO = "picture.video";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(PictureSelector.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        setContentView(root);
        String video = getIntent().getStringExtra(EXTRA_VIDEO);
        if (video != null) {
            playVideo(root, video);
        } else {
            List<LocalMedia> medias = getIntent().getParcelableArrayListExtra(EXTRA_MEDIAS);
            showPages(root, medias != null ? medias : new ArrayList<>(), getIntent().getIntExtra(EXTRA_POSITION, 0));
        }
    }

    private void playVideo(FrameLayout root, String path) {
        VideoView player = new VideoView(this);
        root.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        MediaController controls = new MediaController(this);
        controls.setAnchorView(player);
        player.setMediaController(controls);
        player.setOnPreparedListener(mp -> player.start());
        player.setOnErrorListener((mp, what, extra) -> {
            Toast.makeText(this, "视频无法播放", Toast.LENGTH_SHORT).show();
            return true;
        });
        player.setVideoPath(path);
    }

    private void showPages(FrameLayout root, List<LocalMedia> medias, int position) {
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView indicator = label("", Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        root.addView(indicator, indicator.getLayoutParams());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                LocalMedia item = medias.get(index);
                FrameLayout page = new FrameLayout(container.getContext());
                PhotoView photo = new PhotoView(container.getContext());
                page.addView(photo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                GlideEngine.createGlideEngine().loadImage(container.getContext(), item.getPath(), photo);
                if (item.getMimeType() != null && item.getMimeType().startsWith("video/")) {
                    TextView play = label("▶", Gravity.CENTER);
                    play.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                    // A video page opens this same activity with EXTRA_VIDEO and plays the video
                    // here. PictureSelector 2.x instead plays video in its own separate player
                    // activity.
                    play.setOnClickListener(v -> startActivity(new Intent(PicturePreviewActivity.this, PicturePreviewActivity.class)
                            .putExtra(EXTRA_VIDEO, item.getPath())));
                    page.addView(play, play.getLayoutParams());
                } else {
                    photo.setOnClickListener(v -> finish());
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                indicator.setText((index + 1) + "/" + medias.size());
            }
        });
        pager.setCurrentItem(position, false);
        indicator.setText(medias.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + medias.size());
    }

    private TextView label(String text, int gravity) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }
}
