/*
 * Shows video rows with a title, a preview image and a play button, and plays a video in the
 * YouTube standalone player when the button is tapped. Each bind first shows a Picasso-loaded
 * thumbnail from the item's thumbnail URL, then initializes the row's YouTubeThumbnailView. Once
 * its loader delivers the thumbnail for the item's video id, a listener shows the YouTube view and
 * hides the Picasso image. The loader from initialization is stored on the view holder, so
 * onViewRecycled can release it before the holder is reused.
 */
package com.prisaren.ncertclass8maths.VideoCourse.VideoAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.prisaren.ncertclass8maths.R;
import com.prisaren.ncertclass8maths.VideoCourse.VideoModal.VideoMainModal;
import com.squareup.picasso.Picasso;

import java.util.List;

public class YoutubeAdapter extends RecyclerView.Adapter<YoutubeAdapter.ProductViewHolder> {
    Context context;
    /**
     * Items supply each row's title, thumbnail URL and YouTube video id.
     */
    List<VideoMainModal> videoMainModalList;

    public YoutubeAdapter(Context context, List<VideoMainModal> videoMainModalList) {
        this.context = context;
        this.videoMainModalList = videoMainModalList;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.webview_row_item, null);
        return new ProductViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        // modal is captured by the listeners below, so callbacks that arrive later still use the
        // item bound here.
        final VideoMainModal modal = videoMainModalList.get(position);

        Log.d("player_option","youtube url as "+modal.getVideoid());
        holder.author_name.setText(modal.getTitle());
        // A recycled holder starts again from the Picasso image, as the layout does.
        holder.youTubeThumbnailView.setVisibility(View.GONE);
        holder.youtube_thumbnail.setVisibility(View.VISIBLE);
        // Picasso loads the thumbnail URL into the ImageView asynchronously; that image stays
        // visible until the YouTube loader reports success.
        Picasso.with(context).load(modal.getThumbnails()).into(holder.youtube_thumbnail);


        YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {

            @Override
            public void onBuffering(boolean b) {
                Log.d("player_option"," evt onbuff ");
            }

            @Override
            public void onPaused() {
                Log.d("player_option","evt pause ");
            }

            @Override
            public void onPlaying() {
                Log.d("player_option","evt playing ");

            }

            @Override
            public void onSeekTo(int i) {
                Log.d("player_option","evt seek");

            }

            @Override
            public void onStopped() {
                Log.d("player_option","evt seek ");
            }
        };

        YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onAdStarted() {
                Log.d("player_option"," lst  adstart ");

            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
                Log.d("player_option","lst errro "+errorReason);

            }

            @Override
            public void onLoaded(String s) {
                Log.d("player_option","lst onloaded ");
            }

            @Override
            public void onLoading() {
                Log.d("player_option"," lst onloading ");

            }

            @Override
            public void onVideoEnded() {
                Log.d("player_option","lst onvideo end ");
            }

            @Override
            public void onVideoStarted() {
                Log.d("player_option","lst onvideo start ");

            }
        };
        // Runs when the loader has fetched the thumbnail for the video id set below. It shows the
        // YouTube view and hides the Picasso image; on error nothing changes, so the Picasso image
        // stays.
        YouTubeThumbnailLoader.OnThumbnailLoadedListener onThumbnailLoadedListener = new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                    @Override
                    public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {

                        youTubeThumbnailView.setVisibility(View.VISIBLE);
                        holder.youTubeThumbnailView.setVisibility(View.VISIBLE);
                        holder.youtube_thumbnail.setVisibility(View.GONE);
                    }

                    @Override
                    public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {

                    }
                };
        // Initialization runs on every bind, so a recycled holder starts a new loader each time;
        // onViewRecycled releases the old one.
        holder.youTubeThumbnailView.initialize(context.getResources().getString(R.string.youtube_google_api_key), new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {

                // Stored on the holder so onViewRecycled can release it; the loader is only handed
                // over in this callback, which is why setVideo is called here.
                holder.thumbnailLoader = youTubeThumbnailLoader;
                // Starts fetching the thumbnail for this item's video id; the result reaches the
                // listener set next.
                youTubeThumbnailLoader.setVideo(modal.getVideoid());
                youTubeThumbnailLoader.setOnThumbnailLoadedListener(onThumbnailLoadedListener);
            }

            // On failure no loader is stored, so onViewRecycled has nothing to release and the
            // Picasso image stays shown.
            @Override
            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {

            }
        });

        holder.imagePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // createVideoIntent takes the activity, API key, video id, start time in
                // milliseconds (100 here), autoplay (true) and lightbox mode (false, so the player
                // is not a lightbox). The cast requires the adapter's context to be an Activity.
                Intent intent = YouTubeStandalonePlayer.createVideoIntent(
                        (Activity) context, context.getResources().getString(R.string.youtube_google_api_key), modal.getVideoid(), 100, true, false);
                intent.putExtra("modestbranding","1");
                intent.putExtra("showinfo","0");
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return videoMainModalList.size();
    }

    /**
     * Releasing frees the loader, and nulling the field stops a later recycle of the same holder
     * from releasing it a second time.
     */
    @Override
    public void onViewRecycled(@NonNull ProductViewHolder holder) {
        if (holder.thumbnailLoader != null) {
            holder.thumbnailLoader.release();
            holder.thumbnailLoader = null;
        }
    }



    /**
     * thumbnailLoader is null until the thumbnail view's initialization succeeds, and null again
     * after the holder is recycled.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView author_name;
        ImageView youtube_thumbnail, imagePlay;
        YouTubeThumbnailView youTubeThumbnailView;
        YouTubeThumbnailLoader thumbnailLoader;

        public ProductViewHolder(View itemView) {
            super(itemView);

            youtube_thumbnail = itemView.findViewById(R.id.youtube_thumbnail);
            youTubeThumbnailView = itemView.findViewById(R.id.youtube_player_view);
            author_name = itemView.findViewById(R.id.author_name);
            imagePlay = itemView.findViewById(R.id.imagePlay);

        }
    }


}
