package com.renlalio.app.friendscloud.app.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The sales grid divider (a drawable right of and below each cell, plus space px around it) under
 * the name the friendscloud lists use.
 */
public class MyDividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final com.dalreria.salesTools.app.old.utils.MyDividerGridItemDecoration grid;

    public MyDividerGridItemDecoration(Context context, int drawableRes, int space) {
        grid = new com.dalreria.salesTools.app.old.utils.MyDividerGridItemDecoration(context, drawableRes, space);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        grid.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        grid.onDraw(c, parent, state);
    }
}
