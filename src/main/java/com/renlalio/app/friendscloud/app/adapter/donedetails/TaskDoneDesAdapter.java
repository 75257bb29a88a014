/*
 * Maps each flat list node to a view type and registers the providers that draw it, so a
 * task-completion list shows expandable team rows (TaskDoneDesMainItem), their detail rows
 * (TaskDoneDesSubItem) and a footer (FooterViewBean).
 */
package com.renlalio.app.friendscloud.app.adapter.donedetails;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.renlalio.app.friendscloud.app.adapter.FooterViewProvider;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FooterViewBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskDoneDesMainItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskDoneDesSubItem;

import java.util.List;

public class TaskDoneDesAdapter extends BaseNodeAdapter {
    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        // The numbers returned here must equal the getItemViewType values of the providers
        // registered in the constructor: 0 for TaskDoneDesFirstProvider and 1 for
        // TaskDoneDesSecondProvider.
        if (node instanceof TaskDoneDesMainItem) {
            return 0;
        } else if (node instanceof TaskDoneDesSubItem) {
            return 1;
        }else if (node instanceof FooterViewBean) {
            return 2;
        }
        return -1;
    }

    public TaskDoneDesAdapter() {
        super();
        addFullSpanNodeProvider(new TaskDoneDesFirstProvider());
        addNodeProvider(new TaskDoneDesSecondProvider());
        addItemProvider(new FooterViewProvider());
    }
}
