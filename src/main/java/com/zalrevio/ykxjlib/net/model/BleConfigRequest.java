/*
 * Request object holding the org_code and project_id strings passed to its constructor.
 */
package com.zalrevio.ykxjlib.net.model;

public class BleConfigRequest {

    public String org_code;
    public String project_id;

    public BleConfigRequest(String org_code, String project_id) {
        this.org_code = org_code;
        this.project_id = project_id;
    }
}
