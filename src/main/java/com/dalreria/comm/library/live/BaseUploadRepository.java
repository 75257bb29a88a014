/*
 * Uploads image and video files, shrinking large ones first, and hands the results to a CallBack.
 * A public entry point fills in defaults and reaches the full private upload, which rejects an
 * empty list, then builds a Flowable that compresses (or passes through) the paths on an IO thread
 * and emits the resulting list once. The subscriber then picks an uplaod overload: per-file
 * UploadBean results for video or single-part calls, or a comma-joined URL string otherwise.
 * Compression and the string upload both walk their list recursively from the front, removing each
 * path as it finishes.
 */
package com.dalreria.comm.library.live;

import com.guoxiaoxing.phoenix.compress.picture.internal.PictureCompressor;
import com.guoxiaoxing.phoenix.compress.video.VideoCompressor;
import com.guoxiaoxing.phoenix.compress.video.format.MediaFormatStrategy;
import com.dalreria.comm.library.emum.UploadType;
import com.dalreria.comm.library.emum.VideoType;
import com.dalreria.comm.library.entitys.UploadBean;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.comm.library.live.interfaces.UploadCompressListener;
import com.prinolor.app.lib.network.exception.ApiException;
import com.prinolor.app.lib.network.exception.CodeException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subscribers.DisposableSubscriber;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.prinolor.android.utils.RxDataTool;
import org.prinolor.android.utils.RxFileTool;
import org.prinolor.android.utils.RxTool;

/**
 * Provides the compression pipeline and overrides the StringBuffer form of uplaod; the per-file
 * and List<UploadBean> uploads come from BaseRepository.
 */
public class BaseUploadRepository extends BaseRepository {

    /**
     * 上传图片
     *
     * @param filePaths    需要压缩的图片
     */
    public void uploadImage(List<String> filePaths,
                            HashMap<String, Object> params,
                            CallBack listener) {
        // isSinglePart ends up false through the five-argument upload, so a multi-image upload
        // reports one comma-separated string of file URLs.
        upload(UploadType.IMAGE, filePaths, params, true, listener);
    }


    /**
     * 上传图片
     *
     * @param filePaths    需要压缩的图片
     */
    public void uploadImage(List<String> filePaths,
                            CallBack listener) {
        uploadImage(filePaths, null, listener);
    }

    /**
     * 上传单张图片
     *
     * @param filePaths    图片路径
     */
    public void uploadImage(String filePaths,
                            HashMap<String, Object> params,
                            CallBack listener) {
        List<String> filePaths1 = new ArrayList<>();
        filePaths1.add(filePaths);
        // isSinglePart is true here, so the result arrives as a List<UploadBean>, and the wrapper
        // below reduces it to one bean for the caller.
        upload(UploadType.IMAGE, filePaths1, params, true, true, new CallBack() {
            @Override
            public void onNext(RxResult rxResult) {
                // Only a non-empty list is unwrapped to its first UploadBean; a null or empty list
                // is forwarded unchanged, so the caller can get a list instead of a bean.
                List<UploadBean> uploadBeans = (List<UploadBean>) rxResult.getResult();
                if (uploadBeans != null && uploadBeans.size() > 0) {
                    rxResult.setResult(uploadBeans.get(0));
                }
                listener.onNext(rxResult);
            }

            @Override
            public void onError(ApiException e) {
                listener.onError(e);

            }
        });
    }

    /**
     * 上传单张图片
     *
     * @param filePaths 图片路径
     */
    public void uploadImage(String filePaths,
                            CallBack listener) {
        uploadImage(filePaths, null, listener);
    }

    /**
     * 上传视频文件
     *
     * @param filePaths    视频路径
     */
    public void uploadVideo(List<String> filePaths,
                            CallBack listener) {
        // Video always takes the List<UploadBean> branch in the subscriber, whatever isSinglePart
        // is, and no extra params are sent.
        upload(UploadType.VIDEO, filePaths, true, listener);
    }

    /**
     * 上传文件
     *
     * @param uploadType   上传文件类型
     * @param filePaths    需要上传的文件列表
     * @param isCompress   是否需要压缩文件
     * @param isSinglePart 是否需要单文件方式进行编码
     */
    private void upload(UploadType uploadType, List<String> filePaths,
                        boolean isCompress, boolean isSinglePart,
                        CallBack listener) {
        upload(uploadType, filePaths, null, isCompress, isSinglePart, listener);
    }

