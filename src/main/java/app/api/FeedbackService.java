/*
 * Retrofit declaration of one form-encoded POST carrying app feedback: the API key travels as an
 * API_KEY header and the other eight arguments as form fields, with the reply converted to
 * ResultResponse.
 */
package app.api;

import app.model.ResultResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface FeedbackService {
    /**
     * Retrofit requires this annotation for Field parameters, and it leaves out any field whose
     * value is null.
     */
    @FormUrlEncoded
    @POST("PostAppFeedback/AppPostFeedback")
    Call<ResultResponse> postFeedback(@Header("API_KEY") String API_KEY,
                                      @Field("AppName") String AppName,
                                      @Field("VersionNo") String VersionNo,
                                      @Field("Platform") String Platform,
                                      @Field("PersonName") String PersonName,
                                      @Field("Mobile") String Mobile,
                                      @Field("Email") String Email,
                                      @Field("Message") String Message,
                                      @Field("Remarks") String Remarks
    );
}
