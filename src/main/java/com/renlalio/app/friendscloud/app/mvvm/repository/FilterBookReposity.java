/*
 * Picks the endpoint and request flags for loading filter properties from a type number and
 * whether the filter is in filing mode, and parses the reply as FilterBookBean.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterBookBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;

public class FilterBookReposity extends BaseRepository {


    public void getFilterItems(int type,FilterInfo filterInfo,CallBack callBack){
        JSONObject jsonObject=new JSONObject();
        // This URL stays in use only for types 9 and 10 in non-filing mode.
        String url="phonecall/getphonecallproperty";

        // A null filterInfo goes to the non-filing branch.
        if (filterInfo!=null&&filterInfo.isFiling){
            url="filing/getfilingproperty";
            // In filing mode types 1 to 4 map to poolStatus 0 to 3; any other type sends an empty
            // body to the filing endpoint.
            switch (type){
                case 1:
                    jsonObject.put("poolStatus",0);
                    break;
                case 2:
                    jsonObject.put("poolStatus",1);
                    break;
                case 3:
                    jsonObject.put("poolStatus",2);
                    break;
                case 4:
                    jsonObject.put("poolStatus",3);
                    break;
            }


        }else  {

            // Types 1 to 8, and any unlisted type, use the archives endpoint: 1 and the default
            // send poolStatus 0, 2 sends 4, 3 to 6 send 1, 7 sends 2 and 8 sends 3.
            switch (type){
                case 1:
                    url="plan/archives/archivesproperty";
                    jsonObject.put("poolStatus",0);
                    break;
                case 2:
                    url="plan/archives/archivesproperty";
                    jsonObject.put("poolStatus",4);
                    break;
                case 3:
                    url="plan/archives/archivesproperty";
                    jsonObject.put("poolStatus",1);
                    break;
                case 4:
                    url="plan/archives/archivesproperty";
                    jsonObject.put("poolStatus",1);
                    break;
                case 5:
                    url="plan/archives/archivesproperty";
                    jsonObject.put("poolStatus",1);
                    break;
                case 6:
                    url="plan/archives/archivesproperty";
                    jsonObject.put("poolStatus",1);
                    break;
                case 7:
                    url="plan/archives/archivesproperty";
                    jsonObject.put("poolStatus",2);
                    break;
                case 8:
                    url="plan/archives/archivesproperty";
                    jsonObject.put("poolStatus",3);
                    break;
                case 9:
                    // 保留来电属性接口
                    jsonObject.put("pageFlag",0);
                    break;
                // Type 10 keeps the call-property URL but adds poolStatus 0 next to pageFlag 1.
                case 10:
                    jsonObject.put("pageFlag",1);
                    jsonObject.put("poolStatus",0);
                    break;
                default:
                    url="plan/archives/archivesproperty";
                    jsonObject.put("poolStatus",0);
                    break;

            }
        }


        sendPost(url , jsonObject,FilterBookBean.class,false ,callBack);
    }
}
