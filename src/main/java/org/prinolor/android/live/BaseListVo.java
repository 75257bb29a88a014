package org.prinolor.android.live;

import java.util.List;

/**
 * A list answer as delivered to registerObservers.
 */
public class BaseListVo<T> {
    public List<T> data;

    public BaseListVo(List<T> data) {
        this.data = data;
    }
}