    /**
     * 上传文件
     *
     * @param uploadType   上传文件类型
     * @param filePaths    需要上传的文件列表
     * @param isCompress   是否需要压缩文件
     * @param isSinglePart 是否需要单文件方式进行编码
     */
    private void upload(UploadType uploadType, List<String> filePaths,
                        HashMap<String, Object> params,
                        boolean isCompress, boolean isSinglePart,
                        CallBack listener) {
        // Fails fast on a null or empty list so the recursive helpers, which read index 0 without
        // checking, never see an empty list.
        if (filePaths == null || filePaths.size() <= 0) {
            listener.onError(new ApiException(new Throwable(), CodeException.Companion.getERROR(), "没有要上传的文件"));
            return;
        }
        //增加压缩文件
        Flowable<List<String>> pngFlowable = Flowable.create(emitter -> {
            //按照文件类型进行压缩文件
            List<String> newpaths = new ArrayList<>();
            // Bridges the callback-style compressors to the Flowable: success emits the
            // accumulated newpaths as one item, and failure ends the stream with the throwable.
            UploadCompressListener ccListener = new UploadCompressListener() {
                @Override
                public void onSuccess() {
                    emitter.onNext(newpaths);
                }

                @Override
                public void onError(Throwable throwable) {
                    emitter.onError(throwable);
                }
            };
            // Without isCompress the files go up as they are. Otherwise types are matched by ecode.
            // Any type other than IMAGE or VIDEO emits nothing, so no upload starts and the listener
            // is never called.
            List<String> pendingPaths = new ArrayList<>(filePaths);
            if (!isCompress) {
                newpaths.addAll(pendingPaths);
                ccListener.onSuccess();
            } else if (uploadType.getEcode() == UploadType.IMAGE.getEcode()) {
                compressImage(pendingPaths, newpaths, ccListener);
            } else if (uploadType.getEcode() == UploadType.VIDEO.getEcode()) {
                compressVideo(pendingPaths, newpaths, VideoType.V480, ccListener);
            }
        }, BackpressureStrategy.BUFFER);
        // Runs on the main thread because of io_main, so uploads start and listener errors are
        // delivered there.
        DisposableSubscriber<List<String>> subscribePng = new DisposableSubscriber<List<String>>() {
            @Override
            public void onNext(List<String> paths) {
                // With isSinglePart false, a single image ends up with a string result, while a
                // video list gets bean results even with isSinglePart false.
                if (uploadType.getEcode() == UploadType.VIDEO.getEcode() || isSinglePart) {
                    List<UploadBean> uploadBeans = new ArrayList<>();
                    uplaod(uploadType, paths, params, uploadBeans, listener);
                } else {
                    StringBuffer sb = new StringBuffer();
                    uplaod(uploadType, paths, params, sb, listener);
                }
            }

            @Override
            public void onError(Throwable t) {
                // Any compression failure, IOException or otherwise, is reported as one generic
                // ApiException with the original throwable wrapped as its cause.
                listener.onError(new ApiException(new Throwable(t), CodeException.Companion.getERROR(), "文件处理失败"));
            }

            @Override
            public void onComplete() {
            }
        };
        // The subscription is handed to addDisposable from BaseRepository rather than returned to
        // the caller.
        addDisposable(pngFlowable
                .compose(io_main())
                .subscribeWith(subscribePng));


    }

    /**
     * 逐个上传文件，返回以逗号拼接的文件地址
     *
     * @param uploadType 上传的文件类型
     * @param paths      待上传文件路径列表
     * @param sb         拼接上传结果地址
     */
    @Override
    public void uplaod(UploadType uploadType, List<String> paths, HashMap<String, Object> params, StringBuffer sb, CallBack listener) {
        // Uploads strictly one at a time: each per-file callback removes the finished path and
        // recurses, so the next upload starts only after the previous one succeeded. paths must be
        // non-empty, and is emptied by this method.
        String path = paths.get(0);
        uplaod(uploadType, path, params, new CallBack() {
            @Override
            public void onNext(RxResult rxResult) {
                UploadBean model = (UploadBean) rxResult.getResult();
                // The cast assumes the per-file upload's result is an UploadBean. Each URL is
                // followed by a comma, which is trimmed once the list is exhausted.
                sb.append(model.fileUrl).append(",");
                paths.remove(path);
                if (paths.size() == 0) {
                    // Drops the trailing comma, e.g. URLs u1 and u2 build "u1,u2," and report
                    // "u1,u2".
                    sb.delete(sb.length() - 1, sb.length());
                    rxResult.setResult(sb.toString());
                    listener.onNext(rxResult);
                } else {
                    // On the first failed file the chain stops and only the error reaches the
                    // listener; URLs already collected in sb are not reported.
                    uplaod(uploadType, paths, params, sb, listener);
                }
            }

            @Override
            public void onError(ApiException e) {
                listener.onError(e);
            }
        });


    }

