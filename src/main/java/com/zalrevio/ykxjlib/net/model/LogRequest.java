/*
 * Builds log-report payloads from the stored start parameters, either as a LogRequest object whose
 * fields carry Gson names or as a string map with the same keys. Each builder reads org code, pid
 * and sell id from StartParams and returns null when org code or pid is empty. Each builder also
 * wraps the detail text as {"object":...} JSON. The two parseFrom variants differ only in whether
 * msg is set.
 */
package com.zalrevio.ykxjlib.net.model;

import app.common.ui.ConfigManager;
import app.common.ui.StoragePaths;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.bean.StartParams;
import com.zalrevio.ykxjlib.util.AuthManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class LogRequest {
   @SerializedName("org_code")
   public String orgCode;
   @SerializedName("platform")
   public String platform;
   @SerializedName("user_id")
   public String userId;
   @SerializedName("session_id")
   public String sessionId;
   @SerializedName("msg")
   public String msg;
   @SerializedName("detail")
   public String detail;
   @SerializedName("project_id")
   public String projectId;

   /**
    * Loads the parameters through ConfigManager on each call; msg stays null here, so only the
    * detail text is reported.
    */
   public static LogRequest parseFrom(String object) {
      StartParams params = ConfigManager.loadParams(YKSDK.getApplication());
      LogRequest request = new LogRequest();

      try {

         // TextUtils.isEmpty treats null and empty alike, so a missing or blank org code or pid
         // yields null instead of a request.
         if (TextUtils.isEmpty(params.getOrgCode()) || TextUtils.isEmpty(params.getPid())) {
            Timber.e("OrgCode or Pid is null");
            return null;
         }

         request.orgCode = params.getOrgCode();
         request.platform = StoragePaths.platform;
         request.userId = params.getSellId();
         request.sessionId = "";
         request.projectId = params.getPid();
         request.setDetail(object);
      } catch (Throwable e) {
         // A failure while filling fields is only printed, and the partly filled request is still
         // returned, not null.
         e.printStackTrace();
      }

      return request;
   }

   public static LogRequest parseFrom(String errorMsg, String object) {
      StartParams params = ConfigManager.loadParams(YKSDK.getApplication());
      LogRequest request = new LogRequest();
      try {

         if (TextUtils.isEmpty(params.getOrgCode()) || TextUtils.isEmpty(params.getPid())) {
            Timber.e("OrgCode or Pid is null");
            return null;
         }

         request.orgCode = params.getOrgCode();
         request.platform = StoragePaths.platform;
         request.userId = params.getSellId();
         request.msg = errorMsg;
         request.sessionId = "";
         request.projectId = params.getPid();
         request.setDetail(object);
      } catch (Throwable e) {
         e.printStackTrace();
      }

      return request;
   }

   public static Map<String,String > parseFromMap(String errorMsg, String object) {
      // Prefers the start parameters held by AuthManager and falls back to ConfigManager's stored
      // copy only when that call returns null.
      StartParams params = AuthManager.get().getStartParams(false);
      params = params == null ? ConfigManager.loadParams(YKSDK.getApplication()) : params ;
      HashMap<String,String> requestMap = new HashMap<>();

      try {

         if (TextUtils.isEmpty(params.getOrgCode()) || TextUtils.isEmpty(params.getPid())) {
            Timber.e("OrgCode or Pid is null");
            return null;
         }

         requestMap.put("project_id",params.getPid());
         requestMap.put("user_id",params.getSellId());
         requestMap.put("platform",StoragePaths.platform);
         requestMap.put("session_id","");
         requestMap.put("msg",errorMsg);
         // Same escaping as setDetail, so the map and object forms carry identical detail text.
         requestMap.put("detail", String.format("{\"object\":%s}", JSONObject.quote(String.valueOf(object))));
         requestMap.put("org_code",params.getOrgCode());
      } catch (Throwable e) {
         e.printStackTrace();
      }
      // Even if a put failed part way, the map is handed to ConfigManager.wrapParams and its
      // result returned; only the empty-field check returns null.
      return ConfigManager.wrapParams(requestMap);

   }

   public String getMsg() {
      return msg;
   }


   /**
    * Puts the text, escaped as a JSON string, inside a one-key JSON object. For example, abc
    * becomes {"object":"abc"}.
    */
   public void setDetail(String detail) {
      // String.valueOf turns a null argument into "null", so a null detail becomes
      // {"object":"null"} rather than throwing.
      this.detail = String.format("{\"object\":%s}", JSONObject.quote(String.valueOf(detail)));
   }

   public void setMsg(String msg) {
      this.msg = msg;
   }
}
