/*
 * Maps each flat node to a view type for a task list grouped under year headers (TaskMainItem),
 * with task rows (TaskSubItem) and a footer node (FooterNode), and registers the providers that
 * draw them.
 */
package com.renlalio.app.friendscloud.app.adapter.taskdis;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.renlalio.app.friendscloud.app.adapter.FooterViewProvider;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FooterNode;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskMainItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskSubItem;

import java.util.List;

public class TaskAdapter extends BaseNodeAdapter {
    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof TaskMainItem) {
            return 0;
        } else if (node instanceof TaskSubItem) {
            return 1;
        } else if (node instanceof FooterNode) {
            return 2;
        }
        return -1;
    }

    public TaskAdapter() {
        super();
        // The header provider is full-span, so it takes a whole row in a grid layout. The footer
        // is registered through addFooterNodeProvider rather than as a plain item provider.
        addFullSpanNodeProvider(new TaskFirstProvider());
        addNodeProvider(new TaskSecondProvider());
        addFooterNodeProvider(new FooterViewProvider());
    }
}
