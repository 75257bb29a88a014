/*
 * Async card file operations: download requests, paged listing of files and directories by start
 * index and count, the recording file, and deletion. CardClient.getFileController wraps the
 * current engine and the shared Gson.
 */
package ai.dui.sdk.xiaolu;

import ai.dui.sdk.xiaolu.model.CardDirList;
import ai.dui.sdk.xiaolu.model.CardFileList;

public interface FileController {
    
    void requestCardFileDownload(String cardFilePath, String downloadUrl,
                                 Callback<FileTransport> callback);
    
    void getCardFiles(String dirPath, int startIndex, int count,
                      Callback<CardFileList> callback);
    
    void getDirTree(int startIndex, int count, Callback<CardDirList> callback);
    
    void getRecordingFile(Callback<String> callback);
    
    void deleteCardFile(String cardFilePath, Callback<Boolean> callback);
    
}
