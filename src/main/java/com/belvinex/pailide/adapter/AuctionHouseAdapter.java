/*
 * Shows a bidding list that uses three row layouts: a highlighted first row when that entry's
 * is_type is "1", rows placed by the signed-in user, and rows from anyone else. getItemViewType
 * picks the layout from the row data and the user id read once at construction. onCreateViewHolder
 * inflates the matching layout into one of three holders. onBindViewHolder then fills avatar,
 * name, price, time and red price from the same list. addAll and clear change that list without
 * notifying, so the owner must trigger the redraw afterwards.
 */
package com.belvinex.pailide.adapter;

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
import com.belvinex.pailide.bean.AuctionHallBean;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.widget.BubbleItemView;
import com.belvinex.pailide.widget.CircleImageView;
import com.belvinex.pailide.widget.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AuctionHouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    /**
     * Backing data, public so callers can read or change it directly; every position index used
     * below refers into this list.
     */
    public List<AuctionHallBean.DataBean> list = new ArrayList<>();
    public Context context;
    /**
     * Set only in the constructor, so a later change to the stored preference is not seen by this
     * instance; rows whose uid equals it get the user's own layout and label.
     */
    private String mUserId;

    public AuctionHouseAdapter(Context context) {
        this.context = context;
        // Reads the "user_id" preference with an empty-string fallback; the cast assumes the
        // stored value is a String.
        mUserId = (String) SPUtils.get(context, "user_id", "");
    }

    /**
     * Replaces the contents rather than appending to them. A null argument leaves the current rows
     * in place.
     */
    public void addAll(List<AuctionHallBean.DataBean> data) {
        if (data != null) {
            list.clear();
            list.addAll(data);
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
        // Only position 0 can get type 3, and only when its is_type string equals "1". Example:
        // rows [is_type "1", uid equal to mUserId, other uid] give types 3, 2, 1.
        if (position == 0 && "1".equals(list.get(0).getIs_type())) {
            return 3;
        }
        // Every other row is type 2 when its uid equals the cached user id, otherwise type 1.
        if (list.get(position).getUid().equals(mUserId)) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof CommonOtherViewHolder) {
            // The top row hides iv_out and every later row shows it. Both cases are set because a
            // holder bound at position 0 can be reused further down.
            if (position == 0) {
                ((CommonOtherViewHolder) viewHolder).mIvOut.setVisibility(View.GONE);
            } else {
                ((CommonOtherViewHolder) viewHolder).mIvOut.setVisibility(View.VISIBLE);
            }
            // TextUtils.isEmpty covers both null and "", and either falls back to the bundled user
            // icon, so a recycled holder never keeps an earlier avatar.
            if (!TextUtils.isEmpty(list.get(position).getImage())) {
                GlideImageLoader.displayHeadImage(context, list.get(position).getImage(), ((CommonOtherViewHolder) viewHolder).mIvUser);
            } else {
                ((CommonOtherViewHolder) viewHolder).mIvUser.setImageResource(R.mipmap.user_icon);
            }
            ((CommonOtherViewHolder) viewHolder).mTvName.setText(list.get(position).getName());
            ((CommonOtherViewHolder) viewHolder).mTvMoney.setText("￥" + list.get(position).getPrice());
            ((CommonOtherViewHolder) viewHolder).mTvTime.setText(list.get(position).getCreated_at());
            ((CommonOtherViewHolder) viewHolder).mTvRed.setText("￥" + list.get(position).getRed_price());
        } else if (viewHolder instanceof CommonMineViewHolder) {
            // Mirrors the other-user branch, except that the name field gets a fixed label instead
            // of the bean's name.
            if (position == 0) {
                ((CommonMineViewHolder) viewHolder).mIvOut.setVisibility(View.GONE);
            } else {
                ((CommonMineViewHolder) viewHolder).mIvOut.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(list.get(position).getImage())) {
                GlideImageLoader.displayHeadImage(context, list.get(position).getImage(), ((CommonMineViewHolder) viewHolder).mIvUser);
            } else {
                ((CommonMineViewHolder) viewHolder).mIvUser.setImageResource(R.mipmap.user_icon);
            }
            ((CommonMineViewHolder) viewHolder).mTvName.setText("我");
            ((CommonMineViewHolder) viewHolder).mTvMoney.setText("￥" + list.get(position).getPrice());
            ((CommonMineViewHolder) viewHolder).mTvTime.setText(list.get(position).getCreated_at());
            ((CommonMineViewHolder) viewHolder).mTvRed.setText("￥" + list.get(position).getRed_price());
        } else if (viewHolder instanceof SuccessViewHolder) {
            // The highlighted row can belong to anyone, so the uid check is repeated here to
            // choose between the fixed label and the bean's name.
            if (list.get(position).getUid().equals(mUserId)) {
                ((SuccessViewHolder) viewHolder).mTvName.setText("我");
            } else {
                ((SuccessViewHolder) viewHolder).mTvName.setText(list.get(position).getName());
            }
            if (!TextUtils.isEmpty(list.get(position).getImage())) {
                GlideImageLoader.displayHeadImage(context, list.get(position).getImage(), ((SuccessViewHolder) viewHolder).mIvUser);
            } else {
                ((SuccessViewHolder) viewHolder).mIvUser.setImageResource(R.mipmap.user_icon);
            }
            ((SuccessViewHolder) viewHolder).mTvMoney.setText("￥" + list.get(position).getPrice());
            ((SuccessViewHolder) viewHolder).mTvTime.setText(list.get(position).getCreated_at());
            ((SuccessViewHolder) viewHolder).mTvRed.setText("￥" + list.get(position).getRed_price());
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Codes 1, 2 and 3 match those returned by getItemViewType. Each is inflated against the
        // parent without attaching it, as RecyclerView expects.
        switch (viewType) {
            case 1:
                View commonOtherView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_other_auction_out, viewGroup, false);
                return new CommonOtherViewHolder(commonOtherView);
            case 2:
                View commonMineView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_auction_out, viewGroup, false);
                return new CommonMineViewHolder(commonMineView);
            case 3:
                View successView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_auction_success, viewGroup, false);
                return new SuccessViewHolder(successView);
        }
        return null;
    }

    /**
     * Holder for rows placed by other users; it looks views up once so that binding does not
     * repeat findViewById. Its constructor is private but still reachable from the enclosing
     * adapter.
     */
    public static class CommonOtherViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView mIvUser;
        public ImageView mIvOut;
        public TextView mTvName, mTvRed, mTvMoney, mTvTime;
        public BubbleItemView mBubbleView;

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

    /**
     * Holder for the user's own rows. It uses the same view ids as the other-user holder, so both
     * layouts must define iv_out.
     */
    public static class CommonMineViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView mIvUser;
        public ImageView mIvOut;
        public TextView mTvName, mTvMoney, mTvTime, mTvRed;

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

    /**
     * Holder for the highlighted first row. Its layout has no iv_out lookup, so the first-row
     * visibility rule does not apply to it.
     */
    public static class SuccessViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView mIvUser;
        public TextView mTvName, mTvMoney, mTvTime, mTvRed;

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
     * Callback type for row taps, stored through setOnItemClickListener.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