    public static <T> FlowableTransformer<T, T> io_main() {
        // The compression inside Flowable.create runs on an IO thread, and emissions are observed
        // on the Android main thread.
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传文件
     *
     * @param uploadType 上传文件类型
     * @param filePaths  需要上传的文件列表
     * @param isCompress 是否需要压缩文件
     */
    public void upload(UploadType uploadType, List<String> filePaths,
                       HashMap<String, Object> params,
                       boolean isCompress, CallBack listener) {
        // Public entry that fixes isSinglePart to false; only the single-image uploadImage asks
        // for single-part results.
        upload(uploadType, filePaths, params, isCompress, false, listener);
    }


    /**
     * 上传文件
     *
     * @param uploadType 上传文件类型
     * @param filePaths  需要上传的文件列表
     * @param isCompress 是否需要压缩文件
     */
    public void upload(UploadType uploadType, List<String> filePaths,
                       boolean isCompress,
                       CallBack listener) {
        // params stays null on this path, like uploadVideo.
        upload(uploadType, filePaths, isCompress, false, listener);
    }


    /**
     * 压缩视频方法
     *
     * @param filePaths    视频路径
     * @param newpaths   新的文件地址
     * @param videoResolution  压缩质量
     * @param listener 压缩回调
     */
    private void compressVideo(List<String> filePaths, List<String> newpaths,
                               VideoType videoResolution,
                               UploadCompressListener listener) {
        String path = filePaths.get(0);
        // Files at or below the 5 MB threshold are uploaded as they are, keeping their original
        // path in newpaths.
        if (!this.fileSize(path)) {
            newpaths.add(path);
            // The input list is consumed from the front, so the list passed in is empty once every
            // file is done. Each call handles index 0 and recurses on the rest.
            filePaths.remove(0);
            if (filePaths.size() > 0) {
                //递归压缩实现多文件压缩
                compressVideo(filePaths, newpaths, videoResolution, listener);
            } else {
                listener.onSuccess();
            }
        } else {
            File file = null;
            try {
                // Each large video is transcoded into a new temp file in the DCIM directory, so
                // every compressed video gets its own output path.
                file = File.createTempFile("video", ".mp4", RxFileTool.getDcimPath());
                MediaFormatStrategy formatStrategy = videoResolution.getMediaFormatStrategy();
                // Transcoding is synchronous, which is why this runs inside the Flowable on the IO
                // thread; the VideoType passed in (V480 from upload) supplies the format strategy.
                String destPath = VideoCompressor.with().syncTranscodeVideo(path,
                        file.getAbsolutePath(),
                        formatStrategy);
                // An empty or null destination path counts as failure; the temp file is deleted
                // and a bare ApiException is reported.
                if (!RxDataTool.isNullString(destPath)) {
                    newpaths.add(destPath);
                    filePaths.remove(0);
                    if (filePaths.size() > 0) {
                        //递归压缩实现多文件压缩
                        compressVideo(filePaths, newpaths, videoResolution, listener);
                    } else {
                        listener.onSuccess();
                    }
                } else {
                    file.delete();
                    listener.onError(new ApiException(new Throwable()));
                }
            } catch (IOException e) {
                // file is null when createTempFile itself threw, so there is nothing to delete.
                if (file != null) {
                    file.delete();
                }
                listener.onError(e);
            }
        }
    }


    /**
     * 压缩图片方法
     *
     * @param filePaths    图片路径
     * @param newpaths   新的文件地址
     * @param listener 压缩回调
     */
    private void compressImage(List<String> filePaths, List<String> newpaths,
                               UploadCompressListener listener) {
        String path = filePaths.get(0);
        // Same front-consuming recursion as compressVideo, so newpaths keeps the input order with
        // compressed paths replacing large originals.
        if (!this.fileSize(path)) {
            newpaths.add(path);
            filePaths.remove(0);
            if (filePaths.size() > 0) {
                //递归压缩实现多文件压缩
                compressImage(filePaths, newpaths, listener);
            } else {
                listener.onSuccess();
            }
        } else {
            try {
                File file = new File(path);
                // The compressed image is written into the DCIM path; get() is called on the
                // current thread, which here is the IO thread.
                File compressedImageFile = PictureCompressor.with(RxTool.getContext())
                        .savePath(RxFileTool.getDcimPath().getPath())
                        .load(file)
                        .get();
                // A null compressed file is reported as an error and stops the remaining images.
                if (compressedImageFile != null) {
                    newpaths.add(compressedImageFile.getAbsolutePath());
                    filePaths.remove(0);
                    if (filePaths.size() > 0) {
                        //递归压缩实现多文件压缩
                        compressImage(filePaths, newpaths, listener);
                    } else {
                        listener.onSuccess();
                    }
                } else {
                    listener.onError(new ApiException(new Throwable()));
                }
            } catch (IOException e) {
                listener.onError(e);
            }
        }
    }


    /**
     * 是否需要进行压缩
     *
     * @param path 文件路径
     */
    private boolean fileSize(String path) {
        // Returns whether the file needs compressing, not its size. The limit is 5 * 1024 * 1024 =
        // 5,242,880 bytes, so a 6 MB file returns true and a file of exactly 5,242,880 bytes
        // returns false.
        long fileSize = RxFileTool.getFileAllSize(path);
        return fileSize > 5 * 1024 * 1024;
    }
}
