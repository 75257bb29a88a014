/*
 * Makes independent copies of object graphs by writing them to an in-memory byte array with Java
 * serialization and reading them back, so later changes to the source do not reach the copy. Every
 * object reachable from the source must be Serializable. deepCopyList passes failures to its
 * caller, while clone catches them, prints the stack trace and returns null.
 */
package com.renlalio.app.friendscloud.app.utils;

import com.renlalio.app.friendscloud.app.mvvm.eneitys.NewCommonLinesBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeepCopy {
    /**
     *  对集合进行深度复制，防止原数据改变时新数据也改变
     * @param src 源数据
     * @param <T>
     * @return  返回新数据列表
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static  <T> ArrayList<List<NewCommonLinesBean>> deepCopyList(ArrayList<List<NewCommonLinesBean>> src) throws IOException, ClassNotFoundException {

        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        @SuppressWarnings("unchecked")

        ArrayList<List<NewCommonLinesBean>> dest = (ArrayList<List<NewCommonLinesBean>>) in.readObject();
        return dest;
    }


    /**
     * Returns null when serialization or deserialization fails, and also when obj is null.
     */
    public static <T extends Serializable> T clone(T obj) {
        T cloneObj = null;
        try {
            //写入字节流
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream obs = new ObjectOutputStream(out);
            obs.writeObject(obj);
            // Closing flushes the object stream so toByteArray holds every written byte.
            obs.close();

            //分配内存，写入原始对象，生成新对象
            ByteArrayInputStream ios = new ByteArrayInputStream(out.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(ios);
            //返回生成的新对象
            cloneObj = (T) ois.readObject();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloneObj;
    }
}
