/*
 * Drives a RecyclerView grid of picked images or videos with a trailing add cell, a delete badge
 * per item and tap-to-preview, switching behaviour on one of four mode constants. In the two
 * multiple modes, cells come from a LocalMedia list that may be shared with the caller. In single
 * and preview modes, they come from a list of path strings filled by setList(List<?>). The add
 * cell is the slot at index equal to the data size; it appears only while the count is below
 * selectMax, and never in preview mode.
 */
package com.dalreria.salesTools.app.old.adapter;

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
import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ImgListBean;
import com.dalreria.salesTools.app.old.utils.PictuseSelectorUtil;
import com.dalreria.salesTools.app.old.widget.windows.BottomDialog;
import com.prinolor.app.lib.imageloader.ImageLoaderManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用图片添加控件
 */
public class CommImageAdapter extends RecyclerView.Adapter<CommImageAdapter.ViewHolder> {
    /**
     * Mode constants passed to the constructor; they select the data source, the picker opened
     * from the add cell and the preview shown on tap.
     */
    public final static int TYPE_MULTIPLE = 1;//多选全部
    public final static int TYPE_SINGLE = 2;//单选全部
    public final static int TYPE_PREVIEW = 3;//预览
    public final static int TYPE_MULTIPLE_VIDEO = 4;//多选视频和图片

    private Context mContext;
    RecyclerView recyclerView;
    private int mType = TYPE_MULTIPLE;
    /**
     * View types returned by getItemViewType: TYPE_CAMERA marks the add cell, TYPE_PICTURE marks a
     * real item.
     */
    private final int TYPE_CAMERA = 1;
    private final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    /**
     * Path strings for single and preview modes; setList(List<?>) clears and refills it.
     */
    private ArrayList<Object> list = new ArrayList<>();
    /**
     * Stored by reference, so removals made here change the caller's list too.
     */
    private List<LocalMedia> listMedia;
    private onRemoveClickListener onRemoveClickListener;
    /**
     * Upper bound on grid cells; below it, getItemCount adds one extra slot for the add cell.
     */
    private int selectMax = 9;
    private Fragment mfragment;

    public CommImageAdapter(Fragment context, RecyclerView fRecyclerView, int fType, List<LocalMedia> list, onRemoveClickListener onRemoveClickListener) {
        this.mfragment = context;
        this.mContext = mfragment.getContext();
        this.recyclerView = fRecyclerView;
        this.mType = fType;
        // Only TYPE_MULTIPLE keeps the passed list. In TYPE_MULTIPLE_VIDEO, listMedia stays null
        // until setList(ArrayList<LocalMedia>) is called, and the other modes use the string list.
        if (fType == TYPE_MULTIPLE) {
            this.listMedia = list;
        }
        this.onRemoveClickListener = onRemoveClickListener;
        mInflater = LayoutInflater.from(mContext);
        fRecyclerView.setAdapter(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = mInflater.inflate(R.layout.yjsales_gv_filter_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        // Preview mode never shows an add cell. In the other modes, the add cell is the position
        // equal to the data size.
        if (mType != TYPE_PREVIEW && getItemViewType(i) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.mipmap.yjsales_add_vo);
            viewHolder.mImg.setOnClickListener(v -> {
                if (mType == TYPE_MULTIPLE_VIDEO) {
                    // Once media is already picked, the gallery opens with the current selection.
                    // With nothing picked yet, a bottom dialog first offers video capture (up to
                    // 15 seconds, result code 909) or the photo gallery.
                    if (listMedia != null && listMedia.size() > 0) {
                        PictuseSelectorUtil.showMultiple(mfragment, listMedia, selectMax);
                    } else {
                        BottomDialog.get(mContext).setOnConfirmListener((which, msg) -> {
                            if (which == 0) {
                                //视频最多15秒
                                PictureSelector.create(mfragment)
                                        .openCamera(PictureMimeType.ofVideo())
                                        .recordVideoSecond(15)
                                        .forResult(909);
                            } else if (which == 1) {
                                // Choosing the gallery resets the limit to 9 before opening it.
                                selectMax = 9;
                                PictuseSelectorUtil.showMultiple(mfragment, listMedia, selectMax);
                            }
                        }).show(new String[]{"拍摄视频", "从相册选择图片"});
                    }
                } else if (mType == TYPE_SINGLE) {
                    PictuseSelectorUtil.showSingle(mfragment);
                } else {
                    PictuseSelectorUtil.showMultiple(mfragment, listMedia, selectMax);
                }
            });
            // INVISIBLE keeps the badge's space, so the add cell lines up with the item cells.
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            if (mType != TYPE_PREVIEW) {
                viewHolder.ll_del.setVisibility(View.VISIBLE);
                viewHolder.ll_del.setOnClickListener(v -> {
                    // The position is read at click time, because the bound index i goes stale
                    // once earlier items are removed.
                    int index = viewHolder.getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) return;
                    // Single mode leaves removal to the listener and does not check it for null.
                    if (mType == TYPE_SINGLE) {
                        onRemoveClickListener.OnRemoveClick(index);
                    } else if (mType == TYPE_MULTIPLE || mType == TYPE_MULTIPLE_VIDEO) {
                        listMedia.remove(index);
                        notifyItemRemoved(index);
                        // Rebinds the following cells so their positions and images match the
                        // shifted list.
                        notifyItemRangeChanged(index, listMedia.size());
                        if (onRemoveClickListener != null)
                            onRemoveClickListener.OnRemoveClick(index);
                    } else {
                        list.remove(index);
                        notifyItemRemoved(index);
                        notifyItemRangeChanged(index, list.size());
                        if (onRemoveClickListener != null)
                            onRemoveClickListener.OnRemoveClick(index);
                    }
                });
            } else {
                viewHolder.ll_del.setVisibility(View.GONE);
                viewHolder.ll_del.setOnClickListener(null);
            }
            // Multiple modes load each LocalMedia's upload path; the others load the stored path
            // string.
            if (mType == TYPE_MULTIPLE_VIDEO || mType == TYPE_MULTIPLE) {
                ImageLoaderManager.loadImage(listMedia.get(i).uploadPath(), viewHolder.mImg);
            } else {
                ImageLoaderManager.loadImage(list.get(i), viewHolder.mImg);
            }

            viewHolder.itemView.setOnClickListener(v -> {
                // The XPopup viewer pages through the string list. On each page change, the
                // callback points it at the matching on-screen cell so the close animation returns
                // to the right image.
                if (mType == TYPE_PREVIEW || mType == TYPE_SINGLE) {
                    new XPopup.Builder(mContext).asImageViewer(
                            viewHolder.mImg,
                            i,
                            list,
                            (popupView, position) -> {
                                RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(position);
                                if (vh instanceof ViewHolder) {
                                    popupView.updateSrcView(((ViewHolder) vh).mImg);
                                }
                            }, new ImageLoader())//srcView是对应的原始View
                            .isShowSaveButton(false)
                            .show();
                } else if (mType == TYPE_MULTIPLE_VIDEO) {//预览视频
                    // Video mode plays only the first picked item, whichever cell was tapped.
                    PictureSelector pictureSelector = PictureSelector.create(mfragment);
                    pictureSelector.themeStyle(R.style.picture_white_style);
                    if (listMedia != null && listMedia.size() > 0) {
                        pictureSelector.externalPictureVideo(listMedia.get(0).getPath());
                    }
                } else {
                    PictureSelector.create(mfragment)
                            .themeStyle(R.style.picture_white_style)
                            .openExternalPreview(i, listMedia);
                }

            });
        }
    }

