/*
 * Uploads local image and video files through the base repository's single-file uplaod, optionally
 * compressing files larger than 5 MB first. Every public entry point funnels into the private
 * six-argument upload. When compression is not requested, that method uploads the paths directly.
 * When it is requested, it compresses the files one by one inside a Flowable running on an io
 * thread, then starts the upload from the main thread once the full output list is emitted.
 * Results reach the CallBack either as one comma-joined URL string or, for videos and
 * single-result requests, through the UploadBean-list overload. Temporary transcoded videos are
 * deleted after the upload succeeds or fails.
 */
package com.dalreria.salesTools.app.old.mvvm.base;

import com.guoxiaoxing.phoenix.compress.picture.internal.PictureCompressor;
import com.guoxiaoxing.phoenix.compress.video.VideoCompressor;
import com.guoxiaoxing.phoenix.compress.video.format.MediaFormatStrategy;
import com.dalreria.comm.library.emum.UploadType;
import com.dalreria.comm.library.entitys.UploadBean;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.salesTools.app.old.emum.VideoType;
import com.dalreria.salesTools.app.old.interfaces.UploadCompressListener;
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
 * 基础上传基类，本类适合用于通用上传
 */

public class BaseUploadRepository extends BaseRepository {


    /**
     * 上传图片
     *
     * @param list     要上传的图片
     * @param callBack 回调
     */
    public void uploadImage(List<String> list, CallBack callBack) {
        // A null map means no extra fields are sent; compression is always on for this path.
        uploadImage(list, null, callBack);
    }

    /**
     * 上传图片
     *
     * @param list     要上传的图片
     * @param map      上传的同时需要上传的数据
     * @param callBack 回调
     */
    public void uploadImage(List<String> list, HashMap<String, Object> map, CallBack callBack) {
        // isSingle is false here, so for images the callback receives one comma-joined string of
        // URLs rather than a list.
        upload(UploadType.IMAGE, list, map, true, callBack);
    }

    /**
     * 上传单个图片
     *
     * @param filePath 要上传的图片
     * @param map      上传的同时需要上传的数据
     * @param callBack 回调
     */
    public void uploadImage(String filePath, HashMap<String, Object> map, CallBack callBack) {
        // Wraps the single path in a one-element list so it can use the same pipeline as the list
        // overloads.
        List<String> list = new ArrayList<>();
        list.add(filePath);
        // isSingle is true here, which routes the upload through the UploadBean-list overload (see
        // the branch choice in the subscriber's onNext).
        upload(UploadType.IMAGE, list, map, true, true, new CallBack() {
            @Override
            public void onNext(RxResult rxResult) {
                List<UploadBean> results = (List<UploadBean>) rxResult.getResult();
                // If the result list is null or empty, rxResult is passed on unchanged; otherwise
                // only its first UploadBean replaces the list, so the caller gets one bean instead
                // of a list.
                if (results != null && results.size() > 0) {
                    rxResult.setResult(results.get(0));
                }
                callBack.onNext(rxResult);
            }

            @Override
            public void onError(ApiException apiException) {
                callBack.onError(apiException);
            }
        });
    }

    /**
     * 上传单个图片
     *
     * @param filePath 要上传的图片
     * @param callBack 回调
     */
    public void uploadImage(String filePath, CallBack callBack) {
        uploadImage(filePath, null, callBack);
    }

    /**
     * 上传视频
     *
     * @param list     要上传的视频地址
     * @param callBack 回调
     */
    public void uploadVideo(List<String> list, CallBack callBack) {
        // isSingle is false here, but the VIDEO type alone already selects the UploadBean-list
        // path, so videos never get a comma-joined string.
        upload(UploadType.VIDEO, list, true, callBack);
    }


    /**
     * 文件上传
     *
     * @param uploadType 要上传文件的类型
     * @param list       要上传文件的本地路径
     * @param isCompress 是否需要压缩
     * @param callBack   上传结果回调
     */
    public void upload(UploadType uploadType, List<String> list, boolean isCompress, CallBack callBack) {
        // Uses the five-argument overload with isSingle false, so images return the joined string.
        upload(uploadType, list, isCompress, false, callBack);
    }

