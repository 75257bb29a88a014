/*
 * Read-only accessors over two public flags, zxxj and acxj, both default false.
 */
package com.zalrevio.ykxjlib.net.model;

public class IsOpenZhxj {

    public boolean isAcxj() {
        return acxj;
    }

    public boolean isZxxj() {
        return zxxj;
    }

    public boolean zxxj;

    public boolean acxj;
}
