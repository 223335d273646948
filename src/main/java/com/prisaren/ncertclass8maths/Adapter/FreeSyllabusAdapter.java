/*
 * Inflates one free_syllabus_list row per FreeSyllabusModel, shows its id and name, and passes the
 * model of a tapped row to the OnSyllabusListener given to setOnItemClickListener. Binding and
 * clicks both index into the same list by position, so a change in its size needs a notify call.
 */
package com.prisaren.ncertclass8maths.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prisaren.ncertclass8maths.Interface.OnSyllabusListener;
import com.prisaren.ncertclass8maths.Modal.FreeSyllabusModel;
import com.prisaren.ncertclass8maths.R;

import java.util.ArrayList;

/**
 * Shows syllabus rows from the caller's list, held by reference.
 */
public class FreeSyllabusAdapter extends RecyclerView.Adapter<FreeSyllabusAdapter.FreeSyllabusViewHolder> {
    private Context mContext;
    private ArrayList<FreeSyllabusModel> freeSyllabusModelArrayList;
    /**
     * Null until setOnItemClickListener runs; the click handler checks for null, so taps before
     * then are ignored.
     */
    private OnSyllabusListener mListener;

    public FreeSyllabusAdapter(Context context, ArrayList<FreeSyllabusModel> freeSyllabusModelArrayList) {
        mContext = context;
        this.freeSyllabusModelArrayList = freeSyllabusModelArrayList;
    }

    public void setOnItemClickListener(OnSyllabusListener listener) {
        mListener = listener;
        // Asks RecyclerView to rebind every row; the click handlers read mListener when tapped
        // rather than keeping their own copy.
        notifyDataSetChanged();
    }

    @Override
    public FreeSyllabusAdapter.FreeSyllabusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; parent only
        // supplies the layout parameters.
        View v = LayoutInflater.from(mContext).inflate(R.layout.free_syllabus_list, parent, false);
        return new FreeSyllabusAdapter.FreeSyllabusViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FreeSyllabusViewHolder holder, final int position) {
        FreeSyllabusModel freeSyllabusList = freeSyllabusModelArrayList.get(position);
        // The id is made into text first, since setText with an int argument would look it up as a
        // string resource.
        holder.TxtID.setText(String.valueOf(freeSyllabusList.getId()));
        holder.TxtName.setText(freeSyllabusList.getName());
    }

    @Override
    public int getItemCount() {
        return freeSyllabusModelArrayList.size();
    }

    class FreeSyllabusViewHolder extends RecyclerView.ViewHolder {

        TextView TxtID, TxtName;

        FreeSyllabusViewHolder(View itemView) {
            super(itemView);
            TxtID = itemView.findViewById(R.id.TxtID);
            TxtName = itemView.findViewById(R.id.TxtName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // getAdapterPosition gives NO_POSITION while the row is being removed or
                        // the data changed before the next layout, so the check keeps get from
                        // being called with -1.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(freeSyllabusModelArrayList.get(position));
                        }
                    }
                }
            });
        }
    }
}