    @Override
    public int getItemCount() {
        int count;
        // Preview mode returns the bare size with no add cell. Otherwise one slot is added while
        // under selectMax. For example, with selectMax 9, three items give 4 cells and nine items
        // give 9.
        if (mType == TYPE_PREVIEW) {
            return list.size();
        } else if ((mType == TYPE_MULTIPLE || mType == TYPE_MULTIPLE_VIDEO) && listMedia != null) {
            count = listMedia.size();
        } else {
            count = list.size();
        }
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
        // Preview mode never reports an add cell, which matches the count above.
        if ((mType == TYPE_SINGLE || mType == TYPE_MULTIPLE || mType == TYPE_MULTIPLE_VIDEO) && isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    private boolean isShowAddItem(int position) {
        int size;
        if (mType == TYPE_MULTIPLE || mType == TYPE_MULTIPLE_VIDEO) {
            // A null list counts as 0, so position 0 is the add cell, and getItemCount, which
            // falls back to the empty string list, returns 1.
            size = listMedia == null ? 0 : listMedia.size();// 避免出现itemcount=0时item不增加
        } else {
            size = list == null ? 0 : list.size();
        }
        return position == size;
    }

    /**
     * Java picks this overload only when the argument's static type is ArrayList<LocalMedia>; a
     * List<LocalMedia> goes to setList(List<?>) below.
     */
    public void setList(ArrayList<LocalMedia> list) {
        this.listMedia = list;
        notifyDataSetChanged();
    }

    /**
     * Turns each element into a path string: a LocalMedia gives its upload path, an ImgListBean
     * gives archivesDescript, and anything else gives toString().
     */
    public void setList(List<?> list) {
        this.list.clear();
        for (Object o : list) {
            String uploadPath;
            if (o instanceof LocalMedia) {
                uploadPath = ((LocalMedia) o).uploadPath();
            } else if (o instanceof ImgListBean) {
                uploadPath = ((ImgListBean) o).archivesDescript;
            } else {
                uploadPath = o.toString();
            }
            this.list.add(uploadPath);
        }

        notifyDataSetChanged();
    }

    /**
     * Takes no refresh of its own; the new limit shows in getItemCount on the next notify.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * 删除图片
     */
    public interface onRemoveClickListener {
        void OnRemoveClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView ll_del;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            ll_del = (ImageView) view.findViewById(R.id.iv_del);
        }
    }

    class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
            // Viewer pages load through the same ImageLoaderManager as the grid cells.
            ImageLoaderManager.loadImage(uri, imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            return null;
        }
    }
}
