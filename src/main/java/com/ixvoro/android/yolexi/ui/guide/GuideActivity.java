/*
 * First-run guide: inflates one page per entry in layoutIds, shows them in a ViewPager and
 * highlights the matching dot in a bottom indicator row. PageChangeListener passes each selected
 * page to selectPoint, which keeps currentPosition and the pointImages colours in step. The last
 * page's login button opens MainActivity and finishes this activity, so going back does not return
 * to the guide.
 */
package com.ixvoro.android.yolexi.ui.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    /**
     * 引导页布局资源
     */
    private static final int[] layoutIds = {
            R.layout.view_guid_one,
            R.layout.view_guid_two,
            R.layout.view_guid_three,
            R.layout.view_guid_four
    };

    /**
     * 底部小点图片
     */
    private ImageView[] pointImages;

    /**
     * 记录当前选中位置
     */
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        initViewPager();
    }

    /**
     * 初始化引导页的 ViewPager
     */
    private void initViewPager() {
        //装载 View 的集合
        List<View> views = new ArrayList<>();

        //初始化引导页列表
        for (int i = 0; i < layoutIds.length; i++) {
            // A null parent leaves each page unattached, so the adapter can add it to the pager
            // later; the root's layout_ attributes are not applied.
            View view = LayoutInflater.from(this).inflate(layoutIds[i], null);
            //为最后一页的登录按钮设置监听器
            if (i == layoutIds.length - 1) {
                Button btn = view.findViewById(R.id.btn_login);
                btn.setOnClickListener(loginClickListener);
            }
            views.add(view);
        }

        ViewPager vpGuide = findViewById(R.id.vp_guide);
        //设置适配器
        vpGuide.setAdapter(new GuidePagerAdapter(views));
        //设置页面变化监听
        vpGuide.addOnPageChangeListener(new PageChangeListener());
        //初始化底部小点
        initIndicators();
    }

    /**
     * 初始化底部小点
     */
    private void initIndicators() {
        LinearLayout linearLayout = findViewById(R.id.activity_guide_bottom_point);
        // The indicator row needs at least as many ImageView children as there are layouts, in
        // page order, because child i becomes the dot for page i.
        pointImages = new ImageView[layoutIds.length];

        //循环取得小点图片
        for (int i = 0; i < layoutIds.length; i++) {
            //得到每个小图像
            pointImages[i] = (ImageView) linearLayout.getChildAt(i);
            //设置为未选中样式
            pointImages[i].setImageResource(R.drawable.point_white);
        }

        //当前引导页面位置默认是0
        currentPosition = 0;
        //当前引导页的的小圆点变成选中状态
        pointImages[currentPosition].setImageResource(R.drawable.point_pink);
    }

    /**
     * 选中底部小点
     *
     * @param position 当前选中位置
     */
    private void selectPoint(int position) {
        //位置越界或没有发生变化时，返回
        if (position < 0 || position > layoutIds.length || currentPosition == position) {
            return;
        }
        //把当前图片设为选中状态
        pointImages[position].setImageResource(R.drawable.point_pink);
        //把之前的去除选中状态
        pointImages[currentPosition].setImageResource(R.drawable.point_white);
        currentPosition = position;
    }

    /**
     * 页面切换监听器
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            selectPoint(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The id check limits this shared listener to btn_login; finishing after the start
            // removes the guide from the back stack.
            if (v.getId() == R.id.btn_login) {
                ActivityManager.newBuilder()
                        .setTargetClass(MainActivity.class)
                        .start();

                GuideActivity.this.finish();
            }
        }
    };
}
