/*
 * Lists the rows under one language, class and subject, and opens YoutubeActivity when one is
 * tapped. The three ids chosen on earlier screens arrive through the constructor and are forwarded
 * unchanged. The tapped row's sno is added as "sub_id1", and YoutubeActivity reads these four
 * extras to build its video request. Rows reuse the shared item layout, with a background rotated
 * per bind from six drawables.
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
import com.prisaren.ncertclass8maths.VideoCourse.YoutubeActivity;

import java.util.List;

public class VideoSubAdapter extends RecyclerView.Adapter<VideoSubAdapter.ProductViewHolder> {
    Context context;
    List<VideoCommonModal> videoCommonModalList;
    /**
     * The selection made on earlier screens, the same for every row of this list.
     */
    String lang_sno,class_id,sub_id;
    /**
     * Last background index; -1 so the first bind lands on 0.
     */
    int img_postion = -1;
    int image_array[] ={R.drawable.linear_border,R.drawable.linear_border1,R.drawable.linear_border2,R.drawable.linear_border3,R.drawable.linear_border4,R.drawable.linear_border5};


    public VideoSubAdapter(Context context, List<VideoCommonModal> videoCommonModalList, String lang_sno,String class_id,String sub_id) {
        this.context = context;
        this.videoCommonModalList = videoCommonModalList;
        this.lang_sno = lang_sno;
        this.class_id = class_id;
        this.sub_id = sub_id;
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
            // While the index is below length-1 (5) it steps up; at 5 the else branch wraps it to
            // 0, so the seventh bind reuses the first drawable.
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
                Intent intent = new Intent(context, YoutubeActivity.class);
                intent.putExtra("lang_sno",lang_sno);
                intent.putExtra("class_id",class_id);
                intent.putExtra("sub_id",sub_id);
                // The key "sub_id1" keeps the row's own sno apart from the forwarded "sub_id";
                // YoutubeActivity reads both and passes both to its API call.
                intent.putExtra("sub_id1",modal.getSno());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoCommonModalList.size();
    }



    /**
     * Caches the background container and title looked up when the row is inflated.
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
