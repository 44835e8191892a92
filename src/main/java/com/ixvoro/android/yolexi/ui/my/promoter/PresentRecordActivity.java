/*
 * Shows the withdrawal records carried by a PromoterResponse passed in the intent as the "object"
 * extra. A vertical RecyclerView displays them through PresentRecordAdapter, and a placeholder
 * text replaces the list when no records arrive.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.model.dto.response.PromoterResponse;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;

public class PresentRecordActivity extends BaseActivity{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.activity_present_record_empty)
    TextView recordEmptyTv;

    private LinearLayoutManager layoutManager;
    private PresentRecordAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_present_record);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        //设置Toolbar名字
        toolbar.setTitle("提现记录");
        setSupportActionBar(toolbar);
        //设置导航按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A vertical linear layout gives one record per row, listed top to bottom.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PresentRecordAdapter(this);
        recyclerView.setAdapter(adapter);

        PromoterResponse response = (PromoterResponse) getIntent().getSerializableExtra("object");
        // A missing extra, a null list or an empty list all show the placeholder. The check uses
        // the unfiltered list size, while the adapter keeps only entries of type 1.
        if (response==null||response.tradeDetails==null||response.tradeDetails.size()==0){
            recordEmptyTv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            recordEmptyTv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.updateRecords(response.tradeDetails);
        }

    }
}
