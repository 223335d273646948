/*
 * Lists the subjects for a chosen language and class, and moves on to VideoSubSubjectList when one
 * is tapped. The language and class ids come in through the constructor and are passed on with the
 * tapped row's sno as "sub_id", adding one more level to the selection. Each bind fills the title
 * and sets a background from six drawables in rotation, held as adapter state. It also replaces
 * the row's click listener, so a recycled row opens its current item.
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
import com.prisaren.ncertclass8maths.VideoCourse.VideoSubSubjectList;

import java.util.List;

public class VideoSubjectListAdapter extends RecyclerView.Adapter<VideoSubjectListAdapter.ProductViewHolder> {
    Context context;
    List<VideoCommonModal> videoCommonModalList;
    /**
     * Fixed for the whole list and forwarded with every click.
     */
    String lang_sno,class_id;
    /**
     * Last background index used; starting at -1 makes the first bind pick index 0.
     */
    int img_postion = -1;
    int image_array[] ={R.drawable.linear_border,R.drawable.linear_border1,R.drawable.linear_border2,R.drawable.linear_border3,R.drawable.linear_border4,R.drawable.linear_border5};


    public VideoSubjectListAdapter(Context context, List<VideoCommonModal> videoCommonModalList, String lang_sno,String class_id) {
        this.context = context;
        this.videoCommonModalList = videoCommonModalList;
        this.lang_sno = lang_sno;
        this.class_id = class_id;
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
            // Example: the index goes 0, 1, 2, 3, 4, 5 over the first six binds; at 5 the test
            // against length-1 fails and the else branch sets it back to 0.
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
                Intent intent = new Intent(context, VideoSubSubjectList.class);
                intent.putExtra("lang_sno",lang_sno);
                intent.putExtra("class_id",class_id);
                // The tapped subject's sno becomes sub_id, the same key YoutubeActivity.goBack
                // uses when it returns to VideoSubSubjectList.
                intent.putExtra("sub_id",modal.getSno());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoCommonModalList.size();
    }



    /**
     * Caches the row's background container and title so binding does not search the view tree
     * again.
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
