package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable query parameters for paged list requests: page, time range and type, search text,
 * sort, archive group, circulation and update-time bounds, and a key-to-values filter map.
 */
public class GeneralParameters implements Serializable {

    public int position;
    /**
     * Paging starts at 1, not 0.
     */
    public int pageIndex = 1;
    public String startTime;
    public String endTime;
    public int timeType = -1;
    public String searchText;
    public String sort;
    /**
     * Starts as an empty HashMap so filters can be put without a null check.
     */
    public Map<String, List<String>> map = new HashMap<>();
    public String archivesGroup;
    public String circulationNumStart;
    public String circulationNumEnd;
    public String updateTimeStart;
    public String updateTimeEnd;

}
