/*
 * Shows a coach's photos in a two-column grid and opens a full-screen previewer when one is
 * tapped. The coach_id and type extras go to CoachAlbumPresenter, whose reply reaches model. model
 * fills both the adapter, with the raw image strings, and mThumbViewInfoList, with a UserViewInfo
 * per image, in the same order so a grid position also indexes the preview list. Before the
 * preview starts, computeBounds stores each visible thumbnail's on-screen rectangle in its
 * UserViewInfo for the previewer.
 */
package com.ixvafen.jibuuser.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.previewlibrary.GPreviewBuilder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.CoachAlbumAdapter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.CoachAlbumBean;
import com.ixvafen.jibuuser.bean.UserViewInfo;
import com.ixvafen.jibuuser.presenter.CoachAlbumPresenter;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.ArrayList;
import java.util.List;

public class CoachAlbumActivity extends ToolBarActivity<CoachAlbumPresenter> implements EntityView<CoachAlbumBean> {


    CoachAlbumAdapter  coachAlbumAdapter;

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    String coach_id;
    String type;
    GridLayoutManager gridLayoutManager;

    /**
     * Parallel to the adapter data: index i holds the preview entry for grid item i, and model
     * rebuilds it on each load.
     */
    List<UserViewInfo> mThumbViewInfoList = new ArrayList<>();


    @Override
    protected String provideTitle() {
        return "教练相册";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_common_recycleview;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();

        coach_id = getIntent().getStringExtra("coach_id");
        type = getIntent().getStringExtra("type");
        // The request goes out before the adapter is attached; the result arrives later through
        // model.
        presenter.getData(coach_id, type);

        coachAlbumAdapter = new CoachAlbumAdapter();
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recycleView.setLayoutManager(gridLayoutManager);
        recycleView.setAdapter(coachAlbumAdapter);

        coachAlbumAdapter.setOnItemClickListener((adapter, view, position) -> {
            // setCurrentIndex(position) depends on mThumbViewInfoList matching the adapter order,
            // which model keeps.
            computeBounds(gridLayoutManager.findFirstVisibleItemPosition(), gridLayoutManager);
            GPreviewBuilder.from(CoachAlbumActivity.this)
                    .setData(mThumbViewInfoList)
                    .setCurrentIndex(position)
                    .setSingleFling(false)
                    .setDrag(false)
                    .setType(GPreviewBuilder.IndicatorType.Number)
                    .start();

        });

    }

    /**
     * Walks from the first visible position to the end of the list; positions with no laid-out
     * view get an empty Rect. With first visible 4 and 10 images, entries 4 to 9 are updated and 0
     * to 3 keep earlier bounds.
     */
    private void computeBounds(int firstVisiblePos,
                               GridLayoutManager gridLayoutManager) {
        for (int i = firstVisiblePos; i < mThumbViewInfoList.size(); i++) {
            View itemView = gridLayoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView = itemView.findViewById(R.id.iv_image);
                // getGlobalVisibleRect fills bounds with the visible part of the thumbnail in
                // global coordinates.
                thumbView.getGlobalVisibleRect(bounds);
            }
            mThumbViewInfoList.get(i)
                    .setBounds(bounds);
        }
    }

    @Override
    public CoachAlbumPresenter createPresenter() {
        return new CoachAlbumPresenter();
    }

    @Override
    public void model(CoachAlbumBean coachAlbumBean) {
        // Cleared before rebuilding so a repeated load does not append duplicates and shift the
        // indices.
        mThumbViewInfoList.clear();
        // Each stored string is turned into a full path by TextUtil.getImagePath before wrapping,
        // while the adapter gets the strings as they came.
        for (String imgUrl : coachAlbumBean.imgs) {
            mThumbViewInfoList.add(new UserViewInfo(TextUtil.getImagePath(imgUrl)));
        }

        coachAlbumAdapter.setNewInstance(coachAlbumBean.imgs);
        coachAlbumAdapter.notifyDataSetChanged();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


}
