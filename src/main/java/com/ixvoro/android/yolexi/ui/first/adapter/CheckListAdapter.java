/*
 * Lists the cart orders stored in UserPrefs, with a minus and a plus button on each row. Every
 * quantity change is written back to UserPrefs and announced with a "homeListRefresh" event on
 * EventBus so other screens can reload. The adapter starts from the stored orders, and setOrders
 * saves a new list before redrawing. When the last order is removed, the OnCleanAllListener given
 * to the constructor is called instead of redrawing.
 */
package com.ixvoro.android.yolexi.ui.first.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.model.dto.request.Order;
import com.ixvoro.android.yolexi.ui.widget.floatDialog.NormalListDialog;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 弹出框适配器
 */

public class CheckListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private NormalListDialog.OnCleanAllListener listener;
    /**
     * The buttons mutate this list object in place, and the whole list is then saved back to
     * UserPrefs.
     */
    private List<Order> orders;

    public CheckListAdapter(Context context, NormalListDialog.OnCleanAllListener listener) {
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        this.orders = UserPrefs.getInstance().getOrders();
    }

    public void setOrders(List<Order> orders) {
        // The list is saved before redrawing, so the stored list and the shown list agree.
        UserPrefs.getInstance().setOrders(orders);
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsListItemHolder(inflater.inflate(R.layout.view_check_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsListItemHolder realHolder = (GoodsListItemHolder) holder;

        realHolder.bind(position, orders.get(position));
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    private void increaseAmount(int position, TextView textView) {
        Order order = orders.get(position);
        // Only orders of type 1 have a cap. With eachOrderSaleCountLimit 3, an amount of 3 shows a
        // toast and changes nothing, while an amount of 2 becomes 3. Other types increase without
        // a check here.
        if (order.type == 1 && order.eachOrderSaleCountLimit <= order.amount) {
            SystemUtil.showToast("超过最大购买数量");
        } else {
            order.amount++;
            // The whole list is saved after each change, but only this row's number text is
            // updated rather than the whole adapter.
            UserPrefs.getInstance().setOrders(orders);
            textView.setText(String.valueOf(order.amount));
            EventBus.getDefault().post("homeListRefresh");
        }
    }

    private void decreaseAmount(int position, TextView textView) {
        Order order = orders.get(position);
        // An order at amount 1 is removed instead of dropping to 0. For example, with two orders
        // where the tapped one is at 1, one order remains, and it is saved and redrawn through
        // setOrders.
        if (order.amount == 1) {
            orders.remove(order);
            if (orders == null || orders.size() == 0) {
                // When the last order is gone, the listener handles the empty state and the event
                // is posted. The early return keeps the post at the end of the method from running
                // a second time.
                listener.onCleanAll();
                EventBus.getDefault().post("homeListRefresh");
                return;
            } else {
                setOrders(orders);
            }
        } else {
            // Above 1, the amount drops by one and is saved, mirroring increaseAmount.
            order.amount--;
            UserPrefs.getInstance().setOrders(orders);
            textView.setText(String.valueOf(order.amount));
        }
        EventBus.getDefault().post("homeListRefresh");
    }

    class GoodsListItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bottom_line)
        View bottomLine;
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.text_price)
        TextView textPrice;
        @BindView(R.id.text_number)
        TextView textNumber;
        @BindView(R.id.reduction_button)
        ImageButton reductionButton;
        @BindView(R.id.add_button)
        ImageButton addButton;

        GoodsListItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(final int position, Order order) {
            // "#0.0" keeps one decimal and at least one integer digit. For example, a payPrice of
            // 12.34 shows "￥12.3" and 5 shows "￥5.0".
            textPrice.setText("￥" + new DecimalFormat("#0.0").format(order.payPrice));
            textName.setText(order.name);
            textNumber.setText(String.valueOf(order.amount));
            // The line is reset to visible first because a recycled holder may have had it hidden.
            // Only the last row hides it.
            bottomLine.setVisibility(View.VISIBLE);
            if (position == orders.size() - 1) {
                bottomLine.setVisibility(View.GONE);
            }
            // The listeners capture the position at bind time. A removal goes through setOrders,
            // whose notifyDataSetChanged rebinds every row and so refreshes those positions.
            reductionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decreaseAmount(position, textNumber);
                }
            });
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    increaseAmount(position, textNumber);
                }
            });
        }
    }
}
