/*
 * Maps adapter positions onto the picked list. Positions 0 to size-1 are pictures, and position
 * size is the add cell, which exists only while fewer than selectMax are picked. Both cell kinds
 * use one layout and differ only in how onBindViewHolder sets the image, scale type, delete mark
 * and click listener. Deleting mutates the shared list in place and then sends fine-grained
 * notifications, so the grid animates without a full refresh.
 */
package com.belvinex.pailide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.luck.picture.lib.entity.LocalMedia;
import com.belvinex.pailide.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnail grid of picked images. While fewer than selectMax are picked, the last cell is an add
 * cell that calls onAddPicClick. Each picture cell has a delete mark that removes it from the list
 * given to setList (the caller's own list), and a tap on the picture reports its position.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * Returned for the add cell, whose icon is a camera.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Starts empty so that counting works before setList. With no pictures, only the add cell is
     * shown.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * setSelectMax does not notify the adapter, so a new limit appears only on the next refresh.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    /**
     * 点击添加图片
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * 点击已选图片
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the caller's list by reference and does not notify. Later deletions here change that
     * same list.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    @Override
    public int getItemCount() {
        // For example, with selectMax 9 and 3 pictures there are 4 cells, the last being the add
        // cell. With 9 pictures there are 9 cells and no add cell.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    /**
     * True only for the slot just after the last picture, which getItemCount adds only below the
     * limit.
     */
    private boolean isShowAddItem(int position) {
        return position == list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_grid_image, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // A holder recycled from a picture cell is reset here. It gets a centred icon, a new
            // click listener and a hidden delete mark. INVISIBLE rather than GONE keeps the mark's
            // space in the layout.
            viewHolder.mImg.setImageResource(R.drawable.picture_icon_camera);
            viewHolder.mImg.setScaleType(ImageView.ScaleType.CENTER);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            viewHolder.mIvDel.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mIvDel.setVisibility(View.VISIBLE);
            viewHolder.mIvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, because earlier deletions may have moved
                    // this cell since it was bound.
                    int index = viewHolder.getAdapterPosition();
                    // A cell being removed already reports NO_POSITION; a second tap is ignored.
                    if (index != RecyclerView.NO_POSITION && index < list.size()) {
                        list.remove(index);
                        notifyItemRemoved(index);
                        // A full grid had no add cell; it comes back at the end.
                        if (list.size() == selectMax - 1) {
                            notifyItemInserted(list.size());
                        }
                        // Rebinds the cells from index on, so their click listeners capture
                        // up-to-date holders after the shift.
                        notifyItemRangeChanged(index, list.size());
                    }
                }
            });
            // A picture cell's position is always below list.size(), so this read stays in range.
            LocalMedia media = list.get(position);
            // The compressed file when the picker compressed it, else the original.
            String path;
            if (media.isCompressed()) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }
            // Restores cropping, because a recycled holder may have shown the add cell with
            // CENTER.
            viewHolder.mImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext)
                    .load(path)
                    .transform(new CenterCrop())
                    .placeholder(R.mipmap.iv_loading)
                    .into(viewHolder.mImg);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like the delete mark, this reports the current adapter position rather than
                    // the one from binding.
                    int adapterPosition = viewHolder.getAdapterPosition();
                    if (mItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                }
            });
        }
    }

    /**
     * Both cell kinds share this holder. fiv holds the image or camera icon, and iv_del is the
     * delete mark.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImg;
        ImageView mIvDel;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mIvDel = view.findViewById(R.id.iv_del);
        }
    }
}
