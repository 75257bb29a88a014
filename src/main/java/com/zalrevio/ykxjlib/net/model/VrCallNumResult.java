/*
 * Holds a list of entries, each pairing a phone_name with a phone_num.
 */
package com.zalrevio.ykxjlib.net.model;

import java.util.List;

public class VrCallNumResult {

    public List<VrCallNumBean> list;

    public static class VrCallNumBean {
        public String  phone_name;
        public String  phone_num;
    }
}
