/*
 * Declares the GET endpoints, relative to ApiClient's base URL, that return lists of video entries
 * by language, class, subject, sub-subject or video. Each @Query argument becomes a query string
 * pair, and Retrofit leaves out any argument passed as null. All but one method parse into
 * VideoCommonModal lists.
 */
package com.prisaren.ncertclass8maths.Retrofit;

import com.prisaren.ncertclass8maths.VideoCourse.VideoModal.VideoCommonModal;
import com.prisaren.ncertclass8maths.VideoCourse.VideoModal.VideoMainModal;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("videoList.php")
    Call<List<VideoCommonModal>> getVideoList();

    @GET("videoClassList.php")
    Call<List<VideoCommonModal>> getVideoClassList(
            @Query("lang_sno") String lang_sno
    );

    @GET("videoSubjectList.php")
    Call<List<VideoCommonModal>> getVideoSubjectList(
            @Query("lang_sno") String lang_sno,
            @Query("class_id") String class_id
    );
    /**
     * Overloads the two-argument method above by adding sub_id, but calls a different script, so
     * the argument count decides which endpoint is hit.
     */
    @GET("videoSubSubjectList.php")
    Call<List<VideoCommonModal>> getVideoSubjectList(
            @Query("lang_sno") String lang_sno,
            @Query("class_id") String class_id,
            @Query("sub_id") String sub_id
    );
    @GET("videoURLList.php")
    Call<List<VideoCommonModal>> getVideoURLList(
            @Query("class_id") String class_id,
            @Query("sub_id") String sub_id,
            @Query("lang_id") String lang_id,
            @Query("video_id") String video_id,
            @Query("sub_id1") String sub_id1
    );

    /**
     * Same script as getVideoURLList plus page_token, but the response is parsed into
     * VideoMainModal instead of VideoCommonModal.
     */
    @GET("videoURLList.php")
    Call<List<VideoMainModal>> getMainVideoURLList(
            @Query("class_id") String class_id,
            @Query("sub_id") String sub_id,
            @Query("lang_id") String lang_id,
            @Query("video_id") String video_id,
            @Query("sub_id1") String sub_id1,
            @Query("page_token") String page_token
    );
}
