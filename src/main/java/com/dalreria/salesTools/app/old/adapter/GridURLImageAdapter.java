/*
 * Shows a grid of images from path or URL strings, optionally followed by an add tile, and opens a
 * full-screen viewer when an image is tapped. setList turns the caller's mixed objects into the
 * strings kept in list. getItemCount, getItemViewType and isShowAddItem decide whether one extra
 * tile at the end is the add button. onBindViewHolder loads images with Glide and routes add and
 * delete taps to the caller's listeners. With the one-argument constructor the grid is read-only:
 * no add tile and no delete icons.
 */
package com.dalreria.salesTools.app.old.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ImgListBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridURLImageAdapter extends RecyclerView.Adapter<GridURLImageAdapter.ViewHolder> {

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private LayoutInflater mInflater;
    /**
     * One entry per image. setList fills it with path strings, which are both loaded by Glide and
     * passed to the viewer.
     */
    private ArrayList<Object> list = new ArrayList<>();
    /**
     * Once list holds this many images, the add tile is dropped.
     */
    private int selectMax = 9;
    //默认添加按钮显示
    private boolean isShowMore = true;
    private Context context;


    /**
     * 删除图片按钮
     */
    private onRemoveClickListener onRemoveClickListener;


    public interface onRemoveClickListener {
        void OnRemoveClick(int position);
    }

    /**
     * 选中数据改变
     */
    public void setList(List<Object> d) {
        list.clear();
        // LocalMedia gives its path, ImgListBean gives archivesDescript, and any other object its
        // toString(). setList does not notify the adapter, so the caller refreshes the view.
        for (Object obj : d) {
            String path = null;

            if (obj instanceof LocalMedia) {
                path = ((LocalMedia) obj).getPath();
            } else if (obj instanceof ImgListBean) {
                path = ((ImgListBean) obj).archivesDescript;
            } else {
                path = obj.toString();
            }
            list.add(path);
        }
    }

    public GridURLImageAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        // Read-only mode. This constructor leaves both listeners null, and that fits with the add
        // tile never appearing, since getItemCount then returns only the image count.
        isShowMore = false;
    }

    public GridURLImageAdapter(Context context, onAddPicClickListener onAddPicClickListener, onRemoveClickListener onRemoveClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = onAddPicClickListener;
        this.onRemoveClickListener = onRemoveClickListener;
    }

    @Override
    public int getItemCount() {
        // For example, 3 images with isShowMore give a count of 4, and position 3 is the add tile.
        // With 9 images the count is 9 and there is no add tile.
        if (list.size() < selectMax && isShowMore) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.yjsales_gv_filter_image,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    //判断是否要添加
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        // The add tile is the position equal to the number of images. In read-only mode
        // getItemCount never reaches that position.
        return position == size;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.mipmap.yjsales_add_vo);
            holder.mImg.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            // INVISIBLE rather than GONE keeps the delete icon's space, so the add tile is laid
            // out like an image tile.
            holder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            if (isShowMore) {
                holder.ll_del.setVisibility(View.VISIBLE);
            } else {
                holder.ll_del.setVisibility(View.GONE);
            }
            holder.ll_del.setOnClickListener(v -> {
                // The position is read when tapped rather than when bound, so removals since
                // binding are counted, and a row that is being removed (NO_POSITION) is ignored.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    onRemoveClickListener.OnRemoveClick(index);
                }
            });
            Glide.with(holder.itemView.getContext())
                    .load(list.get(position))
                    .apply(getRequestOptions())
                    .into(holder.mImg);

            holder.itemView.setOnClickListener(view -> {
                new XPopup.Builder(context)
                        .asImageViewer(holder.mImg, position, list, (popupView, position1) -> popupView.updateSrcView(holder.mImg), new ImageLoader()).show();
            });
        }
    }

    private RequestOptions getRequestOptions() {
        // SIZE_ORIGINAL loads at full resolution, and the perchbig icon is used both while loading
        // and on failure.
        RequestOptions options = new RequestOptions()
                .override(Target.SIZE_ORIGINAL)
                .placeholder(R.mipmap.perchbig_ico)
                .error(R.mipmap.perchbig_ico);
        return options;
    }

    class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(imageView).load(uri).apply(getRequestOptions()).into(imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            return null;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView ll_del;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            ll_del = view.findViewById(R.id.iv_del);
        }
    }

    private onAddPicClickListener mOnAddPicClickListener;

    public interface onAddPicClickListener {

        void onAddPicClick();
    }

}
