/*
 * Holds the ids, token and role used to initialise the SDK, along with a storage object key, and
 * reports whether the required values are present. The three constructors fill different subsets
 * of fields, so defaults decide what the rest hold.
 */
package com.zalrevio.ykxjlib.bean;

import android.text.TextUtils;

import java.text.MessageFormat;

public class YKinitConfig {

        /**
         * user_id starts as "" and role as -1001, so a constructor that skips either leaves that
         * value in place.
         */
        public String user_id="";
        public String project_id;
        public  int role=-1001;      //角色

        public String orgcode;
        public String token;
        /**
         * Only the four-argument constructor replaces this; the two constructors that take role
         * keep "records".
         */
        public String objectKey ="records";

        public String getObjectKey() {
            return objectKey;
        }

        public void setObjectKey(String objectKey) {
            this.objectKey = objectKey;
        }

        public YKinitConfig(String user_id, String project_id, String orgcode, String token) {
            this.user_id = user_id;
            this.project_id = project_id;
            this.orgcode = orgcode;
            this.token = token;
            // MessageFormat puts orgcode in {0} and project_id in {1}, so "A1" and "P2" give
            // "records/A1/P2", and a null argument appears as the text null. The key is not
            // recomputed when setOrgcode or setProject_id runs later.
            this.objectKey= MessageFormat.format("records/{0}/{1}",orgcode,project_id);
        }

        /**
         * user_id stays "" and objectKey stays "records".
         */
        public YKinitConfig(String project_id, String orgcode, String token,int role) {
            this.project_id = project_id;
            this.orgcode = orgcode;
            this.token = token;
            this.role = role;
        }

        public YKinitConfig(String user_id, String project_id, String orgcode, String token,int role) {
            this.user_id = user_id;
            this.project_id = project_id;
            this.orgcode = orgcode;
            this.token = token;
            this.role = role;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getProject_id() {
            return project_id;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public String getOrgcode() {
            return orgcode;
        }

        public void setOrgcode(String orgcode) {
            this.orgcode = orgcode;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

    public int getRole() {
        return role;
    }
    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Returns true when project_id, orgcode or token is null or empty. user_id and role are not
     * checked, so the default role -1001 still passes.
     */
    public boolean isInvalid() {
        return TextUtils.isEmpty(project_id)||TextUtils.isEmpty(orgcode)|| TextUtils.isEmpty(token);
        }
}
