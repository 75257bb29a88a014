package com.zalrevio.teldeto.db.dao;

import com.zalrevio.teldeto.db.entity.LocalStorage;

/**
 * Key-value access to local_storage. getValue returns null when no row has the key.
 */
public interface LocalStorageDao {

    // 插入数据，如果 key 存在则替换
    void insert(LocalStorage storage);

    // 根据 key 查询 value
    LocalStorage getValue(String tag);

}
