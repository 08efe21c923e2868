/*
 * Gson reply model mapping the JSON key IsResult to an Integer, which is null when the key is
 * absent.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultResponse {
    @Expose
    @SerializedName("IsResult")
    private Integer result;

    public Integer getResult() {
        return result;
    }
}
