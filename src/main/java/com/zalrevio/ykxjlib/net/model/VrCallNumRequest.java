/*
 * Request object holding the org_code and seller_id strings passed to its constructor.
 */
package com.zalrevio.ykxjlib.net.model;

public class VrCallNumRequest {

    public String org_code;
    public String seller_id;

    public VrCallNumRequest(String org_code, String seller_id) {
        this.org_code = org_code;
        this.seller_id = seller_id;
    }
}
