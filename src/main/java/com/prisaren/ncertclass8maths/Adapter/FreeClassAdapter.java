/*
 * Binds FreeClassModel entries to rows that show an id, a name, a roman label and a background
 * color, and hands the tapped entry to an OnClassListener. The list given to the constructor is
 * kept by reference and read on each bind, count and click. Each row also has a click area whose
 * animation, loaded from R.anim.blinl, starts when the holder is built.
 */
package com.prisaren.ncertclass8maths.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prisaren.ncertclass8maths.Interface.OnClassListener;
import com.prisaren.ncertclass8maths.Modal.FreeClassModel;
import com.prisaren.ncertclass8maths.R;

import java.util.ArrayList;

public class FreeClassAdapter extends RecyclerView.Adapter<FreeClassAdapter.FreeClassViewHolder> {
    private Context mContext;
    private ArrayList<FreeClassModel> freeClassModelArrayList;
    private OnClassListener mListener;


    public FreeClassAdapter(Context context,ArrayList<FreeClassModel> freeClassModelArrayList){
        mContext = context;
        this.freeClassModelArrayList=freeClassModelArrayList;
    }
    /**
     * Replaces the listener and rebinds every row; null turns taps off, since the click handler
     * skips a null listener.
     */
    public void setOnItemClickListener(OnClassListener listener) {
        mListener = listener;
        notifyDataSetChanged();
    }


    @Override
    public FreeClassAdapter.FreeClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.free_class_list, parent, false);
        return new FreeClassAdapter.FreeClassViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FreeClassViewHolder holder, final int position) {
        FreeClassModel freeClassList = freeClassModelArrayList.get(position);

        // Logs all four model values before they are put on screen, so the values of a row that
        // fails to bind appear in the log first.
        Log.d("getting_id_list","  first adapter id "+freeClassList.getId()+" name "+freeClassList.getName()+"  roman "+freeClassList.getRoman()+" color  "+freeClassList.getColor());
        String str_id=String.valueOf(freeClassList.getId());
        String str_name=freeClassList.getName();
        String str_color=freeClassList.getColor();
        String str_roman=freeClassList.getRoman();

        holder.TxtID.setText(str_id);
        holder.TxtName.setText(str_name);
        holder.TxtRoman.setText(str_roman);
        // Color.parseColor throws for a string it cannot parse, so each model's color must be a
        // form it accepts, such as #RRGGBB, #AARRGGBB or a color name; a bad value stops the bind
        // with an exception.
        holder.LinearColor.setBackgroundColor(Color.parseColor(str_color));
    }

    @Override
    public int getItemCount() {
        return freeClassModelArrayList.size();
    }



    /**
     * Inner (non-static) class so it can use mContext for the animation and read the adapter's
     * listener and list on click.
     */
    class FreeClassViewHolder extends RecyclerView.ViewHolder {

        TextView TxtID,TxtName,TxtRoman;
        LinearLayout LinearColor, full_day_click;

        FreeClassViewHolder(View itemView) {
            super(itemView);
            TxtID=itemView.findViewById(R.id.TxtID);
            TxtName=itemView.findViewById(R.id.TxtName);
            TxtRoman=itemView.findViewById(R.id.TxtRoman);
            full_day_click=itemView.findViewById(R.id.full_day_click);
            // The animation is loaded and started once for each created holder, not on each bind,
            // so rebinding a recycled row does not restart it.
            Animation  blinkingAnimation = AnimationUtils.loadAnimation(mContext,R.anim.blinl);
            full_day_click.startAnimation(blinkingAnimation);
            LinearColor=itemView.findViewById(R.id.LinearColor);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // NO_POSITION appears while a row is being removed or a layout is pending;
                        // the check keeps get() from being called with -1.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(freeClassModelArrayList.get(position));
                        }
                    }
                }
            });


        }
    }
}
