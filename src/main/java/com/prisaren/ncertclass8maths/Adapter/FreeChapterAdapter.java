/*
 * Shows FreeChapterModel entries in a RecyclerView, one row per list entry with the id and name as
 * text, and hands the tapped entry to an OnChapterListener. The adapter keeps the caller's list by
 * reference and reads it on every bind, count and click, so changes to that list show only after a
 * notify call. The listener is read when a click happens, so it may be set before or after the
 * rows are bound.
 */
package com.prisaren.ncertclass8maths.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prisaren.ncertclass8maths.Interface.OnChapterListener;
import com.prisaren.ncertclass8maths.Modal.FreeChapterModel;
import com.prisaren.ncertclass8maths.R;

import java.util.ArrayList;

public class FreeChapterAdapter extends RecyclerView.Adapter<FreeChapterAdapter.FreeChapterViewHolder> {
    private Context mContext;
    private ArrayList<FreeChapterModel> freeChapterModelArrayList;
    private OnChapterListener mListener;



    public FreeChapterAdapter(Context context,ArrayList<FreeChapterModel> freeChapterModelArrayList){
        mContext = context;
        this.freeChapterModelArrayList=freeChapterModelArrayList;
    }
    /**
     * Replaces the listener and asks RecyclerView to rebind every row; passing null turns taps
     * off, because the click handler checks for null before calling it.
     */
    public void setOnItemClickListener(OnChapterListener listener) {
        mListener = listener;
        notifyDataSetChanged();
    }


    @Override
    public FreeChapterAdapter.FreeChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.free_chapter_list, parent, false);
        return new FreeChapterAdapter.FreeChapterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FreeChapterViewHolder holder, final int position) {

        // The row's model is looked up by position on each bind, so a recycled holder always shows
        // the entry it is now bound to.
        FreeChapterModel freeChapterList = freeChapterModelArrayList.get(position);
        String str_id=String.valueOf(freeChapterList.getId());
        String str_name=freeChapterList.getName();

        Log.d("getting_id_list"," third adapter id "+freeChapterList.getId()+" name "+freeChapterList.getName());

        holder.TxtID.setText(str_id);
        holder.TxtName.setText(str_name);

    }

    @Override
    public int getItemCount() {
        return freeChapterModelArrayList.size();
    }



    /**
     * Inner (non-static) class so its click handler can reach the adapter's listener and list.
     */
    class FreeChapterViewHolder extends RecyclerView.ViewHolder {

        TextView TxtID,TxtName;

        FreeChapterViewHolder(View itemView) {
            super(itemView);
            TxtID=itemView.findViewById(R.id.TxtID);
            TxtName=itemView.findViewById(R.id.TxtName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // getAdapterPosition returns NO_POSITION while a row is being removed or a
                        // layout is pending; the check keeps get() from being called with -1.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(freeChapterModelArrayList.get(position));
                        }
                    }
                }
            });


        }
    }
}
