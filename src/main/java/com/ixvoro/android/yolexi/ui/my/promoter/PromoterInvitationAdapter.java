/*
 * Feeds the invited-people list to a RecyclerView. It inflates one row layout per item and shows
 * the invitee's masked mobile text together with the invite day formatted through Joda-Time. The
 * list starts empty and is replaced as a whole by setInvitedList, which then triggers a full
 * redraw.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.model.db.InvitedDetailsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class PromoterInvitationAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Starts as an empty ArrayList, so the RecyclerView shows no rows until setInvitedList
     * supplies data.
     */
    private List<InvitedDetailsBean> invitedList;

    public PromoterInvitationAdapter(Context context) {
        this.context = context;
        invitedList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_promoter_invite_list_item, parent, false);
        // Every row is a ManagerViewHolder, which is why onBindViewHolder can cast without
        // checking the view type.
        return new ManagerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ManagerViewHolder viewHolder = (ManagerViewHolder) holder;
        viewHolder.bind(invitedList.get(position));
    }

    @Override
    public int getItemCount() {
        // The null check makes setInvitedList(null) give zero rows instead of throwing.
        return invitedList == null ? 0 : invitedList.size();
    }

    public void setInvitedList(List<InvitedDetailsBean> invitedList) {
        // Stores the caller's list reference itself; notifyDataSetChanged then rebinds all visible
        // rows.
        this.invitedList = invitedList;
        notifyDataSetChanged();
    }

    public class ManagerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.invite_number_txt)
        TextView mobileTxt;
        @BindView(R.id.invite_time_txt)
        TextView timeTxt;

        ManagerViewHolder(View itemView) {
            super(itemView);
            // Binds mobileTxt and timeTxt from the inflated row; they are null until this runs.
            ButterKnife.bind(this,itemView);
        }

        public void bind(InvitedDetailsBean detailsBean) {
            mobileTxt.setText(detailsBean.invitedMobileDisplay);
            // Joda's DateTime(Object) constructor converts invitedTime using its registered
            // converters, so the field must hold a value that one of them accepts, such as epoch
            // milliseconds.
            DateTime dateTime = new DateTime(detailsBean.invitedTime);
            // The pattern gives a four-digit year, a two-digit month and a two-digit day joined by
            // hyphens; none of these are locale words, so the locale does not change the text.
            String dateString = dateTime.toString("yyyy-MM-dd", Locale.CHINESE);
            timeTxt.setText(dateString);
        }
    }

}
