/*
 * Groups four configuration parts: an RTC user signature, an OSS config, an AppAuthBean of two
 * flags and a VrParamsBean that declares no members. Each part is a public field with a getter.
 */
package com.zalrevio.ykxjlib.net.model;

import com.zalrevio.ykxjlib.bean.OSSConfig;

public class YKSDKConfigbean {

    /**
     * Can be checked with RtcUserSigResponse.isValid, which needs both of its strings non-empty.
     */
    public RtcUserSigResponse rtcUserSig;

    public OSSConfig ossConfig;

    public AppAuthBean appAuth;

    /**
     * Readable through getVrParams; it has no setter, so it is assigned directly as a public
     * field.
     */
    public VrParamsBean vrParams;

    public AppAuthBean getAppAuth() {
        return appAuth;
    }

    public OSSConfig getOssConfig() {
        return ossConfig;
    }

    public RtcUserSigResponse getRtcUserSig() {
        return rtcUserSig;
    }

    public VrParamsBean getVrParams() {
        return vrParams;
    }

    public void setAppAuth(AppAuthBean appAuth) {
        this.appAuth = appAuth;
    }

    public void setOssConfig(OSSConfig ossConfig) {
        this.ossConfig = ossConfig;
    }

    public void setRtcUserSig(RtcUserSigResponse rtcUserSig) {
        this.rtcUserSig = rtcUserSig;
    }

    public static class AppAuthBean {

        public boolean zxxj;

        public boolean acxj;
        /**
         * Both flags must be given at construction, because declaring this constructor removes the
         * default no-argument one.
         */
        public AppAuthBean(boolean zxxj,boolean acxj){
            this.zxxj = zxxj;
            this.acxj = acxj;
        }


        public boolean isAcxj() {
            return acxj;
        }

        public boolean isZxxj() {
            return zxxj;
        }
    }

    public static class VrParamsBean {

    }
}
