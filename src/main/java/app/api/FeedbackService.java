package app.api;

import app.model.ResultResponse;
import retrofit2.Call;
import retrofit2.q.b_2;
import retrofit2.q.d_2;
import retrofit2.q.h;
import retrofit2.q.l;

/**
 * Each argument is sent under the exact key string shown, so those keys must match what the server
 * expects, including case.
 */
public interface FeedbackService {
    /**
     * The reply body is parsed into ResultResponse. Check its result for the server's outcome.
     */
    @d_2
    @l("PostAppFeedback/AppPostFeedback")
    Call<ResultResponse> postFeedback(@h("API_KEY") String API_KEY,
                                      @b_2("AppName") String AppName,
                                      @b_2("VersionNo") String VersionNo,
                                      @b_2("Platform") String Platform,
                                      @b_2("PersonName") String PersonName,
                                      @b_2("Mobile") String Mobile,
                                      @b_2("Email") String Email,
                                      @b_2("Message") String Message,
                                      @b_2("Remarks") String Remarks
    );
}
