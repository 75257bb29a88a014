/*
 * Binds each project's title and content into two text views of the project row layout.
 */
package com.dalreria.salesTools.app.old.adapter

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ProjectListBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class ProjectListAdapter(data: MutableList<out ProjectListBean>?)
    : CommonRecyclerAdapter<ProjectListBean>(R.layout.yjsales_item_project_item, data) {
    override fun convert(helper: ViewRecyclerHolder, item: ProjectListBean) {
        // setText returns the holder, which allows the two calls to be chained.
        helper.setText(R.id.tv_title_txt, item.title)
            .setText(R.id.tv_content,item.content)
    }
}
