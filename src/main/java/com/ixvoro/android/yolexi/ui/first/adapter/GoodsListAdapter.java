/*
 * Drives a RecyclerView of goods in which each row can add or remove units of that goods in a
 * cart. The goods list and the cart's orders sit in static fields, so every adapter instance and
 * both holder classes read and change the same lists. The static helpers addToCart, removeFromCart
 * and refreshItemState find the goods' order, change it, save the whole list through UserPrefs and
 * restyle the row's count and buttons. Sale rows (type 1) also run a countdown that moves them
 * from not started, to running, to ended or sold out. Listeners set by the owner hear of each
 * click on add, with the button's window position, and each click on reduce.
 */
package com.ixvoro.android.yolexi.ui.first.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.model.db.GoodsBean;
import com.ixvoro.android.yolexi.model.dto.request.Order;
import com.ixvoro.android.yolexi.ui.common.ImageLoader;
import com.ixvoro.android.yolexi.ui.widget.timer.CountDownTextTimer;

import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Shared by all instances; each constructor call replaces it from UserPrefs, and the cart
     * helpers change it in place and save it after each change.
     */
    static List<Order> orders;
    /**
     * Also static, though set through an instance method; it stays null until setGoodsBeans, and
     * getItemCount then reports 0.
     */
    static List<GoodsBean> goodsBeans;

    /**
     * View types returned by getItemViewType; only ITEM_TYPE_SALE changes the layout chosen in
     * onCreateViewHolder.
     */
    private static int ITEM_TYPE_GOODS = 0;
    private static int ITEM_TYPE_SALE = 1;

    private OnAddToCartListener addToCartListener;
    private OnCountChangeListener countChangeListener;

    /**
     * Reloads the saved cart into the shared orders list, so building a second adapter replaces
     * the list the first one was using.
     */
    public GoodsListAdapter(Context context) {
        this.context = context;
        orders = UserPrefs.getInstance().getOrders();
    }

    /**
     * Keeps the caller's list itself and redraws every row.
     */
    public void setGoodsBeans(List<GoodsBean> goodsBeans) {
        this.goodsBeans = goodsBeans;
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list in place, saves the empty cart and rebinds every row, which
     * refreshItemState then shows with no count and a pink add button.
     */
    public void clearCart() {
        orders.clear();
        UserPrefs.getInstance().setOrders(orders);
        notifyDataSetChanged();
    }

    public void setOnAddToCartListener(OnAddToCartListener addToCartListener) {
        this.addToCartListener = addToCartListener;
    }

    public void setOnCountChangeListener(OnCountChangeListener countChangeListener) {
        this.countChangeListener = countChangeListener;
    }

    /**
     * Receives the add button's x and y position in the window, as filled in by
     * getLocationInWindow.
     */
    public interface OnAddToCartListener {
        void onAddToCart(int[] position);
    }

    /**
     * Called after each click on a row's reduce button, once removeFromCart has run.
     */
    public interface OnCountChangeListener {
        void onCountChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A type of 1 maps to the sale layout, 0 to the plain goods layout, and any other type to
        // 2, which onCreateViewHolder gives the plain goods layout too.
        return goodsBeans.get(position).type == 1
                ? ITEM_TYPE_SALE
                : goodsBeans.get(position).type == 0
                ? ITEM_TYPE_GOODS : 2;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view;
        // Every type but ITEM_TYPE_SALE, including the 2 from getItemViewType, gets the plain
        // goods layout; the else branch takes the rest, so holder is never returned null.
        if (ITEM_TYPE_SALE != viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.view_goods_list_item, parent, false);
            holder = new GoodsListItemHolder(view, context);
        } else if (ITEM_TYPE_SALE == viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.view_goods_sale_list_item, parent, false);
            holder = new GoodsListSaleItemHolder(view, context);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The two holder classes are unrelated, so at most one of these checks matches.
        if (holder instanceof GoodsListItemHolder) {
            ((GoodsListItemHolder) holder).bind(position, goodsBeans.get(position));
        }

        if (holder instanceof GoodsListSaleItemHolder) {
            ((GoodsListSaleItemHolder) holder).bind(position, goodsBeans.get(position));
        }

    }

    @Override
    public int getItemCount() {
        return goodsBeans == null ? 0 : goodsBeans.size();
    }

    // Shows the cart count and add/reduce buttons according to the goods' current order.
    static void refreshItemState(GoodsBean goodsBean, View reductionBtn, ImageButton addBtn, TextView textNumber) {
        // Any order whose gUid equals the goods' guid sets the count and buttons; if none does,
        // the block after the loop hides the count and reduce button.
        boolean notInCart = true;
        for (int i = 0; i < orders.size(); i++) {
            Order order = orders.get(i);
            if (goodsBean.guid == order.gUid) {
                notInCart = false;
                // A limit of 0 means no cap, and non-sale goods are never capped; a sale item with
                // limit 2 and amount 2 gets a gray, unclickable add button.
                if (goodsBean.type == 1 && goodsBean.eachOrderSaleCountLimit != 0
                        && goodsBean.eachOrderSaleCountLimit <= orders.get(i).amount) {
                    addBtn.setBackgroundResource(R.drawable.icon_add_gray);
                    addBtn.setClickable(false);
                } else {
                    addBtn.setBackgroundResource(R.drawable.icon_add_pink);
                    addBtn.setClickable(true);
                }
                reductionBtn.setVisibility(View.VISIBLE);
                textNumber.setVisibility(View.VISIBLE);
                textNumber.setText(String.valueOf(orders.get(i).amount));
            }
        }
        if (notInCart) {
            reductionBtn.setVisibility(View.GONE);
            textNumber.setVisibility(View.GONE);
            addBtn.setBackgroundResource(R.drawable.icon_add_pink);
            addBtn.setClickable(true);
        }
    }

    /**
     * Adds one unit of the goods at position, the position captured when the row was bound, so it
     * must still index goodsBeans.
     */
    static void addToCart(int position, View reductionBtn, ImageButton addBtn, TextView textNumber) {
        GoodsBean goodsBean = goodsBeans.get(position);

        boolean notInCart = true;
        for (int i = 0; i < orders.size(); i++) {
            Order order = orders.get(i);
            if (goodsBean.guid == order.gUid) {
                notInCart = false;
                if (goodsBean.type == 1 && goodsBean.eachOrderSaleCountLimit != 0
                        && goodsBean.eachOrderSaleCountLimit <= orders.get(i).amount) {
                    // At the limit only a toast is shown; the cart is neither changed nor saved
                    // and the buttons keep their look.
                    SystemUtil.showToast("超过最大购买数量");
                } else {
                    // Increments the stored Order in place, so the shared list sees the new
                    // amount, and saves the cart.
                    int amount = ++orders.get(i).amount;
                    UserPrefs.getInstance().setOrders(orders);
                    // As in refreshItemState, only sale goods with a nonzero limit go gray once
                    // their amount reaches that limit.
                    if (goodsBean.type == 1 && goodsBean.eachOrderSaleCountLimit != 0 && goodsBean.eachOrderSaleCountLimit <= orders.get(i).amount) {
                        addBtn.setBackgroundResource(R.drawable.icon_add_gray);
                        addBtn.setClickable(false);
                    } else {
                        addBtn.setBackgroundResource(R.drawable.icon_add_pink);
                        addBtn.setClickable(true);
                    }
                    textNumber.setText(String.valueOf(amount));
                }
                // Stops at the first matching order.
                break;
            }
        }
        if (notInCart) {
            // The new order copies the goods' name, price, limit, type and discount flag, so the
            // saved cart carries them without goodsBeans.
            Order order = new Order();
            order.gUid = goodsBean.guid;
            order.name = goodsBean.name;
            order.payPrice = goodsBean.payPrice;
            order.eachOrderSaleCountLimit = goodsBean.eachOrderSaleCountLimit;
            order.type = goodsBean.type;
            order.inFirstOrderDiscount = goodsBean.inFirstOrderDiscount;
            // Raises the amount by one from the Order's initial value; the text below shows the
            // result.
            order.amount++;
            orders.add(order);
            UserPrefs.getInstance().setOrders(orders);

            reductionBtn.setVisibility(View.VISIBLE);
            textNumber.setVisibility(View.VISIBLE);
            textNumber.setText(String.valueOf(order.amount));
            // A sale item with a limit of 1 is capped right after its first unit.
            if (goodsBean.type == 1 && goodsBean.eachOrderSaleCountLimit != 0
                    && goodsBean.eachOrderSaleCountLimit <= order.amount) {
                addBtn.setBackgroundResource(R.drawable.icon_add_gray);
                addBtn.setClickable(false);
            } else {
                addBtn.setBackgroundResource(R.drawable.icon_add_pink);
                addBtn.setClickable(true);
            }
        }
    }

    /**
     * Removes one unit and saves the cart. The last unit deletes the order. Higher amounts are
     * decremented in place.
     */
    static void removeFromCart(int position, View reductionBtn, ImageButton addBtn, TextView textNumber) {
        GoodsBean goodsBean = goodsBeans.get(position);

        // If no order matches, the loop ends with no change, save or view update.
        for (int i = 0; i < orders.size(); i++) {
            Order order = orders.get(i);
            if (goodsBean.guid == order.gUid) {
                if (order.amount == 1) {
                    // The last unit restores the not-in-cart look that refreshItemState gives:
                    // count and reduce hidden, add pink and clickable.
                    addBtn.setBackgroundResource(R.drawable.icon_add_pink);
                    addBtn.setClickable(true);

                    reductionBtn.setVisibility(View.GONE);
                    textNumber.setVisibility(View.GONE);
                    orders.remove(order);
                    UserPrefs.getInstance().setOrders(orders);
                } else {
                    order.amount--;
                    UserPrefs.getInstance().setOrders(orders);
                    textNumber.setText(String.valueOf(order.amount));
                    // Going below the limit re-enables the add button of sale goods. With a limit
                    // of 3, an amount dropping from 3 to 2 turns it pink again.
                    if (goodsBean.type == 1 && goodsBean.eachOrderSaleCountLimit != 0 && goodsBean.eachOrderSaleCountLimit <= orders.get(i).amount) {
                        addBtn.setBackgroundResource(R.drawable.icon_add_gray);
                        addBtn.setClickable(false);
                    } else {
                        addBtn.setBackgroundResource(R.drawable.icon_add_pink);
                        addBtn.setClickable(true);
                    }
                }
                break;
            }
        }
    }

    /**
     * Holder for plain goods rows; ButterKnife.bind fills its annotated fields with the same
     * lookups as GoodsListItemUnbinder.
     */
    class GoodsListItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.price_text)
        TextView priceText;
        @BindView(R.id.des_text)
        TextView desText;
        @BindView(R.id.back_pic)
        ImageView backPic;
        @BindView(R.id.describe_text)
        TextView describeText;
        @BindView(R.id.reduction_button)
        ImageButton reductionButton;
        @BindView(R.id.text_number)
        TextView textNumber;
        @BindView(R.id.add_button)
        ImageButton addButton;
        private ImageLoader imageLoader;

        GoodsListItemHolder(View itemView, Context context) {
            super(itemView);
            // Each holder gets its own ImageLoader; the views are bound here so bind can use them.
            imageLoader = new ImageLoader(context);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The click listeners capture this position, so a click acts on the position of the last
         * bind; they call their callbacks with no null check, so both listener setters must run
         * before any click.
         */
        public void bind(final int position, GoodsBean goodsBean) {
            // Whole prices drop the decimal part: 12.0 shows as 12, while 12.5 shows as 12.5.
            priceText.setText(goodsBean.payPrice == (int) goodsBean.payPrice ?
                    String.valueOf((int) goodsBean.payPrice) : String.valueOf(goodsBean.payPrice));
            desText.setText(goodsBean.name);
            describeText.setText(goodsBean.description);
            imageLoader.loadActivityImage(goodsBean.iconUrl, backPic);

            reductionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeFromCart(position, reductionButton, addButton, textNumber);

                    countChangeListener.onCountChanged();
                }
            });

            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addToCart(position, reductionButton, addButton, textNumber);

                    // Two ints receive the button's window x and y, which go to the add listener.
                    int[] location = new int[2];
                    addButton.getLocationInWindow(location);
                    addToCartListener.onAddToCart(location);
                }
            });

            // Runs last so the count and buttons match the saved cart, overwriting whatever a
            // recycled view showed before.
            refreshItemState(goodsBean, reductionButton, addButton, textNumber);
        }
    }

    /**
     * Holder for sale rows: shows a countdown to the sale's start or end, an ended or sold-out
     * icon, and the same cart controls as the goods holder.
     */
    class GoodsListSaleItemHolder extends RecyclerView.ViewHolder {

        private Context context;
        @BindView(R.id.back_pic)
        ImageView backPic;
        @BindView(R.id.over_finish_icon)
        ImageView overFinishIcon;
        @BindView(R.id.sale_state_tv)
        TextView saleStateTv;
        @BindView(R.id.count_down_hour_time_tv)
        TextView countDownHourTimeTv;
        @BindView(R.id.count_down_min_time_tv)
        TextView countDownMinTimeTv;
        @BindView(R.id.count_down_sec_time_tv)
        TextView countDownSecTimeTv;
        @BindView(R.id.time_check_ll)
        LinearLayout timeCheckLl;
        @BindView(R.id.sale_tv)
        TextView saleTv;
        @BindView(R.id.describe_text)
        TextView describeText;
        @BindView(R.id.reduction_button)
        ImageButton reductionButton;
        @BindView(R.id.text_number)
        TextView textNumber;
        @BindView(R.id.add_button)
        ImageButton addButton;
        @BindView(R.id.choose_layout)
        LinearLayout chooseLayout;
        private ImageLoader imageLoader;
        /**
         * Kept so a later bind or a timer's own finish can cancel it; a recycled holder may still
         * own the previous row's timer.
         */
        private CountDownTextTimer countDownTimer;

        public GoodsListSaleItemHolder(View itemView, Context context) {
            super(itemView);
            imageLoader = new ImageLoader(context);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position, final GoodsBean goodsBean) {
            // Cancelled first since holders are reused, so an old row's countdown stops writing
            // into these views.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // Reset on each bind; the cases below show it again when the sale is over or sold out.
            overFinishIcon.setVisibility(View.GONE);

            // Always true here, since onCreateViewHolder gives this holder only to type 1 goods.
            if (goodsBean.type == 1) {
                // The cart controls stay hidden until the sale is running and not sold out.
                chooseLayout.setVisibility(View.GONE);
                timeCheckLl.setVisibility(View.VISIBLE);
                saleTv.setText(goodsBean.name);

                // Both are milliseconds from now: with saleTimeStart 90,000 ms ahead, startTime is
                // 90000 and the timer below counts down 90 seconds in 1-second ticks.
                long startTime = goodsBean.saleTimeStart - System.currentTimeMillis();
                final long endTime = goodsBean.saleTimeEnd - System.currentTimeMillis();
                // Not started yet: counts down to the start, with the start label set once the
                // timer runs.
                if (startTime > 0) {
                    countDownTimer = new CountDownTextTimer(
                            startTime, 1 * 1000, countDownHourTimeTv, countDownMinTimeTv, countDownSecTimeTv,
                            new CountDownTextTimer.OnCountDownFinishListener() {
                                @Override
                                public void onFinish() {

                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    // At the start, sellOut on the same goodsBean decides between
                                    // a second countdown to the end and the sold-out icon.
                                    if (!goodsBean.sellOut) {
                                        saleStateTv.setText("距活动结束");
                                        chooseLayout.setVisibility(View.VISIBLE);
                                        // The end countdown is measured anew from saleTimeEnd at
                                        // this moment, not taken from endTime, which was computed
                                        // before waiting for the start.
                                        countDownTimer = new CountDownTextTimer(
                                                goodsBean.saleTimeEnd - System.currentTimeMillis(), 1 * 1000,
                                                countDownHourTimeTv, countDownMinTimeTv, countDownSecTimeTv,
                                                new CountDownTextTimer.OnCountDownFinishListener() {
                                                    @Override
                                                    public void onFinish() {
                                                        // When the sale ends, the controls and countdown are
                                                        // hidden and the ended icon is shown.
                                                        chooseLayout.setVisibility(View.GONE);
                                                        if (countDownTimer != null) {
                                                            countDownTimer.cancel();
                                                        }
                                                        timeCheckLl.setVisibility(View.GONE);
                                                        overFinishIcon.setVisibility(View.VISIBLE);
                                                        overFinishIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.over));

                                                    }
                                                });
                                        countDownTimer.start();
                                    } else {
                                        timeCheckLl.setVisibility(View.GONE);
                                        overFinishIcon.setVisibility(View.VISIBLE);
                                        overFinishIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.sall_out));

                                    }
                                }
                            });
                    countDownTimer.start();
                    saleStateTv.setText("距活动开始");
                }
                // Running: with the start past and the end ahead, the row either shows sold out or
                // counts down to the end with the cart controls visible.
                if (startTime <= 0 && endTime > 0) {
                    if (goodsBean.sellOut) {
                        timeCheckLl.setVisibility(View.GONE);
                        overFinishIcon.setVisibility(View.VISIBLE);
                        overFinishIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.sall_out));

                    } else {
                        chooseLayout.setVisibility(View.VISIBLE);
                        countDownTimer = new CountDownTextTimer(
                                endTime, 1 * 1000, countDownHourTimeTv, countDownMinTimeTv, countDownSecTimeTv,
                                new CountDownTextTimer.OnCountDownFinishListener() {
                                    @Override
                                    public void onFinish() {

                                        chooseLayout.setVisibility(View.GONE);
                                        if (countDownTimer != null) {
                                            countDownTimer.cancel();
                                        }
                                        timeCheckLl.setVisibility(View.GONE);
                                        overFinishIcon.setVisibility(View.VISIBLE);

                                        overFinishIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.over));

                                    }
                                });
                        countDownTimer.start();
                        saleStateTv.setText("距活动结束");
                    }
                }
                // Ended: no timer is kept, so a later bind has nothing to cancel.
                if (endTime < 0) {
                    timeCheckLl.setVisibility(View.GONE);
                    overFinishIcon.setVisibility(View.VISIBLE);
                    overFinishIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.over));
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    countDownTimer = null;
                }
            }
            // These run for every sale row, whatever state was chosen above.
            describeText.setText(goodsBean.description);
            imageLoader.loadActivityImage(goodsBean.iconUrl, backPic);

            reductionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeFromCart(position, reductionButton, addButton, textNumber);

                    countChangeListener.onCountChanged();
                }
            });

            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addToCart(position, reductionButton, addButton, textNumber);

                    int[] location = new int[2];
                    addButton.getLocationInWindow(location);
                    addToCartListener.onAddToCart(location);
                }
            });

            // As in the goods holder, brings the count and buttons in line with the saved cart; it
            // does not touch chooseLayout's visibility.
            refreshItemState(goodsBean, reductionButton, addButton, textNumber);
        }
    }
}
