/*
 * Lists the classes for one chosen language as tappable rows, using the language-row layout and
 * its six rotating backgrounds. The language sno given at construction is kept for every row. A
 * tap opens VideoSubjectListActivity with that language sno and the tapped row's sno as
 * "class_id". The background index lives in the adapter and moves once per bind, as in the other
 * list adapters.
 */
package com.prisaren.ncertclass8maths.VideoCourse.VideoAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prisaren.ncertclass8maths.R;
import com.prisaren.ncertclass8maths.VideoCourse.VideoModal.VideoCommonModal;
import com.prisaren.ncertclass8maths.VideoCourse.VideoSubjectListActivity;

import java.util.List;

public class VideoClassListAdapter extends RecyclerView.Adapter<VideoClassListAdapter.ProductViewHolder> {
    Context context;
    List<VideoCommonModal> videoCommonModalList;
    String lang_sno;
    /**
     * Last background index used; -1 before any bind, so the first row gets index 0.
     */
    int img_postion = -1;
    int image_array[] ={R.drawable.linear_border,R.drawable.linear_border1,R.drawable.linear_border2,R.drawable.linear_border3,R.drawable.linear_border4,R.drawable.linear_border5};



    /**
     * lang_sno is the selection from the previous screen; it is not read from the rows but
     * forwarded unchanged on every click.
     */
    public VideoClassListAdapter(Context context, List<VideoCommonModal> videoCommonModalList, String lang_sno) {
        this.context = context;
        this.videoCommonModalList = videoCommonModalList;
        this.lang_sno = lang_sno;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.activity_lang_item_row, null);
        return new ProductViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        final VideoCommonModal modal = videoCommonModalList.get(position);
        // Cycle through the background drawables as rows are bound
        if(img_postion<image_array.length-1){
            // Example: with six drawables the index runs 0 to 5 over six binds, then the else
            // branch restarts it at 0; a row rebound after scrolling takes whichever value comes
            // next.
            img_postion = img_postion+1;
        }
        else{
            img_postion = 0;
        }
        holder.relativeLayout.setBackgroundResource(image_array[img_postion]);
        holder.title.setText(modal.getName());
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoSubjectListActivity.class);
                intent.putExtra("lang_sno",lang_sno);
                // The tapped row's sno becomes class_id, so the next screen receives both levels
                // of the selection so far.
                intent.putExtra("class_id",modal.getSno());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoCommonModalList.size();
    }

    /**
     * Caches the row's background container and title so each bind skips the view lookups.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;
        TextView title;
        public ProductViewHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            title = itemView.findViewById(R.id.title);


        }
    }
}
