/*
 * Binds each VideoCommonModal to a card showing its first video's thumbnail, title and author,
 * plus the group's video count. Tapping a card opens ShowYoutubeListActivity with the group's sno
 * and the four identifiers given to the constructor; if the group has no videos, a toast is shown
 * instead. Each ProductViewHolder looks up its views once, and bindings reuse them.
 */
package com.prisaren.ncertclass8maths.VideoCourse.VideoAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prisaren.ncertclass8maths.R;
import com.prisaren.ncertclass8maths.VideoCourse.ShowYoutubeListActivity;
import com.prisaren.ncertclass8maths.VideoCourse.VideoModal.VideoCommonModal;
import com.prisaren.ncertclass8maths.VideoCourse.VideoModal.VideoMainModal;
import com.squareup.picasso.Picasso;

import java.util.List;

public class YoutubeMainAdapter extends RecyclerView.Adapter<YoutubeMainAdapter.ProductViewHolder> {
    Context context;
    List<VideoCommonModal> videoCommonModalList;
    /**
     * These four identifiers are never displayed; they are only forwarded as intent extras when a
     * card is tapped.
     */
    String class_id,sub_id,sub_id1,lang_sno;

    /**
     * The parameter order is lang_sno, class_id, sub_id, sub_id1, which differs from the field
     * order, so callers must pass them in the order of this signature.
     */
    public YoutubeMainAdapter(Context context, List<VideoCommonModal> videoCommonModalList, String lang_sno,String class_id,String sub_id,String sub_id1) {
        this.context = context;
        this.videoCommonModalList = videoCommonModalList;
        this.class_id=class_id;
        this.sub_id=sub_id;
        this.sub_id1=sub_id1;
        this.lang_sno=lang_sno;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated once per holder, and RecyclerView then reuses that holder for
        // other positions through onBindViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_main_youtube,null);
        return new ProductViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {

        // Final so the click listener below captures this position's modal rather than resolving a
        // position when the tap happens.
        final VideoCommonModal modal=videoCommonModalList.get(position);

        // Card fields are filled from the first video; with an empty list they are cleared, so a
        // recycled holder does not keep the previous row's text and image. A null list throws
        // here.
        if(modal.getVideoMainModals().size()!= 0) {
            Picasso.with(context).load(modal.getVideoMainModals().get(0).getThumbnails()).into(holder.thumbinal_image);
            // The count string is shown as given; for example, "12" displays as "12" on one line
            // and " Videos" on the next.
            holder.videos_count.setText(modal.getTotal_video_size()+"\n Videos");
            holder.author.setText("Author : "+modal.getVideoMainModals().get(0).getAuthor());
            holder.title.setText(modal.getVideoMainModals().get(0).getTitle());
        } else {
            Picasso.with(context).cancelRequest(holder.thumbinal_image);
            holder.thumbinal_image.setImageDrawable(null);
            holder.videos_count.setText(modal.getTotal_video_size()+"\n Videos");
            holder.author.setText("");
            holder.title.setText("");
        }

        // A new listener is set on every bind, replacing the previous row's one, so a recycled
        // card opens the item it now shows.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same emptiness test used when binding decides between opening the list
                // screen and showing a toast.
                if(modal.getVideoMainModals().size()!= 0) {
            Intent intent=new Intent(context, ShowYoutubeListActivity.class);
            // The group's sno is sent under the key "video_id", not "sno".
            intent.putExtra("video_id",modal.getSno());
            intent.putExtra("lang_sno",lang_sno);
            intent.putExtra("class_id",class_id);
            intent.putExtra("sub_id",sub_id);
            intent.putExtra("sub_id1",sub_id1);
            context.startActivity(intent);
        }else{
            Toast.makeText(context, "No videos found ", Toast.LENGTH_SHORT).show();
        }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list size; one card per VideoCommonModal.
        return videoCommonModalList.size();
    }

    /**
     * Holds the five views found once per inflated card, so binding avoids repeated findViewById
     * calls.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relativeLayout;
        ImageView thumbinal_image;
        TextView videos_count,title,author;

        public ProductViewHolder(@NonNull View view) {
            super(view);

            relativeLayout = view.findViewById(R.id.relativeLayout);
            thumbinal_image = view.findViewById(R.id.thumbinal_image);
            videos_count = view.findViewById(R.id.videos_count);
            title = view.findViewById(R.id.title);
            author = view.findViewById(R.id.author);

        }

    }

}
