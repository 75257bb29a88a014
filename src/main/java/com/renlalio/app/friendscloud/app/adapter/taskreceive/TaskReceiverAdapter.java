/*
 * Lists task receivers as nodes and picks a view provider for each by the node's class: team rows,
 * operator rows and a footer.
 */
package com.renlalio.app.friendscloud.app.adapter.taskreceive;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.renlalio.app.friendscloud.app.adapter.FooterViewProvider;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FooterNode;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskReceiveMainItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskReceiveSubItem;

import java.util.List;

/**
 * Node adapter for the task receivers: team rows, each with its operators below, and a footer node.
 */
public class TaskReceiverAdapter extends BaseNodeAdapter {
    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        // BaseNodeAdapter chooses the provider by these numbers, so each must equal the item type
        // its provider declares; a node of any other class gets -1.
        BaseNode node = data.get(position);
        if (node instanceof TaskReceiveMainItem) {
            return 0;
        } else if (node instanceof TaskReceiveSubItem) {
            return 1;
        } else if (node instanceof FooterNode) {
            return 2;
        }
        return -1;
    }

    public TaskReceiverAdapter() {
        super();
        // Team rows use the full-span provider, so they stretch across every column in a grid
        // layout.
        addFullSpanNodeProvider(new TaskReceiveFirstProvider());
        addNodeProvider(new TaskReceiveSecondProvider());
        addFooterNodeProvider(new FooterViewProvider());
    }
}
