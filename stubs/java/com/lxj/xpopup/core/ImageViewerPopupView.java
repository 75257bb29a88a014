/* Stand-in for XPopup (com.lxj.xpopup; not served by the registry): only the members this app calls. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.photoview.PhotoView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * A full-window, black image viewer: pages through the pictures (zoomable), shows "n/total", and,
 * unless turned off, a save button that copies the current picture's file (from the loader) into
 * the shared pictures folder. A tap on a picture closes the viewer. While it opens, the source
 * view's picture stands in for the first page until the loader has drawn it.
 */
public class ImageViewerPopupView extends BasePopupView {

    /**
     * Builds a full-window pager when first shown, with one zoomable picture per page and an
     * "n/total" label, and an optional save button that copies the current picture's file on a
     * background thread. Unlike XPopup, which animates the picture out of srcView when the viewer
     * opens and back into it when it closes, this stub only borrows srcView's drawable as the
     * first page's placeholder.
     */
    private final List<?> urls;
    private final XPopupImageLoader imageLoader;
    private final OnSrcViewUpdateListener srcViewUpdateListener;
    private final int startPosition;
    private ImageView srcView;
    private boolean showSaveButton = true;
    private ViewPager pager;

    public ImageViewerPopupView(Context context, ImageView srcView, int position, List<?> urls,
                                OnSrcViewUpdateListener srcViewUpdateListener, XPopupImageLoader imageLoader) {
        super(context);
        this.srcView = srcView;
        this.startPosition = position;
        this.urls = urls;
        this.srcViewUpdateListener = srcViewUpdateListener;
        this.imageLoader = imageLoader;
        setBackgroundColor(Color.BLACK);
    }

    public ImageViewerPopupView isShowSaveButton(boolean show) {
        showSaveButton = show;
        return this;
    }

    /** Names the view on the screen below that shows the current picture. */
    public void updateSrcView(ImageView srcView) {
        this.srcView = srcView;
    }

    @Override
    protected boolean isContentFullWindow() {
        return true;
    }

    @Override
    protected void initPopupContent() {
        Context context = getContext();
        FrameLayout content = getPopupContentView();
        pager = new ViewPager(context);
        content.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView indicator = label(context, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        content.addView(indicator, indicator.getLayoutParams());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photo = new PhotoView(container.getContext());
                // Only the start page gets the placeholder, and a copy is used when the drawable
                // allows one, so the two views do not share drawable state; loadImage later
                // replaces it.
                if (position == startPosition && srcView != null && srcView.getDrawable() != null) {
                    photo.setImageDrawable(srcView.getDrawable().getConstantState() != null
                            ? srcView.getDrawable().getConstantState().newDrawable() : srcView.getDrawable());
                }
                imageLoader.loadImage(position, urls.get(position), photo);
                photo.setOnClickListener(v -> dismiss());
                container.addView(photo);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + urls.size());
                if (srcViewUpdateListener != null) {
                    srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, position);
                }
            }
        });
        pager.setCurrentItem(startPosition, false);
        indicator.setText((startPosition + 1) + "/" + urls.size());
        if (showSaveButton) {
            TextView save = label(context, Gravity.BOTTOM | Gravity.END);
            save.setText("保存");
            save.setOnClickListener(v -> save(urls.get(pager.getCurrentItem())));
            content.addView(save, save.getLayoutParams());
        }
    }

    private static TextView label(Context context, int gravity) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return text;
    }

    /** Copies the loader's file of uri into the shared pictures folder, off the main thread. */
    private void save(Object uri) {
        Context context = getContext().getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String message;
            try {
                File source = imageLoader.getImageFile(context, uri);
                if (source == null || !source.isFile()) {
                    throw new IllegalStateException("no file for " + uri);
                }
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                String name = source.getName().contains(".") ? source.getName() : source.getName() + ".jpg";
                File target = new File(dir, System.currentTimeMillis() + "_" + name);
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                message = "已保存到相册";
            } catch (Throwable e) {
                message = "保存失败";
            }
            String shown = message;
            main.post(() -> Toast.makeText(context, shown, Toast.LENGTH_SHORT).show());
        }).start();
    }
}