    /**
     * 文件上传
     *
     * @param uploadType 要上传文件的类型
     * @param list       要上传文件的本地路径
     * @param map        map里面的数据，上传文件时，同时上传
     * @param isCompress 是否需要压缩
     * @param callBack   上传结果回调
     */
    public void upload(UploadType uploadType, List<String> list, HashMap<String, Object> map, boolean isCompress, CallBack callBack) {
        upload(uploadType, list, map, isCompress, false, callBack);
    }

    /**
     * 文件上传
     *
     * @param uploadType 要上传文件的类型
     * @param list       要上传文件的本地路径
     * @param isCompress 是否需要压缩
     * @param isSingle   只返回单个数据地址，不返回所有地址拼接在一起的，返回的是uploadBean数组数据
     * @param callBack   上传结果回调
     */
    private void upload(UploadType uploadType, List<String> list, boolean isCompress, boolean isSingle, CallBack callBack) {
        upload(uploadType, list, null, isCompress, isSingle, callBack);
    }

    /**
     * 文件上传
     *
     * @param uploadType 要上传文件的类型
     * @param list       要上传文件的本地路径
     * @param map        map里面的数据，上传文件时，同时上传
     * @param isCompress 是否需要压缩
     * @param isSingle   只返回单个数据地址，不返回所有地址拼接在一起的，返回的是uploadBean数组数据
     * @param callBack   上传结果回调
     */
    private void upload(UploadType uploadType, List<String> list, HashMap<String, Object> map, boolean isCompress, boolean isSingle, CallBack callBack) {
        // A null or empty list ends at once with an error passed to the callback.
        if (list == null || list.size() <= 0) {
            callBack.onError(new ApiException(new Throwable(), CodeException.Companion.getERROR(), "没有要上传的文件"));
            return;
        }
        // Without isCompress the files are uploaded directly in the else branch below.
        if (isCompress) {
            // The body runs synchronously when subscribed. Compression walks the copied list to
            // its end before anything is emitted.
            Flowable<List<String>> flowable = Flowable.create(emitter -> {
                // Collects output paths in input order. It is shared between the compress methods,
                // which append to it, and the listener, which emits it or uses it for cleanup.
                ArrayList<String> resultFiles = new ArrayList<>();
                UploadCompressListener uploadCompressListener = new UploadCompressListener() {
                    @Override
                    public void onSuccess() {
                        // Emits the whole list once, after the last file has been handled.
                        emitter.onNext(resultFiles);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only video output is cleaned up on failure. deleteTempFiles skips any
                        // path also present in list, so pass-through files of 5 MB or less are
                        // kept.
                        if (uploadType.getEcode() == UploadType.VIDEO.getEcode()) {
                            deleteTempFiles(resultFiles, list);
                        }
                        emitter.onError(e);
                    }
                };
                if (uploadType.getEcode() == UploadType.IMAGE.getEcode()) {
                    // A copy is passed because compressImage removes each handled path from its
                    // list. The caller's list stays whole and can still serve as the originals for
                    // cleanup.
                    compressImage(new ArrayList<>(list), resultFiles, uploadCompressListener);
                } else if (uploadType.getEcode() == UploadType.VIDEO.getEcode()) {
                    // Every video is transcoded with the fixed V480 strategy.
                    compressVideo(new ArrayList<>(list), resultFiles, VideoType.V480, uploadCompressListener);
                }
            }, BackpressureStrategy.BUFFER);
            DisposableSubscriber<List<String>> disposableSubscriber = new DisposableSubscriber<List<String>>() {
                @Override
                public void onNext(List<String> strings) {
                    // Picks the result shape. For example, IMAGE with isSingle false uses the
                    // StringBuffer overload and yields "url1,url2". VIDEO, or IMAGE with isSingle
                    // true, uses the UploadBean-list overload.
                    if (uploadType.getEcode() != UploadType.VIDEO.getEcode() && !isSingle) {
                        StringBuffer result = new StringBuffer();
                        uplaod(uploadType, strings, map, result, callBack);
                    } else {
                        ArrayList<UploadBean> list1 = new ArrayList<>();
                        if (uploadType.getEcode() == UploadType.VIDEO.getEcode()) {
                            // Snapshot of the uploaded paths, so the temp files can still be found
                            // for deletion whatever the upload does to strings.
                            List<String> files = new ArrayList<>(strings);
                            uplaod(uploadType, strings, map, list1, new CallBack() {
                                @Override
                                public void onNext(RxResult rxResult) {
                                    // Temp videos are removed before the result is passed on, in
                                    // both the success and error branches.
                                    deleteTempFiles(files, list);
                                    callBack.onNext(rxResult);
                                }

                                @Override
                                public void onError(ApiException apiException) {
                                    deleteTempFiles(files, list);
                                    callBack.onError(apiException);
                                }
                            });
                        } else {
                            uplaod(uploadType, strings, map, list1, callBack);
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                    // Any compression failure is reported as an ApiException with the "文件处理失败"
                    // message, with the cause kept inside.
                    callBack.onError(new ApiException(new Throwable(t), CodeException.Companion.getERROR(), "文件处理失败"));
                }

                @Override
                public void onComplete() {

                }
            };
            // io_main runs the compression on an io thread and delivers onNext, and so the uploads
            // it starts, on the Android main thread. The subscription is registered through
            // addDisposable.
            addDisposable(flowable.compose(io_main()).subscribeWith(disposableSubscriber));
        } else if (uploadType.getEcode() != UploadType.VIDEO.getEcode() && !isSingle) {
            // A copy is passed because the StringBuffer overload removes each path from the list
            // it is given as that file finishes.
            uplaod(uploadType, new ArrayList<>(list), map, new StringBuffer(), callBack);
        } else {
            uplaod(uploadType, new ArrayList<>(list), map, new ArrayList<UploadBean>(), callBack);
        }
    }


    /**
     * Reusable transformer: subscribeOn(io) moves the upstream work off the main thread, and
     * observeOn(mainThread) delivers results on the main thread.
     */
    public static <T> FlowableTransformer<T, T> io_main() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 文件上传，逐个上传并把返回的地址用逗号拼接
     *
     * @param uploadType 要上传文件的类型
     * @param list       要上传文件的本地路径
     * @param map        map里面的数据，上传文件时，同时上传
     * @param sb         拼接上传结果地址
     * @param listener   上传结果回调
     */
    @Override
    public void uplaod(UploadType uploadType, List<String> list, HashMap<String, Object> map, StringBuffer sb, CallBack listener) {
        // Uploads one file at a time by recursion. It takes the head path, uploads it, appends its
        // URL and a comma, removes the path, and calls itself until the list is empty. list must
        // be non-empty, or get(0) throws.
        String str = list.get(0);
        uplaod(uploadType, str, map, new CallBack() {
            @Override
            public void onNext(RxResult rxResult) {
                UploadBean uploadBean = (UploadBean) rxResult.getResult();
                sb.append(uploadBean.fileUrl).append(",");
                list.remove(str);
                if (list.size() == 0) {
                    // Strips the trailing comma. For example, "u1,u2," becomes "u1,u2", which is
                    // set as the result string.
                    sb.delete(sb.length() - 1, sb.length());
                    rxResult.setResult(sb.toString());
                    listener.onNext(rxResult);
                } else {
                    uplaod(uploadType, list, map, sb, listener);
                }
            }

            @Override
            public void onError(ApiException apiException) {
                // The first failing file stops the chain, and URLs already gathered in sb are not
                // delivered.
                listener.onError(apiException);
            }
        });
    }


    /**
     * 视频压缩，降低画质
     *
     * @param input_uris 需要压缩的视频
     * @param out_uris   压缩后生成的视频
     * @param type       压缩标准
     * @param listener   压缩结果回调
     */
    private void compressVideo(List<String> input_uris, List<String> out_uris, VideoType type, UploadCompressListener listener) {
        // Handles the head of input_uris and removes it, then recurses on the rest; onSuccess
        // fires after the last file. Files of 5 MB or less are passed through as is, and larger
        // ones are transcoded to a temporary mp4.
        String str = input_uris.get(0);
        //默认从大于5M的开始压缩
        if (fileSize(str)) {
            File file = null;
            try {
                // The output file is created in the DCIM directory with a "video" prefix and
                // ".mp4" suffix. It becomes a temp file later removed by deleteTempFiles.
                file = File.createTempFile("video", ".mp4", RxFileTool.getDcimPath());
                MediaFormatStrategy mediaFormatStrategy = type.getMediaFormatStrategy();
                // Transcodes synchronously on the current thread, which is the io thread when
                // called from upload, and returns the output path.
                String out_uri = VideoCompressor.with().syncTranscodeVideo(str, file.getAbsolutePath(), mediaFormatStrategy);
                if (!RxDataTool.isNullString(out_uri)) {
                    out_uris.add(out_uri);
                    input_uris.remove(0);
                    if (input_uris.size() > 0) {
                        compressVideo(input_uris, out_uris, type, listener);
                    } else {
                        listener.onSuccess();
                    }
                } else {
                    // An empty or null output path deletes this file and fails the whole batch.
                    // Earlier outputs already in out_uris are removed by the listener's onError.
                    file.delete();
                    listener.onError(new ApiException(new Throwable()));
                }
            } catch (IOException e) {
                // file is still null if createTempFile itself threw, so there is nothing to delete
                // in that case.
                if (file != null) {
                    file.delete();
                }
                listener.onError(e);
            }
        } else {
            out_uris.add(str);
            input_uris.remove(0);
            if (input_uris.size() > 0) {
                compressVideo(input_uris, out_uris, type, listener);
            } else {
                listener.onSuccess();
            }
        }

    }

    /**
     * Uses the same head-and-recurse walk as compressVideo. Images over 5 MB are compressed
     * synchronously into the DCIM path; smaller ones keep their original path.
     */
    private void compressImage(List<String> in_uris, List<String> out_uris, UploadCompressListener listener) {
        String str = in_uris.get(0);
        //默认从大于5M的开始压缩
        if (fileSize(str)) {
            try {
                File file = new File(str);
                File result = PictureCompressor.with(RxTool.getContext()).savePath(RxFileTool.getDcimPath().getPath()).load(file).get();
                if (result != null) {
                    out_uris.add(result.getAbsolutePath());
                    in_uris.remove(0);
                    if (in_uris.size() > 0) {
                        compressImage(in_uris, out_uris, listener);
                    } else {
                        listener.onSuccess();
                    }
                } else {
                    // A null result from the compressor fails the batch with a bare ApiException.
                    listener.onError(new ApiException(new Throwable()));
                }
            } catch (IOException e) {
                listener.onError(e);
            }
        } else {
            out_uris.add(str);
            in_uris.remove(0);
            if (in_uris.size() > 0) {
                compressImage(in_uris, out_uris, listener);
            } else {
                listener.onSuccess();
            }
        }

    }

    /**
     * 判断文件大小是否大于5M
     *
     * @param str 文件路径
     * @return 是否大于5M
     */
    private boolean fileSize(String str) {
        // 5242880 is 5 × 1024 × 1024 bytes. The comparison is strict, so a file of exactly
        // 5,242,880 bytes is not compressed.
        return RxFileTool.getFileAllSize(str) > 5242880;
    }

    /**
     * Deletes each output path not found in originals, so pass-through files that share their
     * original path are never removed.
     */
    private void deleteTempFiles(List<String> files, List<String> originals) {
        for (String path : files) {
            if (!originals.contains(path)) {
                new File(path).delete();
            }
        }
    }
}
