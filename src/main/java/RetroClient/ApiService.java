/*
 * Declares the backend's four GET calls as a Retrofit interface, with Gson turning each JSON
 * answer into its model class. Each Call is run by the caller, and state and city go in the query
 * string.
 */
package RetroClient;

import model.getcityforserviceengg.GetServiceEnggCity;
import model.getpartnolist.GetPartNo;
import model.getservicepartnolist.GetServicePartNo;
import model.serviceengineer.GetServiceEngineer;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    @GET("getPartNo")
    Call<GetPartNo> getPartNo();

    @GET("getServiceParts")
    Call<GetServicePartNo> getServiceParts();

    @GET("getServiceEnggCity")
    Call<GetServiceEnggCity> getServiceEnggCity(@Query("state") String state);

    @GET("getServiceEngineerDetails")
    Call<GetServiceEngineer> getServiceEngineerDetails(@Query("state") String state, @Query("city") String city);
}
