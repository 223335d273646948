/*
 * Shows FreeSubjectModel entries as rows with an id and a name, and hands the tapped entry to an
 * OnSubjectListener. The list given to the constructor is kept by reference and read on each bind,
 * count and click, so changes to it show only after a notify call. The listener is read when a
 * click happens, so it may be set at any time.
 */
package com.prisaren.ncertclass8maths.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prisaren.ncertclass8maths.Interface.OnSubjectListener;
import com.prisaren.ncertclass8maths.Modal.FreeSubjectModel;
import com.prisaren.ncertclass8maths.R;

import java.util.ArrayList;

public class FreeSubjectAdapter extends RecyclerView.Adapter<FreeSubjectAdapter.FreeSubjectViewHolder> {
    private Context mContext;
    private ArrayList<FreeSubjectModel> freeSubjectModelArrayList;
    private OnSubjectListener mListener;

    public FreeSubjectAdapter(Context context,ArrayList<FreeSubjectModel> freeSubjectModelArrayList){
        mContext = context;
        this.freeSubjectModelArrayList=freeSubjectModelArrayList;}
    /**
     * Replaces the listener and rebinds every row; null turns taps off, because the click handler
     * checks for null.
     */
    public void setOnItemClickListener(OnSubjectListener listener) {
        mListener = listener;
        notifyDataSetChanged();
    }


    @Override
    public FreeSubjectAdapter.FreeSubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.free_subject_list, parent, false);
        return new FreeSubjectAdapter.FreeSubjectViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FreeSubjectViewHolder holder, final int position) {

        // The model is fetched by position on each bind, so a recycled holder shows only its
        // current entry.
        FreeSubjectModel freeSubjectList = freeSubjectModelArrayList.get(position);
        String str_id=String.valueOf(freeSubjectList.getId());
        String str_name=freeSubjectList.getName();

        holder.TxtID.setText(str_id);
        holder.TxtName.setText(str_name);

    }

    @Override
    public int getItemCount() {
        return freeSubjectModelArrayList.size();
    }



    /**
     * Inner (non-static) class so its click handler can read the adapter's listener and list.
     */
    class FreeSubjectViewHolder extends RecyclerView.ViewHolder {

        TextView TxtID,TxtName;

        FreeSubjectViewHolder(View itemView) {
            super(itemView);
            TxtID=itemView.findViewById(R.id.TxtID);
            TxtName=itemView.findViewById(R.id.TxtName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // NO_POSITION appears while a row is being removed or a layout is pending;
                        // the check keeps get() from being called with -1.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(freeSubjectModelArrayList.get(position));
                        }
                    }
                }
            });


        }
    }
}
