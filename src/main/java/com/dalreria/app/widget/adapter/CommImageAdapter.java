/*
 * Shows a grid of picked images or videos in a RecyclerView, with a trailing add tile, per-item
 * delete buttons and a preview on tap. mType chooses the data source: the multiple modes read the
 * LocalMedia list in listMedia, while single and preview modes read the string list built by
 * setList(List). The constructors attach the adapter to the given RecyclerView themselves. Tapping
 * the add tile opens a picker on the fragment, so picked media return through that fragment and
 * must be passed back in through setList.
 */
package com.dalreria.app.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.dalreria.app.widget.BottomDialog;
import com.dalreria.app.widget.R;
import com.dalreria.app.widget.utils.PictuseSelectorUtil;
import com.prinolor.app.lib.imageloader.ImageLoaderManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommImageAdapter extends RecyclerView.Adapter<CommImageAdapter.ViewHolder> {

    /**
     * Public mode values for mType; TYPE_CAMERA and TYPE_PICTURE below are view types, a separate
     * set whose values overlap with these.
     */
    public static final int TYPE_MULTIPLE = 1;
    public static final int TYPE_MULTIPLE_VIDEO = 4;
    public static final int TYPE_PREVIEW = 3;
    public static final int TYPE_SINGLE = 2;
    private final int TYPE_CAMERA = 1;
    private final int TYPE_PICTURE = 2;
    private int mType;
    /**
     * String paths for single and preview modes, filled only by setList(List).
     */
    private ArrayList<Object> list = new ArrayList<>();
    /**
     * Held by reference, so deletes remove items from the caller's own list object.
     */
    private List<LocalMedia> listMedia;
    private Context mContext;
    private LayoutInflater mInflater;
    private onRemoveClickListener onRemoveClickListener;
    RecyclerView recyclerView;
    /**
     * Upper bound on items; the add tile shows only while the item count is below it.
     */
    private int selectMax = 9;
    /**
     * When true, multiple-mode deletes also notify onRemoveClickListener after removing the item.
     */
    private boolean isRemoveListener;
    private Fragment mfragment;

    /**
     * 删除
     */
    public interface onRemoveClickListener {
        void OnRemoveClick(int poi);
    }

    /**
     * listMedia is stored only for TYPE_MULTIPLE; TYPE_MULTIPLE_VIDEO starts without one until
     * setList(ArrayList) is called, and until then getItemCount counts from list.
     */
    public CommImageAdapter(Fragment mfragment, RecyclerView recyclerView, int mType, List<LocalMedia> listMedia, onRemoveClickListener onRemoveClickListener) {
        this.mfragment = mfragment;
        this.mContext = mfragment.getContext();
        this.recyclerView = recyclerView;
        this.mType = mType;
        if (mType == TYPE_MULTIPLE) {
            this.listMedia = listMedia;
        }
        this.onRemoveClickListener = onRemoveClickListener;
        mInflater = LayoutInflater.from(mContext);
        recyclerView.setAdapter(this);
    }

    public CommImageAdapter(Fragment mfragment, RecyclerView recyclerView, int mType, List<LocalMedia> listMedia, onRemoveClickListener onRemoveClickListener, boolean isRemoveListener) {
        this.mfragment = mfragment;
        this.mContext = mfragment.getContext();
        this.recyclerView = recyclerView;
        this.mType = mType;
        if (mType == TYPE_MULTIPLE) {
            this.listMedia = listMedia;
        }
        this.isRemoveListener = isRemoveListener;
        this.onRemoveClickListener = onRemoveClickListener;
        mInflater = LayoutInflater.from(mContext);
        recyclerView.setAdapter(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.widget_gv_filter_image,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The add tile never appears in preview mode; in the other modes it is the row whose
        // position equals the item count.
        if (mType != TYPE_PREVIEW && getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.mipmap.widget_add_vo);
            holder.mImg.setOnClickListener(v -> {
                if (mType == TYPE_MULTIPLE_VIDEO) {
                    // With media already chosen, video mode skips the capture choice and reopens
                    // the multi-picker with the current selection.
                    if (listMedia != null && listMedia.size() > 0) {
                        PictuseSelectorUtil.showMultiple(mfragment, listMedia);
                    } else {
                        BottomDialog.get(mContext)
                                .setOnConfirmListener((which, value) -> {
                                    // which is the index into the options array passed to show
                                    // below: the first option records a video and the second opens
                                    // the gallery.
                                    if (which == 0) {
                                        // Records up to 15 seconds, and the result returns to the
                                        // fragment under request code 909.
                                        PictureSelector.create(mfragment)
                                                .openCamera(PictureMimeType.ofVideo())
                                                .recordVideoSecond(15)
                                                .forResult(909);
                                    } else if (which == 1) {
                                        PictuseSelectorUtil.showMultiple(mfragment, listMedia);
                                    }
                                })
                                .show(new String[]{"拍摄视频", "从相册选择图片"});

                    }
                } else if (mType == TYPE_SINGLE) {
                    PictuseSelectorUtil.showSingle(mfragment);
                } else {
                    PictuseSelectorUtil.showMultiple(mfragment, listMedia);
                }
            });
            holder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            if (mType != TYPE_PREVIEW) {
                holder.ll_del.setVisibility(View.VISIBLE);
                holder.ll_del.setOnClickListener(v -> {
                    int index = holder.getAdapterPosition();
                    // 这里有时会返回-1造成数据下标越界
                    if (index != RecyclerView.NO_POSITION) {
                        // Single mode leaves removal to the listener; the adapter does not change
                        // list here.
                        if (mType == TYPE_SINGLE) {
                            onRemoveClickListener.OnRemoveClick(index);
                        } else {
                            if (mType == TYPE_MULTIPLE || mType == TYPE_MULTIPLE_VIDEO) {
                                listMedia.remove(index);
                                notifyItemRemoved(index);
                                // Rebinding the rows after the removed one refreshes the position
                                // captured by their click listeners and image loads.
                                notifyItemRangeChanged(index, listMedia.size());
                            } else {
                                list.remove(index);
                                notifyItemRemoved(index);
                                notifyItemRangeChanged(index, list.size());
                            }
                            if (isRemoveListener) {
                                onRemoveClickListener.OnRemoveClick(index);
                            }
                        }
                    }
                });
            } else {
                // The listener is cleared as well so a recycled holder keeps no delete action from
                // an earlier bind.
                holder.ll_del.setVisibility(View.GONE);
                holder.ll_del.setOnClickListener(null);
            }

            if (mType == TYPE_MULTIPLE_VIDEO || mType == TYPE_MULTIPLE) {
                ImageLoaderManager.loadImage(listMedia.get(position).uploadPath(), holder.mImg);
            } else {
                ImageLoaderManager.loadImage(list.get(position), holder.mImg);
            }
            holder.itemView.setOnClickListener(v -> {
                // Single and preview modes show string paths in XPopup's viewer; the callback
                // points the viewer at the holder now shown for the swiped-to position.
                if (mType == TYPE_PREVIEW || mType == TYPE_SINGLE) {
                    new XPopup.Builder(mContext)
                            .asImageViewer(holder.mImg, position, list, (popupView, posi) -> {
                                RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(posi);
                                if (vh instanceof ViewHolder) {
                                    popupView.updateSrcView(((ViewHolder) vh).mImg);
                                }
                            }, new ImageLoader())
                            .isShowSaveButton(false)
                            .show();
                } else {
                    // Multiple modes preview the LocalMedia list through PictureSelector, starting
                    // at the tapped item.
                    PictureSelector.create(mfragment)
                            .themeStyle(R.style.picture_white_style)
                            .openExternalPreview(position, listMedia);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        int count;
        if (mType == TYPE_PREVIEW) {
            // Preview mode returns early so it never gets the extra add row.
            return list.size();
        } else if ((mType == TYPE_MULTIPLE_VIDEO || mType == TYPE_MULTIPLE) && listMedia != null) {
            count = listMedia.size();
        } else {
            count = list.size();
        }
        // With selectMax 9, 3 items give 4 rows, the last being the add tile; 9 items give 9 rows
        // and no add tile.
        if (count < selectMax) {
            count++;
        }
        return count;
    }

    public void setOnRemoveClickListener(onRemoveClickListener onRemoveClickListener) {
        this.onRemoveClickListener = onRemoveClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (mType == TYPE_SINGLE || mType == TYPE_MULTIPLE_VIDEO || mType == TYPE_MULTIPLE) {
            if (isShowAddItem(position)) {
                return TYPE_CAMERA;
            } else {
                return TYPE_PICTURE;
            }
        }
        return TYPE_PICTURE;
    }

    /**
     * True only for the row one past the last item; a null listMedia counts as zero items here.
     */
    private boolean isShowAddItem(int position) {
        int size;
        if (mType == TYPE_MULTIPLE_VIDEO || mType == TYPE_MULTIPLE) {
            size = listMedia == null ? 0 : listMedia.size();
        } else {
            size = list == null ? 0 : list.size();
        }
        return position == size;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView ll_del;

        public ViewHolder(View view) {
            super(view);
            mImg = view
                    .findViewById(R.id.fiv);
            ll_del = view.findViewById(R.id.iv_del);
        }
    }

    /**
     * Replaces the media list by reference and redraws every row; an ArrayList<LocalMedia>
     * argument picks this overload over setList(List).
     */
    public void setList(ArrayList<LocalMedia> listMedia) {
        this.listMedia = listMedia;
        notifyDataSetChanged();
    }


    /**
     * Copies items into list as strings, using uploadPath for LocalMedia and toString otherwise,
     * so single and preview modes can load them directly.
     */
    public void setList(List<?> list) {
        this.list.clear();
        for (Object object : list) {
            String uri;
            if (object instanceof LocalMedia) {
                uri = ((LocalMedia) object).uploadPath();
            } else {
                uri = object.toString();
            }
            this.list.add(uri);
        }
        notifyDataSetChanged();
    }

    /**
     * No refresh follows, so the new limit shows on the next redraw.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Feeds the viewer's images through ImageLoaderManager, the same loader used for the grid
     * tiles.
     */
    class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
            ImageLoaderManager.loadImage(uri, imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            return null;
        }
    }
}
