/*
 * Shows a list of auction bid rows in a RecyclerView and uses three row layouts. addAll replaces
 * the rows. getItemViewType picks a layout for each row: the success layout for the first row when
 * its is_type is "1", the "mine" layout for rows whose uid equals the user id read at
 * construction, and the "other" layout for the rest. onCreateViewHolder inflates the layout for
 * that type. onBindViewHolder fills the row by checking which holder class it got. Neither addAll
 * nor clear calls a notify method, so the caller must refresh the RecyclerView after changing the
 * data.
 */
package com.belvinex.pailide.ui.store;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.pailide.R;
import com.belvinex.pailide.adapter.AuctionHouseAdapter;
import com.belvinex.pailide.bean.StoreAuctionHallBean;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.widget.BubbleItemView;
import com.belvinex.pailide.widget.CircleImageView;
import com.belvinex.pailide.widget.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StoreAuctionHouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Public and mutable; code outside can change it directly, and the RecyclerView sees the
     * change only after a notify call.
     */
    public List<StoreAuctionHallBean.DataBean.BeatlistBean> list = new ArrayList<>();
    private AuctionHouseAdapter.OnItemClickListener onItemClickListener;
    /**
     * Read once in the constructor and never updated, so a later change to the stored user id does
     * not affect this adapter.
     */
    private String mUserId;

    public StoreAuctionHouseAdapter(Context context) {
        this.context = context;
        mUserId = (String) SPUtils.get(context, "user_id", "");
    }

    /**
     * A null argument leaves the current rows as they are; an empty list clears them.
     */
    public void addAll(List<StoreAuctionHallBean.DataBean.BeatlistBean> resultList) {
        if (resultList != null) {
            list.clear();
            list.addAll(resultList);
        }

    }

    public void clear() {
        list.clear();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can get type 3, and it wins over the owner check. Example: the first row
        // has is_type "1" and uid equal to mUserId, so it still gets type 3 and not 2.
        if (position == 0 && "1".equals(list.get(0).getIs_type())) {
            return 3;
        }
        // Calls equals on getUid, so every row must have a non-null uid. Example: mUserId "7",
        // uids ["7","3"], first is_type "0" gives types 2 and 1.
        if (list.get(position).getUid().equals(mUserId)) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The holder class reflects the view type chosen in onCreateViewHolder, so each branch
        // fills only the views its layout has.
        if (holder instanceof CommonOtherViewHolder) {
            // Both branches set the visibility because holders are recycled; a row at position 0
            // may reuse a holder whose out marker was shown.
            if (position == 0) {
                ((CommonOtherViewHolder) holder).mIvOut.setVisibility(View.GONE);
            } else {
                ((CommonOtherViewHolder) holder).mIvOut.setVisibility(View.VISIBLE);
            }
            // A null or empty image shows the default user icon. Setting that icon also clears any
            // image left in a recycled holder.
            if (!TextUtils.isEmpty(list.get(position).getImage())) {
                GlideImageLoader.displayHeadImage(context, list.get(position).getImage(), ((CommonOtherViewHolder) holder).mIvUser);
            } else {
                ((CommonOtherViewHolder) holder).mIvUser.setImageResource(R.mipmap.user_icon);
            }
            ((CommonOtherViewHolder) holder).mTvName.setText(list.get(position).getName());
            ((CommonOtherViewHolder) holder).mTvMoney.setText("￥" + list.get(position).getPrice());
            ((CommonOtherViewHolder) holder).mTvTime.setText(list.get(position).getCreated_at());
            ((CommonOtherViewHolder) holder).mTvRed.setText("￥" + list.get(position).getRed_price());
        } else if (holder instanceof CommonMineViewHolder) {
            if (position == 0) {
                ((CommonMineViewHolder) holder).mIvOut.setVisibility(View.GONE);
            } else {
                ((CommonMineViewHolder) holder).mIvOut.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(list.get(position).getImage())) {
                GlideImageLoader.displayHeadImage(context, list.get(position).getImage(), ((CommonMineViewHolder) holder).mIvUser);
            } else {
                ((CommonMineViewHolder) holder).mIvUser.setImageResource(R.mipmap.user_icon);
            }
            ((CommonMineViewHolder) holder).mTvName.setText("我");
            ((CommonMineViewHolder) holder).mTvName.setText(list.get(position).getName());
            ((CommonMineViewHolder) holder).mTvMoney.setText("￥" + list.get(position).getPrice());
            ((CommonMineViewHolder) holder).mTvTime.setText(list.get(position).getCreated_at());
            ((CommonMineViewHolder) holder).mTvRed.setText("￥" + list.get(position).getRed_price());
        } else if (holder instanceof SuccessViewHolder) {
            // The success layout skips the owner check in getItemViewType, so ownership is checked
            // again here; an own row shows the fixed label 我 and any other row shows the bidder's
            // name.
            if (list.get(position).getUid().equals(mUserId)) {
                ((SuccessViewHolder) holder).mTvName.setText("我");
            } else {
                ((SuccessViewHolder) holder).mTvName.setText(list.get(position).getName());
            }
            if (!TextUtils.isEmpty(list.get(position).getImage())) {
                GlideImageLoader.displayHeadImage(context, list.get(position).getImage(), ((SuccessViewHolder) holder).mIvUser);
            } else {
                ((SuccessViewHolder) holder).mIvUser.setImageResource(R.mipmap.user_icon);
            }
            ((SuccessViewHolder) holder).mTvMoney.setText("￥" + list.get(position).getPrice());
            ((SuccessViewHolder) holder).mTvTime.setText(list.get(position).getCreated_at());
            ((SuccessViewHolder) holder).mTvRed.setText("￥" + list.get(position).getRed_price());
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // getItemViewType only returns 1, 2 or 3, so the default case is never reached through
        // this adapter.
        switch (viewType) {
            case 1:
                // attachToRoot is false because RecyclerView adds the row itself; parent is passed
                // only so the layout params resolve against it.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_auction_out, parent, false);
                return new CommonOtherViewHolder(view);
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_auction_out, parent, false);
                return new CommonMineViewHolder(view);
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auction_success, parent, false);
                return new SuccessViewHolder(view);
            default:
                return null;
        }
    }

    /**
     * Takes AuctionHouseAdapter's listener type, not the nested interface below, so callers pass
     * implementations of that other interface.
     */
    public void setOnItemClickListener(AuctionHouseAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holder for the first-row success layout; it has no out marker.
     */
    public static class SuccessViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView mIvUser;
        public TextView mTvName;
        public TextView mTvMoney;
        public TextView mTvTime;
        public TextView mTvRed;

        /**
         * Looks up the views once per inflation, so binding a recycled row needs no further
         * findViewById calls.
         */
        private SuccessViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvUser = itemView.findViewById(R.id.iv_user);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvMoney = itemView.findViewById(R.id.tv_money);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvRed = itemView.findViewById(R.id.tv_red);
        }
    }

    /**
     * Holder for the current user's rows; its ids match the other-bidder holder, so both layouts
     * must define iv_user, iv_out, tv_name, tv_money, tv_time and tv_red.
     */
    public static class CommonMineViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView mIvUser;
        public ImageView mIvOut;
        public TextView mTvName;
        public TextView mTvMoney;
        public TextView mTvTime;
        public TextView mTvRed;

        private CommonMineViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvUser = itemView.findViewById(R.id.iv_user);
            mIvOut = itemView.findViewById(R.id.iv_out);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvMoney = itemView.findViewById(R.id.tv_money);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvRed = itemView.findViewById(R.id.tv_red);
        }
    }

    public static class CommonOtherViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView mIvUser;
        public ImageView mIvOut;
        public TextView mTvName;
        public TextView mTvMoney;
        public TextView mTvTime;
        public TextView mTvRed;
        public BubbleItemView mBubbleView;

        /**
         * Looks up the same ids as the "mine" holder, so the bind code for the two row types sets
         * the same views.
         */
        private CommonOtherViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvUser = itemView.findViewById(R.id.iv_user);
            mIvOut = itemView.findViewById(R.id.iv_out);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvMoney = itemView.findViewById(R.id.tv_money);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvRed = itemView.findViewById(R.id.tv_red);
        }
    }
}
