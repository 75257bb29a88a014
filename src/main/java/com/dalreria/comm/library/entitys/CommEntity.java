/*
 * Generic serializable record of four public strings: key, value, name and description.
 */
package com.dalreria.comm.library.entitys;

import java.io.Serializable;

/**
 * @Description: 公用实体类
 */
public class CommEntity implements Serializable {
    public String key;
    public String value;
    public String name;
    public String desc;

    public CommEntity() {
    }
}
