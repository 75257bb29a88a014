/*
 * Bundles start-up values, namely org code, pid, role, sell id and an environment name, with
 * optional endpoint strings held in the nested EnvironmentConfig. The first four are final and
 * fixed by the constructor, while env and environmentConfig can be replaced later through setters.
 */
package com.zalrevio.ykxjlib.bean;

import android.text.TextUtils;

public class StartParams {

    public final String orgCode;
    public final String pid;
    public final int role;
    public final String sellId;
    public String env;
    public EnvironmentConfig environmentConfig;


    /**
     * Fills the final fields with empty strings and role 0, so getters return "" instead of null.
     * environmentConfig stays null until setEnvironmentConfig is called.
     */
    public StartParams(String env) {
        this.orgCode = "";
        this.pid = "";
        this.role = 0;
        this.sellId = "";
        this.env = env;
    }

    /**
     * Leaves environmentConfig null, so a caller must null-check getEnvironmentConfig before
     * calling environmentIsVail on it.
     */
    public StartParams(String orgCode, String pid, int role, String env, String sellId) {
        this.orgCode = orgCode;
        this.pid = pid;
        this.role = role;
        this.sellId = sellId;
        this.env = env;
    }

    /**
     * Wraps the four endpoint strings in a new EnvironmentConfig; null arguments are stored as
     * given.
     */
    public StartParams(String orgCode, String pid, int role, String env, String sellId,
                       String gateway, String glb_xsdj_zhxj, String glb_xsdj_szzt,
                       String gateway_ws) {
        this.orgCode = orgCode;
        this.pid = pid;
        this.role = role;
        this.sellId = sellId;
        this.env = env;

        this.environmentConfig = new EnvironmentConfig(gateway, glb_xsdj_zhxj,
                glb_xsdj_szzt, gateway_ws);
    }

    public String getEnv() {
        return env;
    }

    public EnvironmentConfig getEnvironmentConfig() {
        return environmentConfig;
    }

    public void setEnvironmentConfig(EnvironmentConfig environmentConfig) {
        this.environmentConfig = environmentConfig;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getPid() {
        return pid;
    }

    public int getRole() {
        return role;
    }

    public String getSellId() {
        return sellId;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    /**
     * Mutable holder for four endpoint strings; the no-argument constructor leaves all of them
     * null.
     */
    public static class EnvironmentConfig {
        public String gateway;
        public String glb_xsdj_zhxj;
        public String glb_xsdj_szzt;
        public String gateway_ws;

        public EnvironmentConfig() {
        }

        public EnvironmentConfig(String gateway, String glb_xsdj_zhxj, String glb_xsdj_szzt,
                                 String gateway_ws) {
            this.gateway = gateway;
            this.glb_xsdj_zhxj = glb_xsdj_zhxj;
            this.glb_xsdj_szzt = glb_xsdj_szzt;
            this.gateway_ws = gateway_ws;
        }

        public String getGateway() {
            return gateway;
        }

        public String getGlb_xsdj_zhxj() {
            return glb_xsdj_zhxj;
        }

        public String getGlb_xsdj_szzt() {
            return glb_xsdj_szzt;
        }

        public String getGateway_ws() {
            return gateway_ws;
        }

        public void setGateway(String gateway) {
            this.gateway = gateway;
        }

        public void setGlb_xsdj_zhxj(String glb_xsdj_zhxj) {
            this.glb_xsdj_zhxj = glb_xsdj_zhxj;
        }

        public void setGlb_xsdj_szzt(String glb_xsdj_szzt) {
            this.glb_xsdj_szzt = glb_xsdj_szzt;
        }

        public void setGateway_ws(String gateway_ws) {
            this.gateway_ws = gateway_ws;
        }

        /**
         * Only gateway decides validity: it must be non-null and non-empty. With gateway "x" and
         * the other three null, this still returns true.
         */
        public boolean environmentIsVail() {
            return !TextUtils.isEmpty(gateway);
        }

    }
}
