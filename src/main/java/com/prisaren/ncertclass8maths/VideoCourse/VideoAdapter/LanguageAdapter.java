/*
 * Shows a list of languages as tappable rows, each with a title and a background taken in turn
 * from six bordered drawables. onCreateViewHolder inflates the shared row layout, and
 * onBindViewHolder fills it and sets a click that opens ClassLitActivity with the row's sno as
 * "lang_sno". The background index is adapter state shared by every bind, so a row's colour
 * follows the order in which rows are bound, not its position.
 */
package com.prisaren.ncertclass8maths.VideoCourse.VideoAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.prisaren.ncertclass8maths.R;
import com.prisaren.ncertclass8maths.VideoCourse.ClassLitActivity;
import com.prisaren.ncertclass8maths.VideoCourse.VideoModal.VideoCommonModal;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<VideoCommonModal> videoCommonModalList;
    RecyclerView recyclerView;
    private static final int TYPE_TWO = 0;
    private static final int TYPE_ONE = 1;
    /**
     * Index into image_array of the last background used; it starts at -1 so that the first bind
     * moves it to 0.
     */
    int img_postion = -1;
    /**
     * The six backgrounds used in rotation; the array's length sets where img_postion wraps.
     */
    int image_array[] ={R.drawable.linear_border,R.drawable.linear_border1,R.drawable.linear_border2,R.drawable.linear_border3,R.drawable.linear_border4,R.drawable.linear_border5};


    public LanguageAdapter(Context context, List<VideoCommonModal> videoCommonModalList, RecyclerView recyclerView) {
        this.context = context;
        this.videoCommonModalList = videoCommonModalList;
        this.recyclerView = recyclerView;
        // Initializes the Mobile Ads SDK with the passed context each time an adapter is
        // constructed.
        MobileAds.initialize(context);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View layoutView = LayoutInflater.from(context).inflate(R.layout.activity_lang_item_row, null);
        return new ProductViewHolder(layoutView);

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final VideoCommonModal modal = videoCommonModalList.get(position);
        // Cycle through the background drawables as rows are bound
        if(img_postion<image_array.length-1){
            // Steps up while below 5 (length 6 minus 1), so six binds give 0, 1, 2, 3, 4, 5 and
            // the seventh bind takes the else branch back to 0.
            img_postion = img_postion+1;
        }
        else{
            img_postion = 0;
        }

            ((ProductViewHolder) holder).relativeLayout.setBackgroundResource(image_array[img_postion]);
            ((ProductViewHolder) holder).title.setText(modal.getName());
            ((ProductViewHolder) holder).relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("class_list_url","onclick called");
                    Intent intent = new Intent(context, ClassLitActivity.class);
                    // The row's sno is the only data handed on. No new-task flag is set, so
                    // starting from context this way relies on it being an Activity context.
                    intent.putExtra("lang_sno",modal.getSno());
                    context.startActivity(intent);

                }
            });


    }

    @Override
    public int getItemCount() {
        return videoCommonModalList.size();
    }

    /**
     * Holds the row's background container and title, found once when the row is inflated so that
     * each bind can reuse them.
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
